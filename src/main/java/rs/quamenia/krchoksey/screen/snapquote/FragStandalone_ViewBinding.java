/*
 * Assigns the list, date and loading views of a FragStandalone from an inflated layout and clears
 * them on unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind
 * throws because the target is already cleared.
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

public class FragStandalone_ViewBinding implements Unbinder {
  private FragStandalone target;

  @UiThread
  public FragStandalone_ViewBinding(FragStandalone target, View source) {
    this.target = target;

    // FragStandaloneBal binds this same ListView id, since both fragments inflate
    // R.layout.standalone.
    target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
    target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
    target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragStandalone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvStandAloneF = null;
    target.tvDateSF = null;
    target.tvLoadSF = null;
  }
}
