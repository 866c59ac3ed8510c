package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;

public class FragPeers_ViewBinding implements Unbinder {
  private FragPeers target;

  @UiThread
  public FragPeers_ViewBinding(FragPeers target, View source) {
    this.target = target;

    target.tvTypeP = Utils.findRequiredViewAsType(source, R.id.tvTypeP, "field 'tvTypeP'", MyTextView.class);
    target.spMktType = Utils.findRequiredViewAsType(source, R.id.spMktType, "field 'spMktType'", Spinner.class);
    target.vsPeers = Utils.findRequiredViewAsType(source, R.id.vsPeers, "field 'vsPeers'", ViewSwitcher.class);
    target.tvLoadP = Utils.findRequiredViewAsType(source, R.id.tvLoadP, "field 'tvLoadP'", TextView.class);
    // FragPeers.init later replaces this field with the view found under the same id in the
    // activity, so this binding only holds until then.
    target.rlHide = Utils.findRequiredViewAsType(source, R.id.rlHide, "field 'rlHide'", LinearLayout.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tvHide, "field 'tvHide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPeers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeP = null;
    target.spMktType = null;
    target.vsPeers = null;
    target.tvLoadP = null;
    target.rlHide = null;
    target.tvHide = null;
  }
}
