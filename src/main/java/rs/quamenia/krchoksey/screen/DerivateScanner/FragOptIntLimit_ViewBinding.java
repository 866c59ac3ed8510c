/*
 * Assigns the four view fields of FragOptIntLimit from the inflated view and sets them back to
 * null on unbind. ButterKnife.bind creates this object and returns it as the fragment's Unbinder.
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

public class FragOptIntLimit_ViewBinding implements Unbinder {
    private FragOptIntLimit target;

    @UiThread
    public FragOptIntLimit_ViewBinding(FragOptIntLimit target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
        target.spSeg = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSeg'", Spinner.class);
        target.tvLoadOIl = Utils.findRequiredViewAsType(source, R.id.tvLoadOIl, "field 'tvLoadOIl'", TextView.class);
        target.rvOIl = Utils.findRequiredViewAsType(source, R.id.rvOIl, "field 'rvOIl'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragOptIntLimit target = this.target;
        // The target is cleared right after this check, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spExch = null;
        target.spSeg = null;
        target.tvLoadOIl = null;
        target.rvOIl = null;
    }
}
