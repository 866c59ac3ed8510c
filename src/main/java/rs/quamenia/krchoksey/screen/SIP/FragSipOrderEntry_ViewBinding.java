/*
 * Connects the views of one fragment's layout to that fragment's fields, and later cuts them loose
 * again. The constructor looks up each view by id inside source, checks it against the expected
 * widget class and writes it into the matching field of target. It fails at once if a required
 * view is absent. unbind then sets every one of those fields to null. The two calls must run in
 * that order, unbind only once, and both are marked for the UI thread.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSipOrderEntry_ViewBinding implements Unbinder
{
    /**
     * Set only between construction and unbind; null afterwards is what marks the bindings as
     * cleared.
     */
    private FragSipOrderEntry target;

    @UiThread
    public FragSipOrderEntry_ViewBinding(FragSipOrderEntry target, View source)
    {
        // Stored before any lookup so that unbind can later reach the same fragment.
        this.target = target;

        // The quoted field name in each lookup only goes into the error message, used when the id
        // is missing from source or names a view of another class.
        target.ivBackSOSIP = Utils.findRequiredViewAsType(source, R.id.ivBackSOSIP, "field 'ivBackSOSIP'", ImageView.class);
        target.tvSymbolSOSIP = Utils.findRequiredViewAsType(source, R.id.tvSymbolSOSIP, "field 'tvSymbolSOSIP'", TextView.class);
        target.tvLTPSOSIP = Utils.findRequiredViewAsType(source, R.id.tvLTPSOSIP, "field 'tvLTPSOSIP'", TextView.class);
        target.tvChangePerSOSIP = Utils.findRequiredViewAsType(source, R.id.tvChangePerSOSIP, "field 'tvChangePerSOSIP'", TextView.class);
        target.tvExhNseSOSIP = Utils.findRequiredViewAsType(source, R.id.tvExhNseSOSIP, "field 'tvExhNseSOSIP'", TextView.class);
        target.ivRoundrecSOSIP = Utils.findRequiredViewAsType(source, R.id.ivRoundrecSOSIP, "field 'ivRoundrecSOSIP'", ImageView.class);
        target.tvExhBseSOSIP = Utils.findRequiredViewAsType(source, R.id.tvExhBseSOSIP, "field 'tvExhBseSOSIP'", TextView.class);
        target.spAmountSOSIP = Utils.findRequiredViewAsType(source, R.id.spAmountSOSIP, "field 'spAmountSOSIP'", Spinner.class);
        target.tvAmountSOSIP = Utils.findRequiredViewAsType(source, R.id.tvAmountSOSIP, "field 'tvAmountSOSIP'", TextView.class);
        target.etStockSOSIP = Utils.findRequiredViewAsType(source, R.id.etStockSOSIP, "field 'etStockSOSIP'", EditText.class);
        target.tvFreqMO = Utils.findRequiredViewAsType(source, R.id.tvFreqMO, "field 'tvFreqMO'", TextView.class);
        target.spFreqSIPSO = Utils.findRequiredViewAsType(source, R.id.spFreqSIPSO, "field 'spFreqSIPSO'", Spinner.class);
        target.tvDateOfSIP = Utils.findRequiredViewAsType(source, R.id.tvDateOfSIP, "field 'tvDateOfSIP'", TextView.class);
        target.tvSetSOSIP = Utils.findRequiredViewAsType(source, R.id.tvSetSOSIP, "field 'tvSetSOSIP'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        // The id must point to a RelativeLayout or one of its subclasses, or this lookup fails and
        // the whole binding is abandoned.
        target.llMainSOSIPSIP = Utils.findRequiredViewAsType(source, R.id.llMainSOSIPSIP, "field 'llMainSOSIPSIP'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call super, or these fields stay bound to the old views.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        FragSipOrderEntry target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so the instance already counts as unbound while the
        // fragment fields are nulled below.
        this.target = null;

        // Dropping every view reference lets the fragment outlive its layout without holding the
        // old view tree; code that reads these fields after unbind gets null.
        target.ivBackSOSIP = null;
        target.tvSymbolSOSIP = null;
        target.tvLTPSOSIP = null;
        target.tvChangePerSOSIP = null;
        target.tvExhNseSOSIP = null;
        target.ivRoundrecSOSIP = null;
        target.tvExhBseSOSIP = null;
        target.spAmountSOSIP = null;
        target.tvAmountSOSIP = null;
        target.etStockSOSIP = null;
        target.tvFreqMO = null;
        target.spFreqSIPSO = null;
        target.tvDateOfSIP = null;
        target.tvSetSOSIP = null;
        target.tvDuration = null;
        target.llMainSOSIPSIP = null;
    }
}
