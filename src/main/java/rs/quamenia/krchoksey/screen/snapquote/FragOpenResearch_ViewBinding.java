/*
 * Wires the research fragment's fields to views in an inflated layout and later releases them. The
 * constructor looks up seven views by id, each cast to its expected widget type, and unbind nulls
 * the same fields so the fragment no longer holds the layout. unbind must come after construction
 * and can succeed only once.
 */
package rs.quamenia.krchoksey.screen.snapquote;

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

public class FragOpenResearch_ViewBinding implements Unbinder {
  private FragOpenResearch target;

  @UiThread
  public FragOpenResearch_ViewBinding(FragOpenResearch target, View source) {
    // Kept so unbind can reach the same fragment; unbind sets it to null to mark the bindings as
    // gone.
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws, naming the field, when the id is absent
    // from source or the view has another type.
    target.vsResearch = Utils.findRequiredViewAsType(source, R.id.vsResearch, "field 'vsResearch'", ViewSwitcher.class);
    target.tvLoadRes = Utils.findRequiredViewAsType(source, R.id.tvLoadRes, "field 'tvLoadRes'", TextView.class);
    target.rvRsrsch = Utils.findRequiredViewAsType(source, R.id.rvRsrsch, "field 'rvRsrsch'", RecyclerView.class);
    target.spCatR = Utils.findRequiredViewAsType(source, R.id.spCatR, "field 'spCatR'", Spinner.class);
    target.spSegR = Utils.findRequiredViewAsType(source, R.id.spSegR, "field 'spSegR'", Spinner.class);
    target.spTypeR = Utils.findRequiredViewAsType(source, R.id.spTypeR, "field 'spTypeR'", Spinner.class);
    target.imgFilterR = Utils.findRequiredViewAsType(source, R.id.imgFilterR, "field 'imgFilterR'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOpenResearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsResearch = null;
    target.tvLoadRes = null;
    target.rvRsrsch = null;
    target.spCatR = null;
    target.spSegR = null;
    target.spTypeR = null;
    target.imgFilterR = null;
  }
}
