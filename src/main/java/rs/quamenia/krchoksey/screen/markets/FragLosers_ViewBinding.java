/*
 * Binds the seven views FragLosers reads by looking each one up by id in the inflated source view,
 * and clears them on unbind; FragLosers gets this binding through ButterKnife.bind in
 * onCreateView.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragLosers_ViewBinding implements Unbinder {
  private FragLosers target;

  @UiThread
  public FragLosers_ViewBinding(FragLosers target, View source) {
    this.target = target;

    target.rvLosers = Utils.findRequiredViewAsType(source, R.id.rvLosers, "field 'rvLosers'", RecyclerView.class);
    target.spExchL = Utils.findRequiredViewAsType(source, R.id.spExchL, "field 'spExchL'", Spinner.class);
    target.spSegmentL = Utils.findRequiredViewAsType(source, R.id.spSegmentL, "field 'spSegmentL'", Spinner.class);
    // The field spSectorL is bound to the view with id spIndicesL, matching its BindView
    // annotation in FragLosers, so a layout change must keep that id.
    target.spSectorL = Utils.findRequiredViewAsType(source, R.id.spIndicesL, "field 'spSectorL'", Spinner.class);
    target.tvLoadLosers = Utils.findRequiredViewAsType(source, R.id.tvLoadLosers, "field 'tvLoadLosers'", TextView.class);
    target.vsLosers = Utils.findRequiredViewAsType(source, R.id.vsLosers, "field 'vsLosers'", ViewSwitcher.class);
    target.imageSwitchTGL = Utils.findRequiredViewAsType(source, R.id.imageSwitchTGL, "field 'imageSwitchTGL'", ImageSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLosers target = this.target;
    // Calling unbind twice throws, because the first call clears the target reference before
    // nulling its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLosers = null;
    target.spExchL = null;
    target.spSegmentL = null;
    target.spSectorL = null;
    target.tvLoadLosers = null;
    target.vsLosers = null;
    target.imageSwitchTGL = null;
  }
}
