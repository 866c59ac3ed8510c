/*
 * Looks up seven views of a FragVolumeGainer by resource ID and assigns them to its fields when
 * constructed, then clears those fields on unbind so the fragment stops holding them. Construction
 * must happen on the UI thread before the fragment reads any of the views, and unbind may be
 * called once.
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

public class FragVolumeGainer_ViewBinding implements Unbinder {
  private FragVolumeGainer target;

  @UiThread
  public FragVolumeGainer_ViewBinding(FragVolumeGainer target, View source) {
    this.target = target;

    target.rvVolume = Utils.findRequiredViewAsType(source, R.id.rvVolume, "field 'rvVolume'", RecyclerView.class);
    target.spExchV = Utils.findRequiredViewAsType(source, R.id.spExchV, "field 'spExchV'", Spinner.class);
    target.spSegmentV = Utils.findRequiredViewAsType(source, R.id.spSegmentV, "field 'spSegmentV'", Spinner.class);
    // The field spSectorV is filled from the view with ID spIndicesV, so the sector spinner in the
    // layout carries that ID.
    target.spSectorV = Utils.findRequiredViewAsType(source, R.id.spIndicesV, "field 'spSectorV'", Spinner.class);
    target.tvLoadVolume = Utils.findRequiredViewAsType(source, R.id.tvLoadVolume, "field 'tvLoadVolume'", TextView.class);
    target.vsVolume = Utils.findRequiredViewAsType(source, R.id.vsVolume, "field 'vsVolume'", ViewSwitcher.class);
    target.imageSwitchTGL = Utils.findRequiredViewAsType(source, R.id.imageSwitchTGL, "field 'imageSwitchTGL'", ImageSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragVolumeGainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    this.target = null;

    target.rvVolume = null;
    target.spExchV = null;
    target.spSegmentV = null;
    target.spSectorV = null;
    target.tvLoadVolume = null;
    target.vsVolume = null;
    target.imageSwitchTGL = null;
  }
}
