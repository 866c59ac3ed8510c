/*
 * Connects FragRollOverPer's four annotated view fields to views in the inflated layout and later
 * clears them. The constructor looks up each ID in the source view and casts it to the field's
 * type, throwing if a view is missing or has the wrong type. unbind nulls the fields and then the
 * target.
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

public class FragRollOverPer_ViewBinding implements Unbinder {
    private FragRollOverPer target;

    @UiThread
    public FragRollOverPer_ViewBinding(FragRollOverPer target, View source) {
        this.target = target;

        target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
        target.spSeg = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSeg'", Spinner.class);
        target.tvLoadRO = Utils.findRequiredViewAsType(source, R.id.tvLoadRO, "field 'tvLoadRO'", TextView.class);
        target.rvRO = Utils.findRequiredViewAsType(source, R.id.rvRO, "field 'rvRO'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragRollOverPer target = this.target;
        // After the first unbind the target is null, so a second call throws instead of clearing
        // anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spExch = null;
        target.spSeg = null;
        target.tvLoadRO = null;
        target.rvRO = null;
    }
}
