/*
 * Binds FragLedgerBO's seven view fields (the two date rows and labels, the list, the message text
 * and the switcher) to the ledger layout by id. It sets all of them to null on unbind, so the
 * fragment no longer holds the views.
 */
package rs.quamenia.krchoksey.screen.backoffice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragLedgerBO_ViewBinding implements Unbinder {
  private FragLedgerBO target;

  @UiThread
  public FragLedgerBO_ViewBinding(FragLedgerBO target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the ledger layout
    // must contain all seven views.
    target.llFromDL = Utils.findRequiredViewAsType(source, R.id.llFromDL, "field 'llFromDL'", LinearLayout.class);
    target.llToDL = Utils.findRequiredViewAsType(source, R.id.llToDL, "field 'llToDL'", LinearLayout.class);
    target.tvDateFromL = Utils.findRequiredViewAsType(source, R.id.tvDateFromL, "field 'tvDateFromL'", TextView.class);
    target.tvDateToL = Utils.findRequiredViewAsType(source, R.id.tvDateToL, "field 'tvDateToL'", TextView.class);
    target.rvLedger = Utils.findRequiredViewAsType(source, R.id.rvLedger, "field 'rvLedger'", RecyclerView.class);
    target.tvLoadL = Utils.findRequiredViewAsType(source, R.id.tvLoadL, "field 'tvLoadL'", TextView.class);
    target.vsLedger = Utils.findRequiredViewAsType(source, R.id.vsLedger, "field 'vsLedger'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLedgerBO target = this.target;
    // Guards against a second unbind. FragLedgerBO.onDestroy calls unbind once, behind a null
    // check on its Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, callbacks that touch these views throw, and their catch blocks pass the
    // exception to StatMethod.sendCrashlytics.
    target.llFromDL = null;
    target.llToDL = null;
    target.tvDateFromL = null;
    target.tvDateToL = null;
    target.rvLedger = null;
    target.tvLoadL = null;
    target.vsLedger = null;
  }
}
