/*
 * Wires the seven views of an ILBA_SSNew row into its ViewHolder fields by id, and clears them
 * again on unbind.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_SSNew$ViewHolder_ViewBinding implements Unbinder {
  private ILBA_SSNew.ViewHolder target;

  @UiThread
  public ILBA_SSNew$ViewHolder_ViewBinding(ILBA_SSNew.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type. The quoted field name labels the error
    // raised when the view is missing.
    target.tvSymNameSS = Utils.findRequiredViewAsType(source, R.id.tvSymNameSS, "field 'tvSymNameSS'", TextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tvExpDate, "field 'tvExpDate'", TextView.class);
    target.tvExchSS = Utils.findRequiredViewAsType(source, R.id.tvExchSS, "field 'tvExchSS'", TextView.class);
    target.addSS = Utils.findRequiredViewAsType(source, R.id.addSS, "field 'addSS'", TextView.class);
    target.buyss = Utils.findRequiredViewAsType(source, R.id.buyss, "field 'buyss'", TextView.class);
    target.sellss = Utils.findRequiredViewAsType(source, R.id.sellss, "field 'sellss'", TextView.class);
    target.llSearchMain = Utils.findRequiredViewAsType(source, R.id.llSearchMain, "field 'llSearchMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ILBA_SSNew.ViewHolder target = this.target;
    // unbind works only once: the target is cleared first, so a second call fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymNameSS = null;
    target.tvExpDate = null;
    target.tvExchSS = null;
    target.addSS = null;
    target.buyss = null;
    target.sellss = null;
    target.llSearchMain = null;
  }
}
