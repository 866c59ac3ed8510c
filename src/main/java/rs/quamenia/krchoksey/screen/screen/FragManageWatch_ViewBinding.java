/*
 * Binds and releases the three views that FragManageWatch declares with BindView. The constructor
 * looks up each view by id in the inflated layout and casts it, failing if one is missing. unbind
 * clears the fields so the fragment holds no views afterwards.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragManageWatch_ViewBinding implements Unbinder
{
    private FragManageWatch target;

    @UiThread
    public FragManageWatch_ViewBinding(FragManageWatch target, View source)
    {
        this.target = target;
        target.rvManageWatch = Utils.findRequiredViewAsType(source, R.id.rvManageWatch, "field 'rvManageWatch'", RecyclerView.class);
        target.vsMW = Utils.findRequiredViewAsType(source, R.id.vsMW, "field 'vsMW'", ViewSwitcher.class);
        target.tvLoadMW = Utils.findRequiredViewAsType(source, R.id.tvLoadMW, "field 'tvLoadMW'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragManageWatch target = this.target;
        if(target==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of running twice.
        this.target = null;
        target.rvManageWatch = null;
        target.vsMW = null;
        target.tvLoadMW = null;
    }
}
