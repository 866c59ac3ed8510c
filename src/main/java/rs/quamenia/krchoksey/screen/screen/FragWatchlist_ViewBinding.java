/*
 * Assigns FragWatchlist's eleven view fields from the inflated layout and sets each back to null
 * on unbind. These are the view and image switchers, loading text, column header, list, add and
 * edit icons, watchlist name spinner, error text and two layouts. Run the constructor only after
 * the layout is inflated, and call unbind at most once per binding. The fragment must declare
 * every field with a type that accepts the class passed here.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Binds FragWatchlist's view fields from the inflated layout and clears them again on unbind.
 */
public class FragWatchlist_ViewBinding implements Unbinder
{
    private FragWatchlist target;

    @UiThread
    public FragWatchlist_ViewBinding(FragWatchlist target, View source)
    {
        this.target = target;
        // Lookups run in this order. The first missing or mistyped view throws, which leaves the
        // later fields unassigned.
        target.viewSwitchW = Utils.findRequiredViewAsType(source, R.id.viewSwitchW, "field 'viewSwitchW'", ViewSwitcher.class);
        target.tvLoadW = Utils.findRequiredViewAsType(source, R.id.tvLoadW, "field 'tvLoadW'", TextView.class);
        target.colHeadW = Utils.findRequiredViewAsType(source, R.id.colHeadW, "field 'colHeadW'", LinearLayout.class);
        target.rvListW = Utils.findRequiredViewAsType(source, R.id.rvListW, "field 'rvListW'", RecyclerView.class);
        target.addW = Utils.findRequiredViewAsType(source, R.id.addW, "field 'addW'", ImageView.class);
        target.editW = Utils.findRequiredViewAsType(source, R.id.editW, "field 'editW'", ImageView.class);
        target.spWatchName = Utils.findRequiredViewAsType(source, R.id.spWatchName, "field 'spWatchName'", Spinner.class);
        target.tvAddErr = Utils.findRequiredViewAsType(source, R.id.tvAddErr, "field 'tvAddErr'", TextView.class);
        // ImageSwitcher is checked as its own type, so a plain ViewSwitcher with this id would
        // fail the lookup.
        target.imageSwitchW = Utils.findRequiredViewAsType(source, R.id.imageSwitchW, "field 'imageSwitchW'", ImageSwitcher.class);
        target.llMainW = Utils.findRequiredViewAsType(source, R.id.llMainW, "field 'llMainW'", LinearLayout.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragWatchlist target = this.target;
        if(target==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind reaches the exception instead
        // of touching the fragment again.
        this.target = null;
        // After this, code in the fragment that reads these fields gets null and must not run once
        // the view is gone.
        target.viewSwitchW = null;
        target.tvLoadW = null;
        target.colHeadW = null;
        target.rvListW = null;
        target.addW = null;
        target.editW = null;
        target.spWatchName = null;
        target.tvAddErr = null;
        target.imageSwitchW = null;
        target.llMainW = null;
        target.llIndicator = null;
    }
}
