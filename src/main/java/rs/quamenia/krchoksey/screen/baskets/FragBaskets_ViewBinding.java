/*
 * Binds the list, the loading text and the create button of FragBaskets from its inflated layout.
 * Each field is looked up by id and checked for its type. unbind() nulls the same three fields and
 * drops the target, so calling it twice throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragBaskets_ViewBinding implements Unbinder {
  private FragBaskets target;

  @UiThread
  public FragBaskets_ViewBinding(FragBaskets target, View source) {
    this.target = target;

    target.rvBaskets = Utils.findRequiredViewAsType(source, R.id.rvBaskets, "field 'rvBaskets'", RecyclerView.class);
    target.tvLoadBaskets = Utils.findRequiredViewAsType(source, R.id.tvLoadBaskets, "field 'tvLoadBaskets'", TextView.class);
    target.btnCreateBasket = Utils.findRequiredViewAsType(source, R.id.btnCreateBasket, "field 'btnCreateBasket'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBaskets target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBaskets = null;
    target.tvLoadBaskets = null;
    target.btnCreateBasket = null;
  }
}
