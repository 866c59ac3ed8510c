/*
 * Wires DeleteScrip's six annotated view fields to views in its layout and clears them again.
 * Construction looks up each id in the source view and casts the result to the field's type,
 * failing if a view is absent or of another type. unbind nulls every field and can run only once.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class DeleteScrip_ViewBinding implements Unbinder {
  private DeleteScrip target;

  @UiThread
  public DeleteScrip_ViewBinding(DeleteScrip target) {
    // With no source given, the lookups run against the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteScrip_ViewBinding(DeleteScrip target, View source) {
    this.target = target;

    target.spWatchNamesDS = Utils.findRequiredViewAsType(source, R.id.spWatchNamesDS, "field 'spWatchNamesDS'", Spinner.class);
    target.rvDeleteScrip = Utils.findRequiredViewAsType(source, R.id.rvDeleteScrip, "field 'rvDeleteScrip'", RecyclerView.class);
    target.vsDS = Utils.findRequiredViewAsType(source, R.id.vsDS, "field 'vsDS'", ViewSwitcher.class);
    target.tvLoadDS = Utils.findRequiredViewAsType(source, R.id.tvLoadDS, "field 'tvLoadDS'", TextView.class);
    target.ivDelDS = Utils.findRequiredViewAsType(source, R.id.ivDelDS, "field 'ivDelDS'", ImageView.class);
    target.imgBackDS = Utils.findRequiredViewAsType(source, R.id.imgBackDS, "field 'imgBackDS'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteScrip target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWatchNamesDS = null;
    target.rvDeleteScrip = null;
    target.vsDS = null;
    target.tvLoadDS = null;
    target.ivDelDS = null;
    target.imgBackDS = null;
  }
}
