/*
 * Binds the FragGainers view fields to the views found by id in the inflated layout and clears
 * them again; an instance is the Unbinder that FragGainers keeps and calls in onDestroy.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragGainers_ViewBinding implements Unbinder {
  private FragGainers target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is absent or the view has
   * another type; spSectorG is bound to the id spIndicesG.
   */
  @UiThread
  public FragGainers_ViewBinding(FragGainers target, View source) {
    this.target = target;

    target.rvGainers = Utils.findRequiredViewAsType(source, R.id.rvGainers, "field 'rvGainers'", RecyclerView.class);
    target.spExchG = Utils.findRequiredViewAsType(source, R.id.spExchG, "field 'spExchG'", Spinner.class);
    target.spSegmentG = Utils.findRequiredViewAsType(source, R.id.spSegmentG, "field 'spSegmentG'", Spinner.class);
    target.spSectorG = Utils.findRequiredViewAsType(source, R.id.spIndicesG, "field 'spSectorG'", Spinner.class);
    target.tvLoadGain = Utils.findRequiredViewAsType(source, R.id.tvLoadGain, "field 'tvLoadGain'", TextView.class);
    target.colHeadBBG = Utils.findRequiredViewAsType(source, R.id.colHeadBBG, "field 'colHeadBBG'", LinearLayout.class);
    target.vsGain = Utils.findRequiredViewAsType(source, R.id.vsGain, "field 'vsGain'", ViewSwitcher.class);
    target.imageSwitchTGL = Utils.findRequiredViewAsType(source, R.id.imageSwitchTGL, "field 'imageSwitchTGL'", ImageSwitcher.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException, then sets every bound
   * field to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragGainers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGainers = null;
    target.spExchG = null;
    target.spSegmentG = null;
    target.spSectorG = null;
    target.tvLoadGain = null;
    target.colHeadBBG = null;
    target.vsGain = null;
    target.imageSwitchTGL = null;
  }
}
