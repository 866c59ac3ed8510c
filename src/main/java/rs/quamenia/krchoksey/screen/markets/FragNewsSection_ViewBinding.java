/*
 * Assigns the list, message text and switcher of a FragNewsSection from its inflated view in the
 * constructor. unbind reverses that once, nulling each field and the stored target.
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

public class FragNewsSection_ViewBinding implements Unbinder {
  private FragNewsSection target;

  @UiThread
  public FragNewsSection_ViewBinding(FragNewsSection target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks any of the three ids fails at bind time
    // rather than at first use.
    target.rvCorpNews = Utils.findRequiredViewAsType(source, R.id.rvCorpNews, "field 'rvCorpNews'", RecyclerView.class);
    target.tvLoadCorp = Utils.findRequiredViewAsType(source, R.id.tvLoadCorp, "field 'tvLoadCorp'", TextView.class);
    target.vsCorpNews = Utils.findRequiredViewAsType(source, R.id.vsCorpNews, "field 'vsCorpNews'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragNewsSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCorpNews = null;
    target.tvLoadCorp = null;
    target.vsCorpNews = null;
  }
}
