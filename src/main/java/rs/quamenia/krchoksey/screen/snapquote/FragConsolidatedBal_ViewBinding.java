/*
 * Connects FragConsolidatedBal's seven @BindView fields to views in the inflated consolited layout
 * and later clears them. The constructor looks up each id in source and assigns it to the target's
 * field. unbind drops the target reference and nulls the same seven fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Returned by ButterKnife.bind in onCreateView and kept by the fragment as its unbinder.
 */
public class FragConsolidatedBal_ViewBinding implements Unbinder {
  private FragConsolidatedBal target;

  @UiThread
  public FragConsolidatedBal_ViewBinding(FragConsolidatedBal target, View source) {
    this.target = target;

    target.lvConsolitedF = Utils.findRequiredViewAsType(source, R.id.lvConsolitedF, "field 'lvConsolitedF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    // The lookup uses R.id.tvLoadSC, while the quoted description names the field tvLoadSF.
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSC, "field 'tvLoadSF'", TextView.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragConsolidatedBal target = this.target;
    // target is cleared before the fields, so any further unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvConsolitedF = null;
    target.tvDateSF = null;
    target.tvLoadSF = null;
    target.llHeaderCol = null;
    target.llKeyHeadF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
  }
}
