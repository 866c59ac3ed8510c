/*
 * Binds the TopGainLossVol screen's nine view fields to views looked up by id, and clears them
 * again when unbind is called. The constructor taking only the screen uses its window's decor view
 * as the lookup root, so the screen's content view must already be set.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, so a
 * layout change can fail construction. After one unbind, the binding holds no target, and a second
 * unbind throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class TopGainLossVol_ViewBinding implements Unbinder {
    /**
     * The screen being bound. It is set to null by unbind, and that null is how a repeated unbind
     * is detected.
     */
    private TopGainLossVol target;

    @UiThread
    public TopGainLossVol_ViewBinding(TopGainLossVol target) {
        // The decor view is the root of the whole window, so views from any part of the screen's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopGainLossVol_ViewBinding(TopGainLossVol target, View source) {
        this.target = target;

        target.spExchG = Utils.findRequiredViewAsType(source, R.id.spExchG, "field 'spExchG'", Spinner.class);
        target.spSegmentG = Utils.findRequiredViewAsType(source, R.id.spSegmentG, "field 'spSegmentG'", Spinner.class);
        // The field spSectorG is filled from the view with id spIndicesG, not from an id that
        // matches the field's name.
        target.spSectorG = Utils.findRequiredViewAsType(source, R.id.spIndicesG, "field 'spSectorG'", Spinner.class);
        target.spMovers = Utils.findRequiredViewAsType(source, R.id.spMovers, "field 'spMovers'", Spinner.class);
        target.rvGainers = Utils.findRequiredViewAsType(source, R.id.rvAllTopGainers, "field 'rvGainers'", RecyclerView.class);
        target.vsGainers = Utils.findRequiredViewAsType(source, R.id.vsGainers, "field 'vsGainers'", ViewSwitcher.class);
        target.tvLoadGain = Utils.findRequiredViewAsType(source, R.id.tvLoadGain, "field 'tvLoadGain'", TextView.class);
        target.imageSwitchTGL = Utils.findRequiredViewAsType(source, R.id.imageSwitchTGL, "field 'imageSwitchTGL'", ImageSwitcher.class);
        target.ivBackG = Utils.findRequiredViewAsType(source, R.id.ivBackG, "field 'ivBackG'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so that the field can be cleared before the
        // screen's fields are nulled.
        TopGainLossVol target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views are released, so a later unbind call fails at the
        // null check above.
        this.target = null;

        target.spExchG = null;
        target.spSegmentG = null;
        target.spSectorG = null;
        target.spMovers = null;
        target.rvGainers = null;
        target.vsGainers = null;
        target.tvLoadGain = null;
        target.imageSwitchTGL = null;
        target.ivBackG = null;
    }
}
