/*
 * Copies eleven views from a source layout into the fields of a FragIndexAnalytics instance, and
 * unbind sets them all back to null. Each lookup fails if its id is missing or its view has a
 * different type, and the quoted field name labels that failure.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragIndexAnalytics_ViewBinding implements Unbinder {
  private FragIndexAnalytics target;

  @UiThread
  public FragIndexAnalytics_ViewBinding(FragIndexAnalytics target, View source) {
    this.target = target;

    target.imgExpandNA = Utils.findRequiredViewAsType(source, R.id.imgExpandNA, "field 'imgExpandNA'", ImageView.class);
    target.tvNiftyNA = Utils.findRequiredViewAsType(source, R.id.tvNiftyNA, "field 'tvNiftyNA'", TextView.class);
    target.tvBankNiftyNA = Utils.findRequiredViewAsType(source, R.id.tvBankNiftyNA, "field 'tvBankNiftyNA'", TextView.class);
    target.rlNiftyNA = Utils.findRequiredViewAsType(source, R.id.rlNiftyNA, "field 'rlNiftyNA'", RelativeLayout.class);
    target.rlBankNiftyNA = Utils.findRequiredViewAsType(source, R.id.rlBankNiftyNA, "field 'rlBankNiftyNA'", RelativeLayout.class);
    target.spCallPutNA = Utils.findRequiredViewAsType(source, R.id.spCallPutNA, "field 'spCallPutNA'", Spinner.class);
    // The ids do not match the field names here: tvNear reads tvnearP, tvNext reads tvnnextP,
    // tvFar reads tvfarP and tvSpot reads tvspotP. A renamed layout id must be changed in this
    // lookup too.
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tvnearP, "field 'tvNear'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvnnextP, "field 'tvNext'", TextView.class);
    target.tvFar = Utils.findRequiredViewAsType(source, R.id.tvfarP, "field 'tvFar'", TextView.class);
    target.tvSpot = Utils.findRequiredViewAsType(source, R.id.tvspotP, "field 'tvSpot'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerNA, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIndexAnalytics target = this.target;
    // Only one unbind is allowed; target is cleared before the fields, so a repeated call throws
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExpandNA = null;
    target.tvNiftyNA = null;
    target.tvBankNiftyNA = null;
    target.rlNiftyNA = null;
    target.rlBankNiftyNA = null;
    target.spCallPutNA = null;
    target.tvNear = null;
    target.tvNext = null;
    target.tvFar = null;
    target.tvSpot = null;
    target.pager = null;
  }
}
