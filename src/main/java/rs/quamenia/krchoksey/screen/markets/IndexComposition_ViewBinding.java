/*
 * Binds the views of the IndexComposition screen to its fields by layout id, and clears them
 * again. The constructor looks up each of 27 ids under a root view and casts the result to the
 * field's type. unbind nulls every field and the stored target, and it can succeed only once per
 * binding.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class IndexComposition_ViewBinding implements Unbinder {
  /**
   * The screen being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private IndexComposition target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups fail.
   */
  @UiThread
  public IndexComposition_ViewBinding(IndexComposition target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same fields can be bound from a view other than the window.
   */
  @UiThread
  public IndexComposition_ViewBinding(IndexComposition target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing under source or the view has another type, so every id below must exist in the
    // layout. The first twelve bindings form three groups (Sym, Col1 and Col2), each made of a
    // TextView, a ViewFlipper, a sub TextView and a LinearLayout.
    target.tvColSymCH = Utils.findRequiredViewAsType(source, R.id.tvColSym_CH, "field 'tvColSymCH'", TextView.class);
    target.imgFlipSymCH = Utils.findRequiredViewAsType(source, R.id.imgFlipSym_CH, "field 'imgFlipSymCH'", ViewFlipper.class);
    target.tvColumnSubCH = Utils.findRequiredViewAsType(source, R.id.tvColumn_sub_CH, "field 'tvColumnSubCH'", TextView.class);
    target.rlColSymCH = Utils.findRequiredViewAsType(source, R.id.rlColSym_CH, "field 'rlColSymCH'", LinearLayout.class);
    target.tvColumn1CH = Utils.findRequiredViewAsType(source, R.id.tvColumn1_CH, "field 'tvColumn1CH'", TextView.class);
    target.imgFlipCol1CH = Utils.findRequiredViewAsType(source, R.id.imgFlipCol1_CH, "field 'imgFlipCol1CH'", ViewFlipper.class);
    target.tvColumn1SubCH = Utils.findRequiredViewAsType(source, R.id.tvColumn1_sub_CH, "field 'tvColumn1SubCH'", TextView.class);
    target.rlCol1CH = Utils.findRequiredViewAsType(source, R.id.rlCol1_CH, "field 'rlCol1CH'", LinearLayout.class);
    target.tvColumn2CH = Utils.findRequiredViewAsType(source, R.id.tvColumn2_CH, "field 'tvColumn2CH'", TextView.class);
    target.imgFlipCol2CH = Utils.findRequiredViewAsType(source, R.id.imgFlipCol2_CH, "field 'imgFlipCol2CH'", ViewFlipper.class);
    target.tvColumn2SubCH = Utils.findRequiredViewAsType(source, R.id.tvColumn2_sub_CH, "field 'tvColumn2SubCH'", TextView.class);
    target.rlCol2CH = Utils.findRequiredViewAsType(source, R.id.rlCol2_CH, "field 'rlCol2CH'", LinearLayout.class);
    // The remaining fields use ids ending in IC rather than the _CH ids of the three column groups
    // above.
    target.listIC = Utils.findRequiredViewAsType(source, R.id.listIC, "field 'listIC'", ListView.class);
    target.viewSwitchIC = Utils.findRequiredViewAsType(source, R.id.viewSwitchIC, "field 'viewSwitchIC'", ViewSwitcher.class);
    target.imgBackIC = Utils.findRequiredViewAsType(source, R.id.imgBackIC, "field 'imgBackIC'", ImageView.class);
    target.symShortIC = Utils.findRequiredViewAsType(source, R.id.symShortIC, "field 'symShortIC'", TextView.class);
    target.tvExchIC = Utils.findRequiredViewAsType(source, R.id.tvExchIC, "field 'tvExchIC'", TextView.class);
    target.tvLTPIC = Utils.findRequiredViewAsType(source, R.id.tvLTPIC, "field 'tvLTPIC'", TextView.class);
    target.tvChangeIC = Utils.findRequiredViewAsType(source, R.id.tvChangeIC, "field 'tvChangeIC'", TextView.class);
    target.tvPercChngIC = Utils.findRequiredViewAsType(source, R.id.tvPercChngIC, "field 'tvPercChngIC'", TextView.class);
    target.imgExpandIC = Utils.findRequiredViewAsType(source, R.id.imgExpandIC, "field 'imgExpandIC'", ImageView.class);
    target.tvOpenIC = Utils.findRequiredViewAsType(source, R.id.tvOpenIC, "field 'tvOpenIC'", TextView.class);
    target.tvHighIC = Utils.findRequiredViewAsType(source, R.id.tvHighIC, "field 'tvHighIC'", TextView.class);
    target.tvLowIC = Utils.findRequiredViewAsType(source, R.id.tvLowIC, "field 'tvLowIC'", TextView.class);
    target.tvCloseIC = Utils.findRequiredViewAsType(source, R.id.tvCloseIC, "field 'tvCloseIC'", TextView.class);
    target.tvLoadIC = Utils.findRequiredViewAsType(source, R.id.tvLoadIC, "field 'tvLoadIC'", TextView.class);
    target.llDetailIc = Utils.findRequiredViewAsType(source, R.id.llDetailIc, "field 'llDetailIc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexComposition target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above instead of nulling the
    // fields again.
    this.target = null;

    // Dropping each reference keeps the screen from holding its views reachable after unbinding.
    target.tvColSymCH = null;
    target.imgFlipSymCH = null;
    target.tvColumnSubCH = null;
    target.rlColSymCH = null;
    target.tvColumn1CH = null;
    target.imgFlipCol1CH = null;
    target.tvColumn1SubCH = null;
    target.rlCol1CH = null;
    target.tvColumn2CH = null;
    target.imgFlipCol2CH = null;
    target.tvColumn2SubCH = null;
    target.rlCol2CH = null;
    target.listIC = null;
    target.viewSwitchIC = null;
    target.imgBackIC = null;
    target.symShortIC = null;
    target.tvExchIC = null;
    target.tvLTPIC = null;
    target.tvChangeIC = null;
    target.tvPercChngIC = null;
    target.imgExpandIC = null;
    target.tvOpenIC = null;
    target.tvHighIC = null;
    target.tvLowIC = null;
    target.tvCloseIC = null;
    target.tvLoadIC = null;
    target.llDetailIc = null;
  }
}
