/*
 * Connects the nine views of the withdrawal form to the matching fields of a FragPayout: three
 * spinners, the bank name and submit labels, the amount and remarks fields, and the minus and plus
 * labels. FragPayout keeps this object as its unbinder and calls unbind from onDestroy. unbind
 * nulls the same nine fields, and a second call throws because target is already cleared.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragPayout_ViewBinding implements Unbinder {
    private FragPayout target;

    @UiThread
    public FragPayout_ViewBinding(FragPayout target, View source) {
        // The fields assigned below are package-private in FragPayout, which lets this class in
        // the same package set them directly.
        this.target = target;

        target.spAccNoWD = Utils.findRequiredViewAsType(source, R.id.spAccNoWD, "field 'spAccNoWD'", Spinner.class);
        target.spAccTypeWD = Utils.findRequiredViewAsType(source, R.id.spAccTypeWD, "field 'spAccTypeWD'", Spinner.class);
        target.spSegAcc = Utils.findRequiredViewAsType(source, R.id.spSegAcc, "field 'spSegAcc'", Spinner.class);
        target.tvBankNameWD = Utils.findRequiredViewAsType(source, R.id.tvBankNameWD, "field 'tvBankNameWD'", TextView.class);
        target.tvSubmitWD = Utils.findRequiredViewAsType(source, R.id.tvSubmitWD, "field 'tvSubmitWD'", TextView.class);
        target.etAmtWD = Utils.findRequiredViewAsType(source, R.id.etAmtWD, "field 'etAmtWD'", EditText.class);
        // FragPayout's init later attaches its click listener to these minus and plus labels and
        // to the submit label.
        target.negAmtFT = Utils.findRequiredViewAsType(source, R.id.negAmtFT, "field 'negAmtFT'", TextView.class);
        target.posAmtFT = Utils.findRequiredViewAsType(source, R.id.posAmtFT, "field 'posAmtFT'", TextView.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragPayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind call fails at the null check above.
        this.target = null;

        target.spAccNoWD = null;
        target.spAccTypeWD = null;
        target.spSegAcc = null;
        target.tvBankNameWD = null;
        target.tvSubmitWD = null;
        target.etAmtWD = null;
        target.negAmtFT = null;
        target.posAmtFT = null;
        target.etRemarks = null;
    }
}
