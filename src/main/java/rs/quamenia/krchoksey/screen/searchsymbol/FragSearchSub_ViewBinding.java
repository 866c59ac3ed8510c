/*
 * Binds eighteen view fields of FragSearchSub to views found by id under the given source view.
 * These include the search inputs, the results list, the loading text and switcher, the segment
 * and expiry spinners, and the layouts and labels for futures, call, put, strike and expiry
 * choices. Each lookup is required, so construction throws if any id is missing from the layout or
 * points to a view of another type. unbind releases every field and, once called, leaves the
 * binding empty, so a second call throws IllegalStateException.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragSearchSub_ViewBinding implements Unbinder {
    private FragSearchSub target;

    @UiThread
    public FragSearchSub_ViewBinding(FragSearchSub target, View source) {
        this.target = target;

        // ACTV and imgclearSS use the same ids, actvSS and imgclearSS, as in the Upstock binding.
        // Both layouts must therefore define these ids with compatible view types.
        target.ACTV = Utils.findRequiredViewAsType(source, R.id.actvSS, "field 'ACTV'", AutoCompleteTextView.class);
        target.editSS = Utils.findRequiredViewAsType(source, R.id.editSS, "field 'editSS'", EditText.class);
        target.rvSearchSS = Utils.findRequiredViewAsType(source, R.id.rvSearchSS, "field 'rvSearchSS'", RecyclerView.class);
        target.tvloadSS = Utils.findRequiredViewAsType(source, R.id.tvloadSS, "field 'tvloadSS'", TextView.class);
        target.imgclearSS = Utils.findRequiredViewAsType(source, R.id.imgclearSS, "field 'imgclearSS'", TextView.class);
        target.llCurrCommSS = Utils.findRequiredViewAsType(source, R.id.llCurrCommSS, "field 'llCurrCommSS'", LinearLayout.class);
        target.llCallPut = Utils.findRequiredViewAsType(source, R.id.llCallPut, "field 'llCallPut'", LinearLayout.class);
        target.llStrikeP = Utils.findRequiredViewAsType(source, R.id.llStrikeP, "field 'llStrikeP'", LinearLayout.class);
        target.llExpiryD = Utils.findRequiredViewAsType(source, R.id.llExpiryD, "field 'llExpiryD'", LinearLayout.class);
        target.tvFutSS = Utils.findRequiredViewAsType(source, R.id.tvFutSS, "field 'tvFutSS'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
        target.tvPut = Utils.findRequiredViewAsType(source, R.id.tvPut, "field 'tvPut'", TextView.class);
        target.spSegSS = Utils.findRequiredViewAsType(source, R.id.spSegSS, "field 'spSegSS'", Spinner.class);
        target.spExpD = Utils.findRequiredViewAsType(source, R.id.spExpD, "field 'spExpD'", Spinner.class);
        target.tvOptSS = Utils.findRequiredViewAsType(source, R.id.tvOptSS, "field 'tvOptSS'", TextView.class);
        target.llChooseExpiry = Utils.findRequiredViewAsType(source, R.id.llChooseExpiry, "field 'llChooseExpiry'", LinearLayout.class);
        target.tvHeaderSS = Utils.findRequiredViewAsType(source, R.id.tvHeaderSS, "field 'tvHeaderSS'", TextView.class);
        // The loading ViewSwitcher is the last required lookup. A missing view at any earlier id
        // throws before this line runs.
        target.viewSwitchLoad = Utils.findRequiredViewAsType(source, R.id.viewSwitchLoad, "field 'viewSwitchLoad'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragSearchSub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so an unbind that fails partway
        // still cannot be repeated.
        this.target = null;

        target.ACTV = null;
        target.editSS = null;
        target.rvSearchSS = null;
        target.tvloadSS = null;
        target.imgclearSS = null;
        target.llCurrCommSS = null;
        target.llCallPut = null;
        target.llStrikeP = null;
        target.llExpiryD = null;
        target.tvFutSS = null;
        target.tvCall = null;
        target.tvPut = null;
        target.spSegSS = null;
        target.spExpD = null;
        target.tvOptSS = null;
        target.llChooseExpiry = null;
        target.tvHeaderSS = null;
        target.viewSwitchLoad = null;
    }
}
