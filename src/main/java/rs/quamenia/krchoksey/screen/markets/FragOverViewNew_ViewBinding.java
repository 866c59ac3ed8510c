/*
 * Links the 26 view fields of FragOverViewNew to views looked up by id in a layout, and releases
 * them on unbind. The constructor fills each field from the source view and fails on the first id
 * that is absent or of the wrong class. unbind clears the target reference and then sets every
 * field back to null. The fields are written directly from this class, so in FragOverViewNew they
 * must stay non-private.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragOverViewNew_ViewBinding implements Unbinder {
  private FragOverViewNew target;

  /**
   * Marked for the UI thread. The lookups read the view hierarchy under source, which must contain
   * every id listed below.
   */
  @UiThread
  public FragOverViewNew_ViewBinding(FragOverViewNew target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field when
    // the id is missing from source or the view found cannot be cast to the given class. A layout
    // change that drops or retypes a view therefore breaks binding here.
    target.tvLtpS_I = Utils.findRequiredViewAsType(source, R.id.tvLtpS_I, "field 'tvLtpS_I'", TextView.class);
    target.tvChgS_I = Utils.findRequiredViewAsType(source, R.id.tvChgS_I, "field 'tvChgS_I'", TextView.class);
    target.tvChgPS_I = Utils.findRequiredViewAsType(source, R.id.tvChgPS_I, "field 'tvChgPS_I'", TextView.class);
    target.tvLtpN_I = Utils.findRequiredViewAsType(source, R.id.tvLtpN_I, "field 'tvLtpN_I'", TextView.class);
    target.tvChgN_I = Utils.findRequiredViewAsType(source, R.id.tvChgN_I, "field 'tvChgN_I'", TextView.class);
    target.tvChgPN_I = Utils.findRequiredViewAsType(source, R.id.tvChgPN_I, "field 'tvChgPN_I'", TextView.class);
    target.tvPendingO = Utils.findRequiredViewAsType(source, R.id.tvPendingO, "field 'tvPendingO'", TextView.class);
    target.tvCompO = Utils.findRequiredViewAsType(source, R.id.tvCompO, "field 'tvCompO'", TextView.class);
    target.tvCancelO = Utils.findRequiredViewAsType(source, R.id.tvCancelO, "field 'tvCancelO'", TextView.class);
    target.tvtotalO = Utils.findRequiredViewAsType(source, R.id.tvtotalO, "field 'tvtotalO'", TextView.class);
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.tvAvail, "field 'tvAvail'", TextView.class);
    target.tvMgnUtil = Utils.findRequiredViewAsType(source, R.id.tvMgnUtil, "field 'tvMgnUtil'", TextView.class);
    target.tvPnL = Utils.findRequiredViewAsType(source, R.id.tvPnL, "field 'tvPnL'", TextView.class);
    target.llPortDash = Utils.findRequiredViewAsType(source, R.id.llPortDash, "field 'llPortDash'", LinearLayout.class);
    target.tvPortValD = Utils.findRequiredViewAsType(source, R.id.tvPortValD, "field 'tvPortValD'", TextView.class);
    target.tvGLD = Utils.findRequiredViewAsType(source, R.id.tvGLD, "field 'tvGLD'", TextView.class);
    target.tvGLPD = Utils.findRequiredViewAsType(source, R.id.tvGLPD, "field 'tvGLPD'", TextView.class);
    target.tvLoadD = Utils.findRequiredViewAsType(source, R.id.tvLoadD, "field 'tvLoadD'", TextView.class);
    target.rvPos = Utils.findRequiredViewAsType(source, R.id.rvPos, "field 'rvPos'", RecyclerView.class);
    // rvWatch is bound as a ListView, so its declared type in FragOverViewNew must be ListView or
    // a supertype of it.
    target.rvWatch = Utils.findRequiredViewAsType(source, R.id.rvWatch, "field 'rvWatch'", ListView.class);
    target.llWatchMain = Utils.findRequiredViewAsType(source, R.id.llWatchMain, "field 'llWatchMain'", LinearLayout.class);
    target.tvWatchHead = Utils.findRequiredViewAsType(source, R.id.tvWatchHead, "field 'tvWatchHead'", TextView.class);
    // llOrder is looked up as a RelativeLayout, unlike the other ll fields here, which are
    // LinearLayouts.
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.llOrder, "field 'llOrder'", RelativeLayout.class);
    target.llMainPos = Utils.findRequiredViewAsType(source, R.id.llMainPos, "field 'llMainPos'", LinearLayout.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.llLimit, "field 'llLimit'", LinearLayout.class);
    target.vsPos = Utils.findRequiredViewAsType(source, R.id.vsPos, "field 'vsPos'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOverViewNew target = this.target;
    // A second call finds target already null and throws, so the fragment must unbind only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be collected while the fragment object lives on;
    // code in FragOverViewNew that reads them afterwards sees null.
    target.tvLtpS_I = null;
    target.tvChgS_I = null;
    target.tvChgPS_I = null;
    target.tvLtpN_I = null;
    target.tvChgN_I = null;
    target.tvChgPN_I = null;
    target.tvPendingO = null;
    target.tvCompO = null;
    target.tvCancelO = null;
    target.tvtotalO = null;
    target.tvAvail = null;
    target.tvMgnUtil = null;
    target.tvPnL = null;
    target.llPortDash = null;
    target.tvPortValD = null;
    target.tvGLD = null;
    target.tvGLPD = null;
    target.tvLoadD = null;
    target.rvPos = null;
    target.rvWatch = null;
    target.llWatchMain = null;
    target.tvWatchHead = null;
    target.llOrder = null;
    target.llMainPos = null;
    target.llLimit = null;
    target.vsPos = null;
  }
}
