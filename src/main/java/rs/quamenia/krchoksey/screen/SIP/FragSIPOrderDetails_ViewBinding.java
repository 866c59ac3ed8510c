/*
 * Binds the FragSIPOrderDetails view fields to the views in the inflated layout and clears them
 * again on unbind. The constructor looks up each ID in the source view and assigns the result to
 * the matching package-visible field. unbind nulls the same fields and can run only once per
 * binding.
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

public class FragSIPOrderDetails_ViewBinding implements Unbinder {
    private FragSIPOrderDetails target;

    @UiThread
    public FragSIPOrderDetails_ViewBinding(FragSIPOrderDetails target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the ID is missing or the view has a
        // different type, and the quoted field name is used in that error message.
        target.tvSym = Utils.findRequiredViewAsType(source, R.id.tvSymOHH, "field 'tvSym'", TextView.class);
        target.tvExch = Utils.findRequiredViewAsType(source, R.id.tvExchOHH, "field 'tvExch'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProdOHH, "field 'tvProduct'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNumOHH, "field 'tvOrderNum'", TextView.class);
        target.tvLoadOH = Utils.findRequiredViewAsType(source, R.id.tvLoadOH, "field 'tvLoadOH'", TextView.class);
        target.rcViewDetails = Utils.findRequiredViewAsType(source, R.id.rcViewDetails, "field 'rcViewDetails'", RecyclerView.class);
        target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragSIPOrderDetails target = this.target;
        // Calling unbind a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared first, so the check above stops any repeat call.
        this.target = null;

        // Each field set in the constructor is cleared here, so the fragment holds no views after
        // unbinding.
        target.tvSym = null;
        target.tvExch = null;
        target.tvProduct = null;
        target.tvOrderNum = null;
        target.tvLoadOH = null;
        target.rcViewDetails = null;
        target.viewSwitchOH = null;
    }
}
