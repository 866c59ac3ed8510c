/*
 * Connects FragFiveDayDelivery's bound fields to the views of its inflated layout, then releases
 * them. The constructor looks up each view by ID in source, checks its type and stores it in the
 * fragment's field. This object is the Unbinder the fragment keeps, and its unbind clears the same
 * fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;

/**
 * The fragment is held only until unbind; a null target marks the bindings as cleared.
 */
public class FragFiveDayDelivery_ViewBinding implements Unbinder {
    private FragFiveDayDelivery target;

    @UiThread
    public FragFiveDayDelivery_ViewBinding(FragFiveDayDelivery target, View source) {
        this.target = target;

        // Lookups are required: findRequiredViewAsType throws an exception naming the field,
        // through the description string, if the ID is missing or the view has another type. A
        // layout that drops any of these IDs therefore fails at bind time.
        target.volProgW1 = Utils.findRequiredViewAsType(source, R.id.volProgW1, "field 'volProgW1'", ProgressBar.class);
        target.tvVolDW1 = Utils.findRequiredViewAsType(source, R.id.tvVolDW1, "field 'tvVolDW1'", MyTextView.class);
        target.delProgW1 = Utils.findRequiredViewAsType(source, R.id.delProgW1, "field 'delProgW1'", ProgressBar.class);
        target.tvDelDW1 = Utils.findRequiredViewAsType(source, R.id.tvDelDW1, "field 'tvDelDW1'", MyTextView.class);
        target.volProgM1 = Utils.findRequiredViewAsType(source, R.id.volProgM1, "field 'volProgM1'", ProgressBar.class);
        target.tvVolDM1 = Utils.findRequiredViewAsType(source, R.id.tvVolDM1, "field 'tvVolDM1'", MyTextView.class);
        target.delProgM1 = Utils.findRequiredViewAsType(source, R.id.delProgM1, "field 'delProgM1'", ProgressBar.class);
        target.tvDelDM1 = Utils.findRequiredViewAsType(source, R.id.tvDelDM1, "field 'tvDelDM1'", TextView.class);
        target.tvALLD = Utils.findRequiredViewAsType(source, R.id.tvALLD, "field 'tvALLD'", TextView.class);
        // The indicator views are stored as plain View, so only their presence is checked, with no
        // cast.
        target.vAllD = Utils.findRequiredView(source, R.id.vAllD, "field 'vAllD'");
        target.tvNSED = Utils.findRequiredViewAsType(source, R.id.tvNSED, "field 'tvNSED'", TextView.class);
        target.vNSED = Utils.findRequiredView(source, R.id.vNSED, "field 'vNSED'");
        target.tvBSED = Utils.findRequiredViewAsType(source, R.id.tvBSED, "field 'tvBSED'", TextView.class);
        target.vBSED = Utils.findRequiredView(source, R.id.vBSED, "field 'vBSED'");
        target.llNseD = Utils.findRequiredViewAsType(source, R.id.llNseD, "field 'llNseD'", LinearLayout.class);
        target.llBseD = Utils.findRequiredViewAsType(source, R.id.llBseD, "field 'llBseD'", LinearLayout.class);
        target.llAllD = Utils.findRequiredViewAsType(source, R.id.llAllD, "field 'llAllD'", LinearLayout.class);
        target.tvLoadDel = Utils.findRequiredViewAsType(source, R.id.tvLoadDel, "field 'tvLoadDel'", TextView.class);
        target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rvDelivery, "field 'rvDelivery'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields means a second unbind throws IllegalStateException
        // instead of running again.
        FragFiveDayDelivery target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once the fields are null the fragment holds no view references, so no code may touch
        // these views after onDestroy.
        target.volProgW1 = null;
        target.tvVolDW1 = null;
        target.delProgW1 = null;
        target.tvDelDW1 = null;
        target.volProgM1 = null;
        target.tvVolDM1 = null;
        target.delProgM1 = null;
        target.tvDelDM1 = null;
        target.tvALLD = null;
        target.vAllD = null;
        target.tvNSED = null;
        target.vNSED = null;
        target.tvBSED = null;
        target.vBSED = null;
        target.llNseD = null;
        target.llBseD = null;
        target.llAllD = null;
        target.tvLoadDel = null;
        target.rvDelivery = null;
    }
}
