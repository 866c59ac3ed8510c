/*
 * Binds the pager and tab strip of FragSearch from the inflated search layout, and nulls them in
 * unbind. FragSearch calls unbind from onDestroy, and a second unbind throws
 * IllegalStateException. Both lookups are required, so either id missing from the layout fails the
 * bind.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSearch_ViewBinding implements Unbinder {
    private FragSearch target;

    @UiThread
    public FragSearch_ViewBinding(FragSearch target, View source) {
        this.target = target;

        target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vpSearch, "field 'vpSearch'", ViewPager.class);
        target.tbSearch = Utils.findRequiredViewAsType(source, R.id.tbSearch, "field 'tbSearch'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpSearch = null;
        target.tbSearch = null;
    }
}
