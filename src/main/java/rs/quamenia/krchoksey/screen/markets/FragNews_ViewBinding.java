/*
 * Binds FragNews's message text, view switcher and news list to views found by id in the given
 * source view. unbind nulls those three fields and the stored target, and throws if it is run
 * again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragNews_ViewBinding implements Unbinder {
  private FragNews target;

  @UiThread
  public FragNews_ViewBinding(FragNews target, View source) {
    this.target = target;

    // Each lookup is independent, but a failing lookup aborts the constructor and leaves any
    // fields assigned before it in place.
    target.tvLoadRNNews = Utils.findRequiredViewAsType(source, R.id.tvLoadRNNews, "field 'tvLoadRNNews'", TextView.class);
    target.viewSwitchRNNews = Utils.findRequiredViewAsType(source, R.id.viewSwitchRNNews, "field 'viewSwitchRNNews'", ViewSwitcher.class);
    target.lvRNNews = Utils.findRequiredViewAsType(source, R.id.lvRNNews, "field 'lvRNNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadRNNews = null;
    target.viewSwitchRNNews = null;
    target.lvRNNews = null;
  }
}
