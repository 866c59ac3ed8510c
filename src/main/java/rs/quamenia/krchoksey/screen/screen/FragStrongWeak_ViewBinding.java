/*
 * Fills the seven @BindView fields of FragStrongWeak from the inflated view by id and expected
 * type. unbind sets them back to null, and a second unbind throws.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragStrongWeak_ViewBinding implements Unbinder {
  private FragStrongWeak target;

  @UiThread
  public FragStrongWeak_ViewBinding(FragStrongWeak target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tvLong, "field 'tvLong'", TextView.class);
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tvShort, "field 'tvShort'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pagerLSB, "field 'pager'", ViewPager.class);
    target.rlLong = Utils.findRequiredViewAsType(source, R.id.rlLongLSB, "field 'rlLong'", RelativeLayout.class);
    target.rlShort = Utils.findRequiredViewAsType(source, R.id.rlShortLSB, "field 'rlShort'", RelativeLayout.class);
    target.spSector = Utils.findRequiredViewAsType(source, R.id.spSectorSH2, "field 'spSector'", Spinner.class);
    target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH2, "field 'spExch'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragStrongWeak target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLong = null;
    target.tvShort = null;
    target.pager = null;
    target.rlLong = null;
    target.rlShort = null;
    target.spSector = null;
    target.spExch = null;
  }
}
