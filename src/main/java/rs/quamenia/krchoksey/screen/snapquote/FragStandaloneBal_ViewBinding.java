/*
 * Assigns the seven view fields of a FragStandaloneBal from an inflated layout and nulls them
 * again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class
 * makes the constructor throw. unbind throws if called twice, because it clears the stored target
 * first.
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

public class FragStandaloneBal_ViewBinding implements Unbinder {
  private FragStandaloneBal target;

  @UiThread
  public FragStandaloneBal_ViewBinding(FragStandaloneBal target, View source) {
    this.target = target;

    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    // These lookups run in a different order from the fragment's field declarations, which changes
    // nothing since each assignment stands alone.
    target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
    target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
    target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
    target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragStandaloneBal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no references to
    // the old views.
    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvCurYrs = null;
    target.tvBefYrs = null;
    target.tvLoadSF = null;
    target.llHeaderCol = null;
    target.llKeyHeadF = null;
  }
}
