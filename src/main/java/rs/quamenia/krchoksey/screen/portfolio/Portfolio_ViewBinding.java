/*
 * Binds the ten TextView fields of Portfolio to their layout views by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. Both constructors and unbind are marked to run on the
 * UI thread.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Portfolio_ViewBinding implements Unbinder {
  private Portfolio target;

  @UiThread
  public Portfolio_ViewBinding(Portfolio target) {
    // Uses the whole window's view tree as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Portfolio_ViewBinding(Portfolio target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source holds no view with that id or the view is not a
    // TextView, and the quoted field name appears in the message.
    target.tvMarketValuePort = Utils.findRequiredViewAsType(source, R.id.tvMarketValuePort, "field 'tvMarketValuePort'", TextView.class);
    target.tvDaysPLPort = Utils.findRequiredViewAsType(source, R.id.tvDaysPLPort, "field 'tvDaysPLPort'", TextView.class);
    target.tvDaysPLPercPort = Utils.findRequiredViewAsType(source, R.id.tvDaysPLPercPort, "field 'tvDaysPLPercPort'", TextView.class);
    target.tvOpenPLPort = Utils.findRequiredViewAsType(source, R.id.tvOpenPLPort, "field 'tvOpenPLPort'", TextView.class);
    target.tvOpenPLPercPort = Utils.findRequiredViewAsType(source, R.id.tvOpenPLPercPort, "field 'tvOpenPLPercPort'", TextView.class);
    target.tvOverallPLPort = Utils.findRequiredViewAsType(source, R.id.tvOverallPLPort, "field 'tvOverallPLPort'", TextView.class);
    target.tvOverallPLPercPort = Utils.findRequiredViewAsType(source, R.id.tvOverallPLPercPort, "field 'tvOverallPLPercPort'", TextView.class);
    target.tvInvestedAmt = Utils.findRequiredViewAsType(source, R.id.tvInvestedAmt, "field 'tvInvestedAmt'", TextView.class);
    target.tvOverviewPort = Utils.findRequiredViewAsType(source, R.id.tvOverviewPort, "field 'tvOverviewPort'", TextView.class);
    target.tvAnalysisPort = Utils.findRequiredViewAsType(source, R.id.tvAnalysisPort, "field 'tvAnalysisPort'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then clearing the field makes a second unbind fail with
    // IllegalStateException instead of running twice.
    Portfolio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, and any use of them
    // afterwards throws NullPointerException.
    target.tvMarketValuePort = null;
    target.tvDaysPLPort = null;
    target.tvDaysPLPercPort = null;
    target.tvOpenPLPort = null;
    target.tvOpenPLPercPort = null;
    target.tvOverallPLPort = null;
    target.tvOverallPLPercPort = null;
    target.tvInvestedAmt = null;
    target.tvOverviewPort = null;
    target.tvAnalysisPort = null;
  }
}
