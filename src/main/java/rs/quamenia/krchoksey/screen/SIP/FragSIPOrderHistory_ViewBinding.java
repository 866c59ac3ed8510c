/*
 * Binds the FragSIPOrderHistory view fields to the views in its layout and clears them on unbind.
 * The constructor resolves each ID from the source view into the matching fragment field,
 * including the rcViewOH list. unbind reverses every assignment once and throws if called again.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSIPOrderHistory_ViewBinding implements Unbinder {
    private FragSIPOrderHistory target;

    @UiThread
    public FragSIPOrderHistory_ViewBinding(FragSIPOrderHistory target, View source) {
        this.target = target;

        // Each lookup throws when the ID is absent or has another view type, and names the quoted
        // field in the error.
        target.tvSym = Utils.findRequiredViewAsType(source, R.id.tvSymOHH, "field 'tvSym'", TextView.class);
        target.tvExch = Utils.findRequiredViewAsType(source, R.id.tvExchOHH, "field 'tvExch'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProdOHH, "field 'tvProduct'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNumOHH, "field 'tvOrderNum'", TextView.class);
        target.tvLoadOH = Utils.findRequiredViewAsType(source, R.id.tvLoadOH, "field 'tvLoadOH'", TextView.class);
        target.rcViewOH = Utils.findRequiredViewAsType(source, R.id.rcViewOH, "field 'rcViewOH'", RecyclerView.class);
        target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragSIPOrderHistory target = this.target;
        // A repeat unbind fails fast because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // These nulls match the constructor's assignments one for one.
        target.tvSym = null;
        target.tvExch = null;
        target.tvProduct = null;
        target.tvOrderNum = null;
        target.tvLoadOH = null;
        target.rcViewOH = null;
        target.viewSwitchOH = null;
    }
}
