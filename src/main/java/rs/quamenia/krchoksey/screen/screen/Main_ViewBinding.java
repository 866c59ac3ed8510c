/*
 * Binds the views of a Main activity's layout into its fields and clears them again. Either
 * constructor looks up each view by resource id under a root view, checks its type and stores it
 * in the matching field of target. unbind later sets all of those fields, and the stored target,
 * to null. Because unbind uses that null target to detect it has already run, each binding
 * instance can be unbound only once.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Main_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets it to null, which is also how a second
     * unbind call is detected.
     */
    private Main target;

    @UiThread
    public Main_ViewBinding(Main target) {
        // Uses the window's decor view as the lookup root, so every id below must be found in the
        // activity's current content; this constructor therefore has to run after the layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Main_ViewBinding(Main target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class. A layout change that removes or retypes one of these views therefore fails here
        // at bind time rather than later, and the quoted string names the field in that error.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listGlobalMenu, "field 'listView'", ExpandableListView.class);
        target.llIndexMH = Utils.findRequiredViewAsType(source, R.id.llIndexMH, "field 'llIndexMH'", RelativeLayout.class);
        target.llMainI = Utils.findRequiredViewAsType(source, R.id.llMainI, "field 'llMainI'", LinearLayout.class);
        target.ivExit = Utils.findRequiredViewAsType(source, R.id.ivExit, "field 'ivExit'", ImageView.class);
        // Field names do not follow the ids (tvNiftyP is bound to tvLtpN_I, tvNiftyC to
        // tvChngN_I), so renaming either side means editing this mapping by hand.
        target.tvNiftyP = Utils.findRequiredViewAsType(source, R.id.tvLtpN_I, "field 'tvNiftyP'", TextView.class);
        target.tvNiftyC = Utils.findRequiredViewAsType(source, R.id.tvChngN_I, "field 'tvNiftyC'", TextView.class);
        target.tvNiftyPC = Utils.findRequiredViewAsType(source, R.id.tvPChngN_I, "field 'tvNiftyPC'", TextView.class);
        target.tvGoldP = Utils.findRequiredViewAsType(source, R.id.tvLtpG_I, "field 'tvGoldP'", TextView.class);
        target.tvGoldC = Utils.findRequiredViewAsType(source, R.id.tvChngG_I, "field 'tvGoldC'", TextView.class);
        target.tvGoldN = Utils.findRequiredViewAsType(source, R.id.tvGoldN, "field 'tvGoldN'", TextView.class);
        target.tvGoldPC = Utils.findRequiredViewAsType(source, R.id.tvPChngG_I, "field 'tvGoldPC'", TextView.class);
        target.tvSensexP = Utils.findRequiredViewAsType(source, R.id.tvLtpS_I, "field 'tvSensexP'", TextView.class);
        target.tvSensexC = Utils.findRequiredViewAsType(source, R.id.tvChngS_I, "field 'tvSensexC'", TextView.class);
        target.tvSensexPC = Utils.findRequiredViewAsType(source, R.id.tvPChngS_I, "field 'tvSensexPC'", TextView.class);
        target.tvUsdP = Utils.findRequiredViewAsType(source, R.id.tvLtpU_I, "field 'tvUsdP'", TextView.class);
        target.tvUsdC = Utils.findRequiredViewAsType(source, R.id.tvChngU_I, "field 'tvUsdC'", TextView.class);
        target.tvUsdPC = Utils.findRequiredViewAsType(source, R.id.tvPChngU_I, "field 'tvUsdPC'", TextView.class);
        target.tvLowS_I = Utils.findRequiredViewAsType(source, R.id.tvLowS_I, "field 'tvLowS_I'", TextView.class);
        target.tvHighS_I = Utils.findRequiredViewAsType(source, R.id.tvHighS_I, "field 'tvHighS_I'", TextView.class);
        target.tvLowN_I = Utils.findRequiredViewAsType(source, R.id.tvLowN_I, "field 'tvLowN_I'", TextView.class);
        target.tvHighN_I = Utils.findRequiredViewAsType(source, R.id.tvHighN_I, "field 'tvHighN_I'", TextView.class);
        target.tvLowU_I = Utils.findRequiredViewAsType(source, R.id.tvLowU_I, "field 'tvLowU_I'", TextView.class);
        target.tvHighU_I = Utils.findRequiredViewAsType(source, R.id.tvHighU_I, "field 'tvHighU_I'", TextView.class);
        target.tvLowG_I = Utils.findRequiredViewAsType(source, R.id.tvLowG_I, "field 'tvLowG_I'", TextView.class);
        target.tvHighG_I = Utils.findRequiredViewAsType(source, R.id.tvHighG_I, "field 'tvHighG_I'", TextView.class);
    }

    /**
     * The CallSuper annotation requires any override to call this method, so the fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        Main target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to these views; the list must stay in
        // step with the fields bound in the constructor.
        target.drawer = null;
        target.listView = null;
        target.llIndexMH = null;
        target.llMainI = null;
        target.ivExit = null;
        target.tvNiftyP = null;
        target.tvNiftyC = null;
        target.tvNiftyPC = null;
        target.tvGoldP = null;
        target.tvGoldC = null;
        target.tvGoldN = null;
        target.tvGoldPC = null;
        target.tvSensexP = null;
        target.tvSensexC = null;
        target.tvSensexPC = null;
        target.tvUsdP = null;
        target.tvUsdC = null;
        target.tvUsdPC = null;
        target.tvLowS_I = null;
        target.tvHighS_I = null;
        target.tvLowN_I = null;
        target.tvHighN_I = null;
        target.tvLowU_I = null;
        target.tvHighU_I = null;
        target.tvLowG_I = null;
        target.tvHighG_I = null;
    }
}
