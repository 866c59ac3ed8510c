/*
 * Binds FragFiiDerv's fourteen view fields to views found by id in the inflated root, and nulls
 * them again on unbind. FragFiiDerv creates it through ButterKnife.bind in onCreateView and calls
 * unbind from onDestroy, which catches the exception that a second unbind throws.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragFiiDerv_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state marks the bindings as
     * cleared.
     */
    private FragFiiDerv target;

    @UiThread
    public FragFiiDerv_ViewBinding(FragFiiDerv target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing from
        // source or the view is not of the given class, so the fiii_dii_derv layout must contain
        // all fourteen ids.
        target.tvLoadFiiDerv = Utils.findRequiredViewAsType(source, R.id.tvLoadFiiDerv, "field 'tvLoadFiiDerv'", TextView.class);
        target.tvIdxFut = Utils.findRequiredViewAsType(source, R.id.tvIdxFut, "field 'tvIdxFut'", TextView.class);
        // The four view* ids are bound as plain View with no class check, so any view type with
        // those ids is accepted.
        target.viewIdxFut = Utils.findRequiredView(source, R.id.viewIdxFut, "field 'viewIdxFut'");
        target.rlIdxFut = Utils.findRequiredViewAsType(source, R.id.rlIdxFut, "field 'rlIdxFut'", RelativeLayout.class);
        target.tvIdxOpt = Utils.findRequiredViewAsType(source, R.id.tvIdxOpt, "field 'tvIdxOpt'", TextView.class);
        target.viewIdxOpt = Utils.findRequiredView(source, R.id.viewIdxOpt, "field 'viewIdxOpt'");
        target.rlIdxOpt = Utils.findRequiredViewAsType(source, R.id.rlIdxOpt, "field 'rlIdxOpt'", RelativeLayout.class);
        target.tvStkFut = Utils.findRequiredViewAsType(source, R.id.tvStkFut, "field 'tvStkFut'", TextView.class);
        target.viewStkFut = Utils.findRequiredView(source, R.id.viewStkFut, "field 'viewStkFut'");
        target.rlStkFut = Utils.findRequiredViewAsType(source, R.id.rlStkFut, "field 'rlStkFut'", RelativeLayout.class);
        target.tvStkOpt = Utils.findRequiredViewAsType(source, R.id.tvStkOpt, "field 'tvStkOpt'", TextView.class);
        target.viewStkOpt = Utils.findRequiredView(source, R.id.viewStkOpt, "field 'viewStkOpt'");
        target.rlStkOpt = Utils.findRequiredViewAsType(source, R.id.rlStkOpt, "field 'rlStkOpt'", RelativeLayout.class);
        target.rvFiiDerv = Utils.findRequiredViewAsType(source, R.id.rvFiiDerv, "field 'rvFiiDerv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragFiiDerv target = this.target;
        // A second call throws here; FragFiiDerv.onDestroy catches the exception and logs it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above trips on any later call.
        this.target = null;

        target.tvLoadFiiDerv = null;
        target.tvIdxFut = null;
        target.viewIdxFut = null;
        target.rlIdxFut = null;
        target.tvIdxOpt = null;
        target.viewIdxOpt = null;
        target.rlIdxOpt = null;
        target.tvStkFut = null;
        target.viewStkFut = null;
        target.rlStkFut = null;
        target.tvStkOpt = null;
        target.viewStkOpt = null;
        target.rlStkOpt = null;
        target.rvFiiDerv = null;
    }
}
