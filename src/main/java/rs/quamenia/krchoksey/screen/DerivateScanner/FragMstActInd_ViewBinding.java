/*
 * Fills FragMstActInd's four view fields from the inflated layout and clears them again on unbind;
 * ButterKnife.bind in onCreateView creates it.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMstActInd_ViewBinding implements Unbinder {
    private FragMstActInd target;

    @UiThread
    public FragMstActInd_ViewBinding(FragMstActInd target, View source) {
        this.target = target;

        target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
        target.spSeg = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSeg'", Spinner.class);
        target.tvLoadMAI = Utils.findRequiredViewAsType(source, R.id.tvLoadMAI, "field 'tvLoadMAI'", TextView.class);
        target.rvMAI = Utils.findRequiredViewAsType(source, R.id.rvMAI, "field 'rvMAI'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields are nulled, so a second unbind throws
        // IllegalStateException instead of running twice.
        FragMstActInd target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spExch = null;
        target.spSeg = null;
        target.tvLoadMAI = null;
        target.rvMAI = null;
    }
}
