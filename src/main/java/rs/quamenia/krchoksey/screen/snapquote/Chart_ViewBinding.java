/*
 * Connects the six Chart view fields to their views by id and clears them again on unbind. The
 * one-argument constructor searches from the activity's decor view. unbind works once; a second
 * call throws IllegalStateException because target is already null.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class Chart_ViewBinding implements Unbinder {
  private Chart target;

  @UiThread
  public Chart_ViewBinding(Chart target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Chart_ViewBinding(Chart target, View source) {
    this.target = target;

    // Each lookup is a required one, so the layout must contain every one of these ids with a view
    // of the stated type for binding to succeed.
    target.webViewCC = Utils.findRequiredViewAsType(source, R.id.webViewCC, "field 'webViewCC'", WebView.class);
    target.tvLoadCL = Utils.findRequiredViewAsType(source, R.id.tvLoadCL, "field 'tvLoadCL'", TextView.class);
    target.tvBackCC = Utils.findRequiredViewAsType(source, R.id.tvBackCC, "field 'tvBackCC'", ImageView.class);
    target.ivSellChart = Utils.findRequiredViewAsType(source, R.id.ivSellChart, "field 'ivSellChart'", ImageView.class);
    target.ivBuyChart = Utils.findRequiredViewAsType(source, R.id.ivBuyChart, "field 'ivBuyChart'", ImageView.class);
    target.ivAddCC = Utils.findRequiredViewAsType(source, R.id.ivAddCC, "field 'ivAddCC'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Chart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.webViewCC = null;
    target.tvLoadCL = null;
    target.tvBackCC = null;
    target.ivSellChart = null;
    target.ivBuyChart = null;
    target.ivAddCC = null;
  }
}
