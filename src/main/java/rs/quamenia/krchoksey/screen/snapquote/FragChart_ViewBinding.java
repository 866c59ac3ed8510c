/*
 * Connects FragChart's WebView and six period tab fields to the views with the matching ids in the
 * inflated layout, then clears them on unbind. FragChart holds the returned object as its Unbinder
 * and releases it in onDestroy.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragChart_ViewBinding implements Unbinder {
  private FragChart target;

  @UiThread
  public FragChart_ViewBinding(FragChart target, View source) {
    this.target = target;

    // The WebView field is bound to the id webViewC, not to an id named after the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewC, "field 'webView'", WebView.class);
    // Each lookup throws when the id is absent or the view has another type, so all seven views
    // must exist in the chart layout.
    target.tvDayCh = Utils.findRequiredViewAsType(source, R.id.tvDayCh, "field 'tvDayCh'", TextView.class);
    target.tv15MCh = Utils.findRequiredViewAsType(source, R.id.tv15MCh, "field 'tv15MCh'", TextView.class);
    target.tv1HCh = Utils.findRequiredViewAsType(source, R.id.tv1HCh, "field 'tv1HCh'", TextView.class);
    target.tv1DCh = Utils.findRequiredViewAsType(source, R.id.tv1DCh, "field 'tv1DCh'", TextView.class);
    target.tv1WCh = Utils.findRequiredViewAsType(source, R.id.tv1WCh, "field 'tv1WCh'", TextView.class);
    target.tv1YCh = Utils.findRequiredViewAsType(source, R.id.tv1YCh, "field 'tv1YCh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragChart target = this.target;
    // Guards against a double unbind; after the first call the target reference is null and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any WebView callback or sensor callback that reaches loadWeb or a tab would find
    // null views.
    target.webView = null;
    target.tvDayCh = null;
    target.tv15MCh = null;
    target.tv1HCh = null;
    target.tv1DCh = null;
    target.tv1WCh = null;
    target.tv1YCh = null;
  }
}
