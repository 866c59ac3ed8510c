/*
 * Binds five view fields of FragSearchSub_Upstock to views found by id under a given source view:
 * the autocomplete box, tab strip, speak icon, pager and clear control. unbind nulls them all and
 * can be called only once, because a second call finds no target and throws IllegalStateException.
 * Each lookup throws if its id is missing or the view has a different type.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSearchSub_Upstock_ViewBinding implements Unbinder {
    private FragSearchSub_Upstock target;

    @UiThread
    public FragSearchSub_Upstock_ViewBinding(FragSearchSub_Upstock target, View source) {
        this.target = target;

        target.ACTV = Utils.findRequiredViewAsType(source, R.id.actvSS, "field 'ACTV'", AutoCompleteTextView.class);
        target.tabSearch = Utils.findRequiredViewAsType(source, R.id.tabSearch, "field 'tabSearch'", TabLayout.class);
        target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btnSpeak, "field 'btnSpeak'", ImageView.class);
        target.viewPagerSearch = Utils.findRequiredViewAsType(source, R.id.viewPagerSearch, "field 'viewPagerSearch'", ViewPager.class);
        // The clear control is looked up as a TextView, so the view with id imgclearSS in this
        // layout must be a TextView or a subclass of it.
        target.imgclearSS = Utils.findRequiredViewAsType(source, R.id.imgclearSS, "field 'imgclearSS'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragSearchSub_Upstock target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind throw.
        this.target = null;

        target.ACTV = null;
        target.tabSearch = null;
        target.btnSpeak = null;
        target.viewPagerSearch = null;
        target.imgclearSS = null;
    }
}
