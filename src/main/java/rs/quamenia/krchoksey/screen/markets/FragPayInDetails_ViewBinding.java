/*
 * Copies four views out of an inflated layout into the fields of a FragPayInDetails instance and
 * later clears them. The constructor does every lookup at once against the given root view. unbind
 * releases the references so the views can be collected, and it can succeed only once per binding.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragPayInDetails_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null afterwards marks the binding
     * as released.
     */
    private FragPayInDetails target;

    @UiThread
    public FragPayInDetails_ViewBinding(FragPayInDetails target, View source) {
        this.target = target;

        target.rvFundTransfer = Utils.findRequiredViewAsType(source, R.id.rvFundTransfer, "field 'rvFundTransfer'", RecyclerView.class);
        target.vsFundTransfer = Utils.findRequiredViewAsType(source, R.id.vsFundTransfer, "field 'vsFundTransfer'", ViewSwitcher.class);
        target.tvLoadFT = Utils.findRequiredViewAsType(source, R.id.tvLoadFT, "field 'tvLoadFT'", TextView.class);
        target.tvAddFunds = Utils.findRequiredViewAsType(source, R.id.tvAddFunds, "field 'tvAddFunds'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragPayInDetails target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFundTransfer = null;
        target.vsFundTransfer = null;
        target.tvLoadFT = null;
        target.tvAddFunds = null;
    }
}
