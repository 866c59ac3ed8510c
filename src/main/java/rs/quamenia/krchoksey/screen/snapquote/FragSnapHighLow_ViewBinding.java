/*
 * Links the twelve view fields of a FragSnapHighLow to views found by id in the inflated layout:
 * ten value labels, the view switcher and the loading label. The constructor fills them all, and
 * unbind later sets all of them and the stored target to null.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSnapHighLow_ViewBinding implements Unbinder {
  private FragSnapHighLow target;

  @UiThread
  public FragSnapHighLow_ViewBinding(FragSnapHighLow target, View source) {
    // Each lookup fails if its id is missing or the view has another type, so the layout must
    // contain all twelve views.
    this.target = target;

    target.yrHigh = Utils.findRequiredViewAsType(source, R.id.tvYrHighSHL, "field 'yrHigh'", TextView.class);
    target.yrLow = Utils.findRequiredViewAsType(source, R.id.tvYrLowSHL, "field 'yrLow'", TextView.class);
    target.monthHigh = Utils.findRequiredViewAsType(source, R.id.tvMHighSHL, "field 'monthHigh'", TextView.class);
    target.monthLow = Utils.findRequiredViewAsType(source, R.id.tvMLowSHL, "field 'monthLow'", TextView.class);
    target.twoWeekHigh = Utils.findRequiredViewAsType(source, R.id.tv2WHighSHL, "field 'twoWeekHigh'", TextView.class);
    target.twoWeekLow = Utils.findRequiredViewAsType(source, R.id.tv2WLowSHL, "field 'twoWeekLow'", TextView.class);
    target.weekHigh = Utils.findRequiredViewAsType(source, R.id.tv1wHighSHL, "field 'weekHigh'", TextView.class);
    target.weekLow = Utils.findRequiredViewAsType(source, R.id.tv1WLowSHL, "field 'weekLow'", TextView.class);
    target.dayHigh = Utils.findRequiredViewAsType(source, R.id.tvDHighSHL, "field 'dayHigh'", TextView.class);
    target.dayLow = Utils.findRequiredViewAsType(source, R.id.tvDLowSHL, "field 'dayLow'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.viewSwitchSHL, "field 'switcher'", ViewSwitcher.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSnapHighLow target = this.target;
    // The target is read and cleared before the fields are touched, so a second call throws here
    // and leaves everything unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's fields no longer point to any views.
    target.yrHigh = null;
    target.yrLow = null;
    target.monthHigh = null;
    target.monthLow = null;
    target.twoWeekHigh = null;
    target.twoWeekLow = null;
    target.weekHigh = null;
    target.weekLow = null;
    target.dayHigh = null;
    target.dayLow = null;
    target.switcher = null;
    target.load = null;
  }
}
