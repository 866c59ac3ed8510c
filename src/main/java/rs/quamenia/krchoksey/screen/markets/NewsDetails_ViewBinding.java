/*
 * Binds NewsDetails' view fields to the views with matching resource ids, and unbind clears those
 * fields again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class NewsDetails_ViewBinding implements Unbinder {
  private NewsDetails target;

  @UiThread
  public NewsDetails_ViewBinding(NewsDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetails_ViewBinding(NewsDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has the wrong type, and the quoted
    // field name appears in the error message.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tvSectionName, "field 'tvSectionName'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvArtText = Utils.findRequiredViewAsType(source, R.id.tvArtText, "field 'tvArtText'", TextView.class);
    target.llNewsBack = Utils.findRequiredViewAsType(source, R.id.llNewsBack, "field 'llNewsBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetails target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeading = null;
    target.tvSectionName = null;
    target.tvDateTime = null;
    target.tvArtText = null;
    target.llNewsBack = null;
  }
}
