/*
 * Wires the views of FragLongShortBuild to their fields: the constructor looks up each required
 * view by id and assigns it to the fragment, and unbind later clears those fields.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragLongShortBuild_ViewBinding implements Unbinder {
  private FragLongShortBuild target;

  @UiThread
  public FragLongShortBuild_ViewBinding(FragLongShortBuild target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes findRequiredViewAsType fail, and the quoted
    // field name is used in that error.
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH3, "field 'spExch'", Spinner.class);
    target.spSeg = Utils.findRequiredViewAsType(source, R.id.spSectorSH3, "field 'spSeg'", Spinner.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.spIndicatorSH3, "field 'spType'", Spinner.class);
    target.tvLoadLSB = Utils.findRequiredViewAsType(source, R.id.tvLoadLSB, "field 'tvLoadLSB'", TextView.class);
    target.rvLSB = Utils.findRequiredViewAsType(source, R.id.rvLSB, "field 'rvLSB'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLongShortBuild target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spExch = null;
    target.spSeg = null;
    target.spType = null;
    target.tvLoadLSB = null;
    target.rvLSB = null;
  }
}
