/*
 * Looks up the four views FragPayOutDetails needs in its inflated layout: list, view switcher,
 * loading label and add-funds label. It assigns them to the fragment's package-private fields, and
 * ButterKnife.bind in that fragment hands back this object as its Unbinder. unbind drops the
 * references again.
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

public class FragPayOutDetails_ViewBinding implements Unbinder {
    private FragPayOutDetails target;

    @UiThread
    public FragPayOutDetails_ViewBinding(FragPayOutDetails target, View source) {
        this.target = target;

        // Each lookup throws, quoting the field name, if the id is absent or the view has another
        // type.
        target.rvFundTransfer = Utils.findRequiredViewAsType(source, R.id.rvFundTransfer, "field 'rvFundTransfer'", RecyclerView.class);
        target.vsFundTransfer = Utils.findRequiredViewAsType(source, R.id.vsFundTransfer, "field 'vsFundTransfer'", ViewSwitcher.class);
        target.tvLoadFT = Utils.findRequiredViewAsType(source, R.id.tvLoadFT, "field 'tvLoadFT'", TextView.class);
        target.tvAddFunds = Utils.findRequiredViewAsType(source, R.id.tvAddFunds, "field 'tvAddFunds'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragPayOutDetails target = this.target;
        // Guards against a second unbind, which would otherwise null fields of a fragment already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFundTransfer = null;
        target.vsFundTransfer = null;
        target.tvLoadFT = null;
        target.tvAddFunds = null;
    }
}
