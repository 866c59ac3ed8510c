/*
 * Connects FragSpreadChanges' annotated fields to the views of its inflated layout and clears them
 * again. The constructor looks up each view by id and type and fails when one is missing or of
 * another type. unbind works once; a second call throws IllegalStateException, which
 * FragSpreadChanges.onDestroy catches.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSpreadChanges_ViewBinding implements Unbinder {
  private FragSpreadChanges target;

  @UiThread
  public FragSpreadChanges_ViewBinding(FragSpreadChanges target, View source) {
    this.target = target;

    target.tvLongSC = Utils.findRequiredViewAsType(source, R.id.tvLongSC, "field 'tvLongSC'", TextView.class);
    target.tvShortSC = Utils.findRequiredViewAsType(source, R.id.tvShortSC, "field 'tvShortSC'", TextView.class);
    target.rlLongSC = Utils.findRequiredViewAsType(source, R.id.rlLongSC, "field 'rlLongSC'", RelativeLayout.class);
    target.rlShortSC = Utils.findRequiredViewAsType(source, R.id.rlShortSC, "field 'rlShortSC'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerSC, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSpreadChanges target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail fast instead of nulling fields twice.
    this.target = null;

    target.tvLongSC = null;
    target.tvShortSC = null;
    target.rlLongSC = null;
    target.rlShortSC = null;
    target.pager = null;
  }
}
