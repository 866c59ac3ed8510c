/*
 * Wires the views of one inflated layout into the fields of a FragFutures instance, then releases
 * them again. The constructor looks up each view by resource id under the given root view, checks
 * it against the field's type, and assigns it straight into the fragment's field. unbind undoes
 * this by setting the same fields to null. The only state is the target reference, set by the
 * constructor and cleared by the first unbind, so construction must come first and unbind can
 * succeed only once.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object and call unbind when its
 * views are torn down.
 */
public class FragFutures_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as its already-cleared marker.
     */
    private FragFutures target;

    /**
     * Runs on the main thread because it reads the view hierarchy. The layout under source must
     * contain every id below. A missing one throws partway through, and the fields assigned before
     * it stay set.
     */
    @UiThread
    public FragFutures_ViewBinding(FragFutures target, View source) {
        this.target = target;

        // Each typed lookup searches source for the id and casts the view to the given class. If
        // the id is absent or the view has another class, Butter Knife throws
        // IllegalStateException, and its message includes the quoted description naming the field.
        target.tvSpotPrcSF = Utils.findRequiredViewAsType(source, R.id.tvSpotPrcSF, "field 'tvSpotPrcSF'", TextView.class);
        target.tvSpotVolSF = Utils.findRequiredViewAsType(source, R.id.tvSpotVolSF, "field 'tvSpotVolSF'", TextView.class);
        target.spChartPeriod = Utils.findRequiredViewAsType(source, R.id.spChartPeriod, "field 'spChartPeriod'", Spinner.class);
        target.tvNearDate = Utils.findRequiredViewAsType(source, R.id.tvNearDate, "field 'tvNearDate'", TextView.class);
        target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tvNextDate, "field 'tvNextDate'", TextView.class);
        target.tvFarDate = Utils.findRequiredViewAsType(source, R.id.tvFarDate, "field 'tvFarDate'", TextView.class);
        target.tvSelectedP = Utils.findRequiredViewAsType(source, R.id.tvSelectedP, "field 'tvSelectedP'", TextView.class);
        target.llNearF = Utils.findRequiredViewAsType(source, R.id.llNearF, "field 'llNearF'", LinearLayout.class);
        target.llNextF = Utils.findRequiredViewAsType(source, R.id.llNextF, "field 'llNextF'", LinearLayout.class);
        target.llFarNext = Utils.findRequiredViewAsType(source, R.id.llFarNext, "field 'llFarNext'", LinearLayout.class);
        target.tvNearPrice = Utils.findRequiredViewAsType(source, R.id.tvNearPrice, "field 'tvNearPrice'", TextView.class);
        target.tvNearChangeP = Utils.findRequiredViewAsType(source, R.id.tvNearChangeP, "field 'tvNearChangeP'", TextView.class);
        target.tvNextPrice = Utils.findRequiredViewAsType(source, R.id.tvNextPrice, "field 'tvNextPrice'", TextView.class);
        target.tvNextChangeP = Utils.findRequiredViewAsType(source, R.id.tvNextChangeP, "field 'tvNextChangeP'", TextView.class);
        target.ivBuyF = Utils.findRequiredViewAsType(source, R.id.ivBuyF, "field 'ivBuyF'", ImageView.class);
        target.ivSellF = Utils.findRequiredViewAsType(source, R.id.ivSellF, "field 'ivSellF'", ImageView.class);
        target.tvFarPrice = Utils.findRequiredViewAsType(source, R.id.tvFarPrice, "field 'tvFarPrice'", TextView.class);
        target.llSpotVolSF = Utils.findRequiredViewAsType(source, R.id.llSpotVolSF, "field 'llSpotVolSF'", LinearLayout.class);
        target.rvViewSF = Utils.findRequiredViewAsType(source, R.id.rvViewSF, "field 'rvViewSF'", RecyclerView.class);
        target.viewSwitchSF = Utils.findRequiredViewAsType(source, R.id.viewSwitchSF, "field 'viewSwitchSF'", ViewSwitcher.class);
        target.tvFarChnageP = Utils.findRequiredViewAsType(source, R.id.tvFarChnageP, "field 'tvFarChnageP'", TextView.class);
        target.tvLoadF = Utils.findRequiredViewAsType(source, R.id.tvLoadF, "field 'tvLoadF'", TextView.class);
        target.tvOpenO = Utils.findRequiredViewAsType(source, R.id.tvOpenO, "field 'tvOpenO'", TextView.class);
        target.tvPrevCloseO = Utils.findRequiredViewAsType(source, R.id.tvPrevCloseO, "field 'tvPrevCloseO'", TextView.class);
        target.tvVolumeValue = Utils.findRequiredViewAsType(source, R.id.tvVolumeValue, "field 'tvVolumeValue'", TextView.class);
        target.tvOiValue = Utils.findRequiredViewAsType(source, R.id.tvOiValue, "field 'tvOiValue'", TextView.class);
        target.tvChnageOi = Utils.findRequiredViewAsType(source, R.id.tvChnageOi, "field 'tvChnageOi'", TextView.class);
        target.tvDaysRange = Utils.findRequiredViewAsType(source, R.id.tvDaysRange, "field 'tvDaysRange'", TextView.class);
        target.tvSelectedPeriod = Utils.findRequiredViewAsType(source, R.id.tvSelectedPeriod, "field 'tvSelectedPeriod'", TextView.class);
        // The field name and the layout id differ here (webView against webViewC). The description
        // quotes the field, so renaming either side means editing this line to match.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewC, "field 'webView'", WebView.class);
        target.imgRotateSO = Utils.findRequiredViewAsType(source, R.id.imgRotateSO, "field 'imgRotateSO'", ImageView.class);
        target.spChart = Utils.findRequiredViewAsType(source, R.id.spChart, "field 'spChart'", Spinner.class);
        target.tvMinCh = Utils.findRequiredViewAsType(source, R.id.tvMinCh, "field 'tvMinCh'", TextView.class);
        target.tv15MCh = Utils.findRequiredViewAsType(source, R.id.tv15MCh, "field 'tv15MCh'", TextView.class);
        target.tv1HCh = Utils.findRequiredViewAsType(source, R.id.tv1HCh, "field 'tv1HCh'", TextView.class);
        target.tv1DCh = Utils.findRequiredViewAsType(source, R.id.tv1DCh, "field 'tv1DCh'", TextView.class);
        target.tv1WCh = Utils.findRequiredViewAsType(source, R.id.tv1WCh, "field 'tv1WCh'", TextView.class);
        target.tv1YCh = Utils.findRequiredViewAsType(source, R.id.tv1YCh, "field 'tv1YCh'", TextView.class);
        // These six use the untyped lookup, which only checks that the id exists. Any view class
        // satisfies them, and the result is stored as a plain View.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
        target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
        // Typed again: ll1 to ll6 must be LinearLayout in the layout, unlike the view1 to view6
        // entries just above.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
        target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
        target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
        target.tvBidP = Utils.findRequiredViewAsType(source, R.id.tvBidP, "field 'tvBidP'", TextView.class);
        target.tvAskP = Utils.findRequiredViewAsType(source, R.id.tvAskP, "field 'tvAskP'", TextView.class);
        target.tvBidQ = Utils.findRequiredViewAsType(source, R.id.tvBidQ, "field 'tvBidQ'", TextView.class);
        // A new bound field needs a lookup here and a matching null assignment in unbind. Without
        // the lookup the field stays null; without the null assignment it keeps a view after
        // unbinding.
        target.tvAskQ = Utils.findRequiredViewAsType(source, R.id.tvAskQ, "field 'tvAskQ'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the instance field can be cleared before the fragment's
        // fields are nulled through the local.
        FragFutures target = this.target;
        // A second call throws instead of doing nothing, so each binding must be unbound exactly
        // once. For example, binding, unbinding, then unbinding again fails on the second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops this object's reference to the fragment, so a binder that outlives the view no
        // longer keeps the fragment reachable.
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the fragment holds no
        // views once its hierarchy is gone. Fragment code that runs after this must not touch
        // these fields until it is bound again.
        target.tvSpotPrcSF = null;
        target.tvSpotVolSF = null;
        target.spChartPeriod = null;
        target.tvNearDate = null;
        target.tvNextDate = null;
        target.tvFarDate = null;
        target.tvSelectedP = null;
        target.llNearF = null;
        target.llNextF = null;
        target.llFarNext = null;
        target.tvNearPrice = null;
        target.tvNearChangeP = null;
        target.tvNextPrice = null;
        target.tvNextChangeP = null;
        target.ivBuyF = null;
        target.ivSellF = null;
        target.tvFarPrice = null;
        target.llSpotVolSF = null;
        target.rvViewSF = null;
        target.viewSwitchSF = null;
        target.tvFarChnageP = null;
        target.tvLoadF = null;
        target.tvOpenO = null;
        target.tvPrevCloseO = null;
        target.tvVolumeValue = null;
        target.tvOiValue = null;
        target.tvChnageOi = null;
        target.tvDaysRange = null;
        target.tvSelectedPeriod = null;
        target.webView = null;
        target.imgRotateSO = null;
        target.spChart = null;
        target.tvMinCh = null;
        target.tv15MCh = null;
        target.tv1HCh = null;
        target.tv1DCh = null;
        target.tv1WCh = null;
        target.tv1YCh = null;
        // The untyped view1 to view6 fields are cleared the same way as the typed ones.
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.ll5 = null;
        target.ll6 = null;
        // The last four entries close the list, which must mirror the constructor's assignments
        // one to one.
        target.tvBidP = null;
        target.tvAskP = null;
        target.tvBidQ = null;
        target.tvAskQ = null;
    }
}
