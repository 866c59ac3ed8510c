/*
 * Binds FragIpoOrderbook's ViewSwitcher and loading TextView from an inflated view, and clears
 * them again on unbind. The constructor fails at once if either id is missing or has another view
 * type. unbind may run only once, because it nulls its target reference.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragIpoOrderbook_ViewBinding implements Unbinder {
    private FragIpoOrderbook target;

    @UiThread
    public FragIpoOrderbook_ViewBinding(FragIpoOrderbook target, View source) {
        this.target = target;

        target.vsIpoOrder = Utils.findRequiredViewAsType(source, R.id.vsIpoOrder, "field 'vsIpoOrder'", ViewSwitcher.class);
        target.tvLoadIpoOrder = Utils.findRequiredViewAsType(source, R.id.tvLoadIpoOrder, "field 'tvLoadIpoOrder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragIpoOrderbook target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vsIpoOrder = null;
        // Clears the fragment's view fields, so the fragment no longer keeps those views after
        // unbinding.
        target.tvLoadIpoOrder = null;
    }
}
