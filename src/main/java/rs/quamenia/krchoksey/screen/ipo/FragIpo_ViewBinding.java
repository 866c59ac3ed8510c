/*
 * Assigns FragIpo's ViewSwitcher and loading TextView from the inflated view. The lookups fail at
 * once if either id is missing or has the wrong type. unbind nulls both fields and the target, so
 * a second call throws IllegalStateException.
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

public class FragIpo_ViewBinding implements Unbinder {
    private FragIpo target;

    @UiThread
    public FragIpo_ViewBinding(FragIpo target, View source) {
        this.target = target;

        // The description string is used only in the error raised when the view is missing or of
        // another class.
        target.vsIpo = Utils.findRequiredViewAsType(source, R.id.vsIpo, "field 'vsIpo'", ViewSwitcher.class);
        target.tvLoadIpo = Utils.findRequiredViewAsType(source, R.id.tvLoadIpo, "field 'tvLoadIpo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragIpo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vsIpo = null;
        target.tvLoadIpo = null;
    }
}
