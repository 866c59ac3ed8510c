/*
 * Connects each view field of FragPivot to its view in an inflated layout and releases those
 * fields again. The constructor looks up every id in the source tree as a required view of the
 * stated widget type, so a missing id or a wrong type fails at bind time rather than leaving a
 * null field. unbind nulls the same fields and drops the fragment reference, which makes a second
 * unbind throw.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragPivot_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a repeat call is
   * detected.
   */
  private FragPivot target;

  /**
   * Must run on the UI thread, after the layout has been inflated into source.
   */
  @UiThread
  public FragPivot_ViewBinding(FragPivot target, View source) {
    this.target = target;

    // The quoted field name is put into the error raised when this id is absent or is not a
    // TextView.
    target.tvR1T = Utils.findRequiredViewAsType(source, R.id.tvR1T, "field 'tvR1T'", TextView.class);
    target.tvR2T = Utils.findRequiredViewAsType(source, R.id.tvR2T, "field 'tvR2T'", TextView.class);
    target.tvR3T = Utils.findRequiredViewAsType(source, R.id.tvR3T, "field 'tvR3T'", TextView.class);
    target.tvS1T = Utils.findRequiredViewAsType(source, R.id.tvS1T, "field 'tvS1T'", TextView.class);
    target.tvS2T = Utils.findRequiredViewAsType(source, R.id.tvS2T, "field 'tvS2T'", TextView.class);
    target.tvS3T = Utils.findRequiredViewAsType(source, R.id.tvS3T, "field 'tvS3T'", TextView.class);
    target.tv20DMAST = Utils.findRequiredViewAsType(source, R.id.tv20DMAST, "field 'tv20DMAST'", TextView.class);
    target.tv20DMAET = Utils.findRequiredViewAsType(source, R.id.tv20DMAET, "field 'tv20DMAET'", TextView.class);
    target.tv50DMAST = Utils.findRequiredViewAsType(source, R.id.tv50DMAST, "field 'tv50DMAST'", TextView.class);
    target.tv50DMAET = Utils.findRequiredViewAsType(source, R.id.tv50DMAET, "field 'tv50DMAET'", TextView.class);
    target.tv100DMAST = Utils.findRequiredViewAsType(source, R.id.tv100DMAST, "field 'tv100DMAST'", TextView.class);
    target.tv100DMAET = Utils.findRequiredViewAsType(source, R.id.tv100DMAET, "field 'tv100DMAET'", TextView.class);
    target.tv200DMAST = Utils.findRequiredViewAsType(source, R.id.tv200DMAST, "field 'tv200DMAST'", TextView.class);
    target.tv200DMAET = Utils.findRequiredViewAsType(source, R.id.tv200DMAET, "field 'tv200DMAET'", TextView.class);
    target.tvPivotVal = Utils.findRequiredViewAsType(source, R.id.tvPivotVal, "field 'tvPivotVal'", TextView.class);
    // The needle and info fields map to ids whose names differ from the field names.
    target.needle = Utils.findRequiredViewAsType(source, R.id.imgPointerSR, "field 'needle'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfoSR, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPivot target = this.target;
    // Reading and clearing the reference first means any call after the first throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvR1T = null;
    target.tvR2T = null;
    target.tvR3T = null;
    target.tvS1T = null;
    target.tvS2T = null;
    target.tvS3T = null;
    target.tv20DMAST = null;
    target.tv20DMAET = null;
    target.tv50DMAST = null;
    target.tv50DMAET = null;
    target.tv100DMAST = null;
    target.tv100DMAET = null;
    target.tv200DMAST = null;
    target.tv200DMAET = null;
    target.tvPivotVal = null;
    target.needle = null;
    target.tvInfo = null;
  }
}
