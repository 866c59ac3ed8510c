/*
 * Connects FragPerformance's annotated fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id inside the given view and stores the result in
 * the matching field. unbind clears those same fields along with its own reference, so the
 * fragment no longer holds the views. A binding can be unbound only once.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragPerformance_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private FragPerformance target;

  @UiThread
  public FragPerformance_ViewBinding(FragPerformance target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name goes into that message. A layout mismatch therefore fails at bind time
    // rather than on first use.
    target.negPDay1 = Utils.findRequiredViewAsType(source, R.id.negPDay1, "field 'negPDay1'", ProgressBar.class);
    target.posPDay1 = Utils.findRequiredViewAsType(source, R.id.posPDay1, "field 'posPDay1'", ProgressBar.class);
    target.negPWeek1 = Utils.findRequiredViewAsType(source, R.id.negPWeek1, "field 'negPWeek1'", ProgressBar.class);
    target.posPWeek1 = Utils.findRequiredViewAsType(source, R.id.posPWeek1, "field 'posPWeek1'", ProgressBar.class);
    target.negPWeek2 = Utils.findRequiredViewAsType(source, R.id.negPWeek2, "field 'negPWeek2'", ProgressBar.class);
    target.posPWeek2 = Utils.findRequiredViewAsType(source, R.id.posPWeek2, "field 'posPWeek2'", ProgressBar.class);
    target.negPMonth1 = Utils.findRequiredViewAsType(source, R.id.negPMonth1, "field 'negPMonth1'", ProgressBar.class);
    target.posPMonth1 = Utils.findRequiredViewAsType(source, R.id.posPMonth1, "field 'posPMonth1'", ProgressBar.class);
    target.negPWeek52 = Utils.findRequiredViewAsType(source, R.id.negPWeek52, "field 'negPWeek52'", ProgressBar.class);
    target.posPWeek52 = Utils.findRequiredViewAsType(source, R.id.posPWeek52, "field 'posPWeek52'", ProgressBar.class);
    target.tvDchg = Utils.findRequiredViewAsType(source, R.id.tvDchg, "field 'tvDchg'", TextView.class);
    target.tvW1Chng = Utils.findRequiredViewAsType(source, R.id.tvW1Chng, "field 'tvW1Chng'", TextView.class);
    target.tvW2Chng = Utils.findRequiredViewAsType(source, R.id.tvW2Chng, "field 'tvW2Chng'", TextView.class);
    target.tvM1Chng = Utils.findRequiredViewAsType(source, R.id.tvM1Chng, "field 'tvM1Chng'", TextView.class);
    target.tvW52Chng = Utils.findRequiredViewAsType(source, R.id.tvW52Chng, "field 'tvW52Chng'", TextView.class);
    target.negPMonth3 = Utils.findRequiredViewAsType(source, R.id.negPMonth3, "field 'negPMonth3'", ProgressBar.class);
    target.posPMonth3 = Utils.findRequiredViewAsType(source, R.id.posPMonth3, "field 'posPMonth3'", ProgressBar.class);
    target.tvM3Chng = Utils.findRequiredViewAsType(source, R.id.tvM3Chng, "field 'tvM3Chng'", TextView.class);
    target.negPYear2 = Utils.findRequiredViewAsType(source, R.id.negPYear2, "field 'negPYear2'", ProgressBar.class);
    target.posPYear2 = Utils.findRequiredViewAsType(source, R.id.posPYear2, "field 'posPYear2'", ProgressBar.class);
    target.tvYear2 = Utils.findRequiredViewAsType(source, R.id.tvYear2, "field 'tvYear2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPerformance target = this.target;
    // A second call throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call is caught by the
    // check above.
    this.target = null;

    // From here on the fragment's view fields are null, so any code that touches them must run
    // only while the binding is live.
    target.negPDay1 = null;
    target.posPDay1 = null;
    target.negPWeek1 = null;
    target.posPWeek1 = null;
    target.negPWeek2 = null;
    target.posPWeek2 = null;
    target.negPMonth1 = null;
    target.posPMonth1 = null;
    target.negPWeek52 = null;
    target.posPWeek52 = null;
    target.tvDchg = null;
    target.tvW1Chng = null;
    target.tvW2Chng = null;
    target.tvM1Chng = null;
    target.tvW52Chng = null;
    target.negPMonth3 = null;
    target.posPMonth3 = null;
    target.tvM3Chng = null;
    target.negPYear2 = null;
    target.posPYear2 = null;
    target.tvYear2 = null;
  }
}
