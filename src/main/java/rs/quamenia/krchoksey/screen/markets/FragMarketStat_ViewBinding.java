/*
 * Butter Knife binding for FragMarketStat: the constructor copies eight views from the inflated
 * layout into the fragment's fields, typed as tab strip, spinners, text, list and switchers, and
 * unbind sets the same eight fields back to null once.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMarketStat_ViewBinding implements Unbinder {
  private FragMarketStat target;

  @UiThread
  public FragMarketStat_ViewBinding(FragMarketStat target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the layout must
    // hold all eight ids.
    target.tabsMktStat = Utils.findRequiredViewAsType(source, R.id.tabsMktStat, "field 'tabsMktStat'", TabLayout.class);
    target.spExchG = Utils.findRequiredViewAsType(source, R.id.spExchG, "field 'spExchG'", Spinner.class);
    target.spSegmentG = Utils.findRequiredViewAsType(source, R.id.spSegmentG, "field 'spSegmentG'", Spinner.class);
    // The spSectorG field takes the view with id spIndicesG, so a layout change has to keep that
    // id.
    target.spSectorG = Utils.findRequiredViewAsType(source, R.id.spIndicesG, "field 'spSectorG'", Spinner.class);
    target.tvLoadGain = Utils.findRequiredViewAsType(source, R.id.tvLoadGain, "field 'tvLoadGain'", TextView.class);
    target.rvGainers = Utils.findRequiredViewAsType(source, R.id.rvGainers, "field 'rvGainers'", RecyclerView.class);
    target.vsGain = Utils.findRequiredViewAsType(source, R.id.vsGain, "field 'vsGain'", ViewSwitcher.class);
    target.imageSwitchG = Utils.findRequiredViewAsType(source, R.id.imageSwitchG, "field 'imageSwitchG'", ImageSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMarketStat target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsMktStat = null;
    target.spExchG = null;
    target.spSegmentG = null;
    target.spSectorG = null;
    target.tvLoadGain = null;
    target.rvGainers = null;
    target.vsGain = null;
    target.imageSwitchG = null;
  }
}
