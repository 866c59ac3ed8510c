/*
 * Connects FragCompanyInfo's eight @BindView fields to views in the inflated layout and later
 * clears them. The constructor looks up each id in source and writes the result into the target's
 * package-private field. unbind drops the target reference and nulls those same fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Created by ButterKnife.bind in FragCompanyInfo.onCreateView and returned to it as the Unbinder.
 */
public class FragCompanyInfo_ViewBinding implements Unbinder {
  private FragCompanyInfo target;

  @UiThread
  public FragCompanyInfo_ViewBinding(FragCompanyInfo target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field description is
    // used in that error message.
    target.tvLoadCI = Utils.findRequiredViewAsType(source, R.id.tvLoadCI, "field 'tvLoadCI'", TextView.class);
    target.tvIdAboutCI = Utils.findRequiredViewAsType(source, R.id.tvIdAboutCI, "field 'tvIdAboutCI'", TextView.class);
    target.tvSectorCI = Utils.findRequiredViewAsType(source, R.id.tvSectorCI, "field 'tvSectorCI'", TextView.class);
    target.tvIsinCI = Utils.findRequiredViewAsType(source, R.id.tvIsinCI, "field 'tvIsinCI'", TextView.class);
    target.tvCoCodeCI = Utils.findRequiredViewAsType(source, R.id.tvCoCodeCI, "field 'tvCoCodeCI'", TextView.class);
    target.tvBseSecIdCI = Utils.findRequiredViewAsType(source, R.id.tvBseSecIdCI, "field 'tvBseSecIdCI'", TextView.class);
    target.tvMoreCI = Utils.findRequiredViewAsType(source, R.id.tvMoreCI, "field 'tvMoreCI'", TextView.class);
    target.rvCI = Utils.findRequiredViewAsType(source, R.id.rvCI, "field 'rvCI'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragCompanyInfo target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadCI = null;
    target.tvIdAboutCI = null;
    target.tvSectorCI = null;
    target.tvIsinCI = null;
    target.tvCoCodeCI = null;
    target.tvBseSecIdCI = null;
    target.tvMoreCI = null;
    target.rvCI = null;
  }
}
