/*
 * Binds the seven widgets of a FragPayIn form from an inflated view into that fragment's fields:
 * four spinners, a bank name label, a submit label and an amount field. unbind sets them all back
 * to null. Each lookup passes its field name, so a missing view id, or a view of another type,
 * fails at bind time with that name in the error message.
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

public class FragPayIn_ViewBinding implements Unbinder {
    private FragPayIn target;

    @UiThread
    public FragPayIn_ViewBinding(FragPayIn target, View source) {
        // Kept so that unbind clears the fields of this same fragment instance.
        this.target = target;

        target.spAccNoFT = Utils.findRequiredViewAsType(source, R.id.spAccNoFT, "field 'spAccNoFT'", Spinner.class);
        target.spAccTypeFT = Utils.findRequiredViewAsType(source, R.id.spAccTypeFT, "field 'spAccTypeFT'", Spinner.class);
        target.spSegAcc = Utils.findRequiredViewAsType(source, R.id.spSegAcc, "field 'spSegAcc'", Spinner.class);
        target.tvBankNameFT = Utils.findRequiredViewAsType(source, R.id.tvBankNameFT, "field 'tvBankNameFT'", TextView.class);
        target.tvSubmitF = Utils.findRequiredViewAsType(source, R.id.tvSubmitF, "field 'tvSubmitF'", TextView.class);
        target.spPaymentGateway = Utils.findRequiredViewAsType(source, R.id.spPaymentGateway, "field 'spPaymentGateway'", Spinner.class);
        target.etAmtFT = Utils.findRequiredViewAsType(source, R.id.etAmtFT, "field 'etAmtFT'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragPayIn target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind call hits the null check and throws.
        this.target = null;

        target.spAccNoFT = null;
        target.spAccTypeFT = null;
        target.spSegAcc = null;
        target.tvBankNameFT = null;
        target.tvSubmitF = null;
        target.spPaymentGateway = null;
        target.etAmtFT = null;
    }
}
