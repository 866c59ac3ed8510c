/*
 * Binds the four profile TextViews of a FragProfile to their layout views and clears them again.
 * The constructor fills the fields from `source`, and `unbind` nulls them. Only one `unbind` is
 * allowed, because the stored target is cleared on the first call.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragProfile_ViewBinding implements Unbinder {
    private FragProfile target;

    /**
     * Each lookup throws IllegalStateException, naming the field, if its id is missing from
     * `source` or is not a TextView.
     */
    @UiThread
    public FragProfile_ViewBinding(FragProfile target, View source) {
        this.target = target;

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tvUserCode, "field 'tvUserCode'", TextView.class);
        target.tvGroupCode = Utils.findRequiredViewAsType(source, R.id.tvGroupCode, "field 'tvGroupCode'", TextView.class);
        target.tvProType = Utils.findRequiredViewAsType(source, R.id.tvProType, "field 'tvProType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragProfile target = this.target;
        // Throws on a repeat call, since the first call set `this.target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvUserCode = null;
        target.tvGroupCode = null;
        target.tvProType = null;
    }
}
