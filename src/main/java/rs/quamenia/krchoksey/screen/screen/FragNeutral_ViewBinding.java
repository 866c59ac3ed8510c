/*
 * Connects each @BindView field of FragNeutral to its view in the inflated layout and clears those
 * fields again on unbind. The constructor runs from ButterKnife.bind in onCreateView and looks up
 * every id in the source view, casting it to the field's type. unbind may run only once per
 * binding.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragNeutral_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks this binding as already cleared.
   */
  private FragNeutral target;

  @UiThread
  public FragNeutral_ViewBinding(FragNeutral target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name is used in that error message.
    target.imageSwitchNeutral = Utils.findRequiredViewAsType(source, R.id.imageSwitchNeutral, "field 'imageSwitchNeutral'", ImageSwitcher.class);
    target.viewSwitchGrid = Utils.findRequiredViewAsType(source, R.id.viewSwitchNeu, "field 'viewSwitchGrid'", ViewSwitcher.class);
    target.viewSwitchList = Utils.findRequiredViewAsType(source, R.id.viewSwitchListN, "field 'viewSwitchList'", ViewSwitcher.class);
    target.tvLoadGrid = Utils.findRequiredViewAsType(source, R.id.tvLoadNeu, "field 'tvLoadGrid'", TextView.class);
    target.tvLoadList = Utils.findRequiredViewAsType(source, R.id.tvLoadListN, "field 'tvLoadList'", TextView.class);
    target.rvViewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerviewGrid, "field 'rvViewGrid'", RecyclerView.class);
    target.rvViewList = Utils.findRequiredViewAsType(source, R.id.recyclerviewList, "field 'rvViewList'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_viewNeutral, "field 'swipeView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNeutral target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view tree.
    target.imageSwitchNeutral = null;
    target.viewSwitchGrid = null;
    target.viewSwitchList = null;
    target.tvLoadGrid = null;
    target.tvLoadList = null;
    target.rvViewGrid = null;
    target.rvViewList = null;
    target.swipeView = null;
  }
}
