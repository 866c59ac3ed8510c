package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragOptions_ViewBinding implements Unbinder {
  private FragOptions target;

  @UiThread
  public FragOptions_ViewBinding(FragOptions target, View source) {
    this.target = target;

    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);
    target.viewSwitchSF = Utils.findRequiredViewAsType(source, R.id.viewSwitchSF, "field 'viewSwitchSF'", ViewSwitcher.class);
    target.tvLoadO = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoadO'", TextView.class);
    target.tvExpDateO = Utils.findRequiredViewAsType(source, R.id.tvExpDateO, "field 'tvExpDateO'", TextView.class);
    target.tvNearDateO = Utils.findRequiredViewAsType(source, R.id.tvNearDateO, "field 'tvNearDateO'", TextView.class);
    target.tvNextDateO = Utils.findRequiredViewAsType(source, R.id.tvNextDateO, "field 'tvNextDateO'", TextView.class);
    target.tvFarDateO = Utils.findRequiredViewAsType(source, R.id.tvFarDateO, "field 'tvFarDateO'", TextView.class);
    // These three are fetched without a type check because the fragment holds them as plain View,
    // so only their presence is required.
    target.viewNearO = Utils.findRequiredView(source, R.id.viewNearO, "field 'viewNearO'");
    target.viewNextO = Utils.findRequiredView(source, R.id.viewNextO, "field 'viewNextO'");
    target.viewFarO = Utils.findRequiredView(source, R.id.viewFarO, "field 'viewFarO'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOptions target = this.target;
    // Because this.target is nulled before the fields are cleared, a second unbind call throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
    target.viewSwitchSF = null;
    target.tvLoadO = null;
    target.tvExpDateO = null;
    target.tvNearDateO = null;
    target.tvNextDateO = null;
    target.tvFarDateO = null;
    target.viewNearO = null;
    target.viewNextO = null;
    target.viewFarO = null;
  }
}
