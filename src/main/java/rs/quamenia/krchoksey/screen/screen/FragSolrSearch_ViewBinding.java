/*
 * Binds the @BindView fields of FragSolrSearch to views in its inflated layout, and clears them
 * again so that the fragment does not keep those views after onDestroy.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Binds the five views of FragSolrSearch and clears them again in unbind.
 */
public class FragSolrSearch_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null once unbind has run, and that is how a repeated unbind is
   * detected.
   */
  private FragSolrSearch target;

  @UiThread
  public FragSolrSearch_ViewBinding(FragSolrSearch target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so the layout
    // must provide all five.
    target.searchViewl = Utils.findRequiredViewAsType(source, R.id.searchViewAS, "field 'searchViewl'", SearchView.class);
    target.llSearchMain = Utils.findRequiredViewAsType(source, R.id.llSearchMainAS, "field 'llSearchMain'", LinearLayout.class);
    target.rvTbSS = Utils.findRequiredViewAsType(source, R.id.rvTbSS, "field 'rvTbSS'", RecyclerView.class);
    target.vsSearch = Utils.findRequiredViewAsType(source, R.id.vsSearch, "field 'vsSearch'", ViewSwitcher.class);
    target.tvLoadSS = Utils.findRequiredViewAsType(source, R.id.tvLoadSS, "field 'tvLoadSS'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because the field is cleared before the views are set to null.
    FragSolrSearch target = this.target;
    // unbind may run only once; a second call throws, which is why onDestroy wraps it in a try.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind fails before touching the
    // fragment.
    this.target = null;

    // After this, any access to these fields in the fragment finds null, so code running after
    // onDestroy must not touch them.
    target.searchViewl = null;
    target.llSearchMain = null;
    target.rvTbSS = null;
    target.vsSearch = null;
    target.tvLoadSS = null;
  }
}
