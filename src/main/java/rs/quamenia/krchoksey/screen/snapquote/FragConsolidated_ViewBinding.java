/*
 * Connects FragConsolidated's three @BindView fields to views in the consolited layout and clears
 * them again. The constructor assigns each field from source. unbind nulls all three and allows
 * only one call.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Created by ButterKnife.bind in onCreateView and unbound in onDestroyView.
 */
public class FragConsolidated_ViewBinding implements Unbinder {
  private FragConsolidated target;

  @UiThread
  public FragConsolidated_ViewBinding(FragConsolidated target, View source) {
    this.target = target;

    target.lvConsolitedF = Utils.findRequiredViewAsType(source, R.id.lvConsolitedF, "field 'lvConsolitedF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    // Looked up under R.id.tvLoadSC; a missing or wrongly typed view throws here.
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSC, "field 'tvLoadSF'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragConsolidated target = this.target;
    // Once target is null, a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvConsolitedF = null;
    target.tvDateSF = null;
    target.tvLoadSF = null;
  }
}
