/*
 * Connects FragChangePwd's view fields to views found by id in the inflated layout, and clears
 * them again. The constructor looks up all six ids and casts each view to its field's type. unbind
 * sets those fields to null and may succeed only once per binding.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragChangePwd_ViewBinding implements Unbinder {
    private FragChangePwd target;

    @UiThread
    public FragChangePwd_ViewBinding(FragChangePwd target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not the expected type; the quoted field name
        // appears in that error.
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", EditText.class);
        target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", EditText.class);
        target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", EditText.class);
        target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", EditText.class);
        target.llNewPwd = Utils.findRequiredViewAsType(source, R.id.llNewPwd, "field 'llNewPwd'", LinearLayout.class);
        target.btnValidateL = Utils.findRequiredViewAsType(source, R.id.btnValidateL, "field 'btnValidateL'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragChangePwd target = this.target;
        // A second call to unbind lands here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any repeat call fails at the check above.
        this.target = null;

        target.tvText1 = null;
        target.tvText2 = null;
        target.tvText3 = null;
        target.tvText4 = null;
        target.llNewPwd = null;
        target.btnValidateL = null;
    }
}
