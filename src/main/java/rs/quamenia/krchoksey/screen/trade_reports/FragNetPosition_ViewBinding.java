/*
 * Wires the view fields of a FragNetPosition to views found in an inflated layout and later clears
 * them. The constructor looks up each of the eleven fields by resource id and keeps the fragment.
 * unbind() drops that stored fragment and nulls the same fields, so it may run only once per
 * binding, and the fragment must not use these fields afterwards.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragNetPosition_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind(), then null; unbind() relies on that null to
   * detect a second call.
   */
  private FragNetPosition target;

  @UiThread
  public FragNetPosition_ViewBinding(FragNetPosition target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the requested class, so a layout missing any of these views fails here
    // instead of at first use.
    target.spinScrip = Utils.findRequiredViewAsType(source, R.id.spinScripNP, "field 'spinScrip'", Spinner.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.valPositionPL = Utils.findRequiredViewAsType(source, R.id.valPositionPL, "field 'valPositionPL'", TextView.class);
    target.valmtmPL = Utils.findRequiredViewAsType(source, R.id.valmtmPL, "field 'valmtmPL'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.valrealPL = Utils.findRequiredViewAsType(source, R.id.valrealPL, "field 'valrealPL'", TextView.class);
    target.netMTM = Utils.findRequiredViewAsType(source, R.id.netMTM, "field 'netMTM'", TextView.class);
    // The field spinStatO is filled from the id spinExchNP, and tvLoad from tvLoadO; field names
    // and ids differ, so renaming either side needs care.
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinExchNP, "field 'spinStatO'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", RelativeLayout.class);
    target.vsNetPos = Utils.findRequiredViewAsType(source, R.id.vsNetPos, "field 'vsNetPos'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNetPosition target = this.target;
    // Reading and nulling this.target before the fields are cleared makes a repeated unbind()
    // throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinScrip = null;
    target.tvLoad = null;
    target.valPositionPL = null;
    target.valmtmPL = null;
    target.llHeader = null;
    target.valrealPL = null;
    target.netMTM = null;
    target.spinStatO = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsNetPos = null;
  }
}
