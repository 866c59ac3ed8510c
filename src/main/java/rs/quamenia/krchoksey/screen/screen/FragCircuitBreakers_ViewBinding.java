/*
 * Binds the seven view fields of FragCircuitBreakers from a root view and clears them again on
 * unbind; it is the Unbinder that ButterKnife.bind returns in onCreateView.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragCircuitBreakers_ViewBinding implements Unbinder {
    private FragCircuitBreakers target;

    @UiThread
    public FragCircuitBreakers_ViewBinding(FragCircuitBreakers target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another type, naming
        // the field in the message.
        target.upperCB = Utils.findRequiredViewAsType(source, R.id.upperCB, "field 'upperCB'", TextView.class);
        target.lowerCB = Utils.findRequiredViewAsType(source, R.id.lowerCB, "field 'lowerCB'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pagerCB, "field 'pager'", ViewPager.class);
        target.rlUpper = Utils.findRequiredViewAsType(source, R.id.rlUpper, "field 'rlUpper'", RelativeLayout.class);
        target.rlLower = Utils.findRequiredViewAsType(source, R.id.rlLower, "field 'rlLower'", RelativeLayout.class);
        target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
        target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragCircuitBreakers target = this.target;
        // A second unbind throws; FragCircuitBreakers.onDestroy catches and reports this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call hits the guard above.
        this.target = null;

        target.upperCB = null;
        target.lowerCB = null;
        target.pager = null;
        target.rlUpper = null;
        target.rlLower = null;
        target.spSector = null;
        target.spExch = null;
    }
}
