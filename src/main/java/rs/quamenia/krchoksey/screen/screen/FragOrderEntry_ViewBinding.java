/*
 * Connects the views of a FragOrderEntry layout to that fragment's fields, and later disconnects
 * them. The constructor looks up each view in `source` by resource id, checks its type and assigns
 * it to the matching field. `unbind` hands back the stored target once and sets each of those
 * fields to null. The constructor must run before `unbind`. Calling `unbind` a second time throws,
 * because the target reference is cleared on the first call.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Holds the bound fragment from construction until `unbind`. A null `target` is how this binding
 * records that it has already been released.
 */
public class FragOrderEntry_ViewBinding implements Unbinder {
    /**
     * Non-null only between the constructor and the first `unbind`. `unbind` checks it to refuse a
     * repeat call.
     */
    private FragOrderEntry target;

    /**
     * `source` must be a view tree that contains every id below. `Utils.findRequiredViewAsType`
     * throws IllegalStateException, naming the quoted field, if an id is missing or the view has
     * another type. Lookups run in order, so if one fails, the fields assigned before it stay set
     * on the target.
     */
    @UiThread
    public FragOrderEntry_ViewBinding(FragOrderEntry target, View source) {
        this.target = target;

        target.llTriggerRangePO = Utils.findRequiredViewAsType(source, R.id.llTriggerRangePO, "field 'llTriggerRangePO'", LinearLayout.class);
        // Field names need not match ids. For example, `spOrdType` is filled from `spinOrdTypePO`.
        // The quoted text uses the field name, so an error message points to the Java field and
        // not to the layout id.
        target.spOrdType = Utils.findRequiredViewAsType(source, R.id.spinOrdTypePO, "field 'spOrdType'", Spinner.class);
        target.spProduct = Utils.findRequiredViewAsType(source, R.id.spinProdPO, "field 'spProduct'", Spinner.class);
        target.spValid = Utils.findRequiredViewAsType(source, R.id.spinValidPO, "field 'spValid'", Spinner.class);
        // `buy` and `sell` must be ImageView instances or subclasses. Any other widget at these
        // ids fails the type check.
        target.buy = Utils.findRequiredViewAsType(source, R.id.buyPO, "field 'buy'", ImageView.class);
        target.sell = Utils.findRequiredViewAsType(source, R.id.sellPO, "field 'sell'", ImageView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvOrdValuePO, "field 'tvCost'", TextView.class);
        target.tvBid = Utils.findRequiredViewAsType(source, R.id.tvBidPrc, "field 'tvBid'", TextView.class);
        target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAskPrc, "field 'tvAsk'", TextView.class);
        target.negPrc = Utils.findRequiredViewAsType(source, R.id.negPrcPO, "field 'negPrc'", TextView.class);
        target.posPrc = Utils.findRequiredViewAsType(source, R.id.posPrcPO, "field 'posPrc'", TextView.class);
        target.negTrigPrc = Utils.findRequiredViewAsType(source, R.id.negTrigPrcPO, "field 'negTrigPrc'", TextView.class);
        target.posTrigPrc = Utils.findRequiredViewAsType(source, R.id.posTrigPrcPO, "field 'posTrigPrc'", TextView.class);
        target.negDQ = Utils.findRequiredViewAsType(source, R.id.negDQPO, "field 'negDQ'", TextView.class);
        target.posDQ = Utils.findRequiredViewAsType(source, R.id.posDQPO, "field 'posDQ'", TextView.class);
        target.negQty = Utils.findRequiredViewAsType(source, R.id.negQtyPO, "field 'negQty'", TextView.class);
        target.posQty = Utils.findRequiredViewAsType(source, R.id.posQtyPO, "field 'posQty'", TextView.class);
        // `btnSubmit` comes from `btnPreviewPO` and is typed as TextView. A Button in the layout
        // still passes, since Button extends TextView.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnPreviewPO, "field 'btnSubmit'", TextView.class);
        target.btnMoreLessPO = Utils.findRequiredViewAsType(source, R.id.btnMoreLessPO, "field 'btnMoreLessPO'", TextView.class);
        target.tvAvllmt = Utils.findRequiredViewAsType(source, R.id.tvAvllmt, "field 'tvAvllmt'", TextView.class);
        target.tvTickSize = Utils.findRequiredViewAsType(source, R.id.tvTickSize, "field 'tvTickSize'", TextView.class);
        target.negSLSellBO = Utils.findRequiredViewAsType(source, R.id.negSLSellBO, "field 'negSLSellBO'", TextView.class);
        target.posSLSellBO = Utils.findRequiredViewAsType(source, R.id.posSLSellBO, "field 'posSLSellBO'", TextView.class);
        target.negTSLSellBO = Utils.findRequiredViewAsType(source, R.id.negTSLSellBO, "field 'negTSLSellBO'", TextView.class);
        target.posTSLSellBO = Utils.findRequiredViewAsType(source, R.id.posTSLSellBO, "field 'posTSLSellBO'", TextView.class);
        target.negSqOffSellBO = Utils.findRequiredViewAsType(source, R.id.negSqOffSellBO, "field 'negSqOffSellBO'", TextView.class);
        target.posSqOffSellBO = Utils.findRequiredViewAsType(source, R.id.posSqOffSellBO, "field 'posSqOffSellBO'", TextView.class);
        target.tvBuyRangePO = Utils.findRequiredViewAsType(source, R.id.tvBuyRangePO, "field 'tvBuyRangePO'", TextView.class);
        target.tvSellRangePO = Utils.findRequiredViewAsType(source, R.id.tvSellRangePO, "field 'tvSellRangePO'", TextView.class);
        target.tvBuyPerPO = Utils.findRequiredViewAsType(source, R.id.tvBuyPerPO, "field 'tvBuyPerPO'", TextView.class);
        target.tvSellPerPO = Utils.findRequiredViewAsType(source, R.id.tvSellPerPO, "field 'tvSellPerPO'", TextView.class);
        // The editable inputs are bound as EditText. A plain TextView at any of these ids would
        // fail the type check.
        target.etSqOffBO = Utils.findRequiredViewAsType(source, R.id.etSqOffBO, "field 'etSqOffBO'", EditText.class);
        target.etTSLBO = Utils.findRequiredViewAsType(source, R.id.etTSLBO, "field 'etTSLBO'", EditText.class);
        target.etDqty = Utils.findRequiredViewAsType(source, R.id.etDQPO, "field 'etDqty'", EditText.class);
        target.etTrgPrc = Utils.findRequiredViewAsType(source, R.id.etTrigPrcPO, "field 'etTrgPrc'", EditText.class);
        target.etQty = Utils.findRequiredViewAsType(source, R.id.etQtyPO, "field 'etQty'", EditText.class);
        target.etPrc = Utils.findRequiredViewAsType(source, R.id.etPricePO, "field 'etPrc'", EditText.class);
        target.etSLBO = Utils.findRequiredViewAsType(source, R.id.etSLBO, "field 'etSLBO'", EditText.class);
        target.llTriggereSell = Utils.findRequiredViewAsType(source, R.id.llTriggereSell, "field 'llTriggereSell'", LinearLayout.class);
        target.llTriggerBuy = Utils.findRequiredViewAsType(source, R.id.llTriggerBuy, "field 'llTriggerBuy'", LinearLayout.class);
        // `checkAMO` must be a CheckBox or a subclass of it.
        target.checkAMO = Utils.findRequiredViewAsType(source, R.id.checkAMO, "field 'checkAMO'", CheckBox.class);
        target.llAMOPO = Utils.findRequiredViewAsType(source, R.id.llAMOPO, "field 'llAMOPO'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so the nulling below still
        // reaches the fragment.
        FragOrderEntry target = this.target;
        // A second call lands here, because the first call left `this.target` null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor set, one for one. A field bound above but left
        // out here would keep its view reachable from the fragment.
        target.llTriggerRangePO = null;
        target.spOrdType = null;
        target.spProduct = null;
        target.spValid = null;
        target.buy = null;
        target.sell = null;
        target.tvCost = null;
        target.tvBid = null;
        target.tvAsk = null;
        target.negPrc = null;
        target.posPrc = null;
        target.negTrigPrc = null;
        target.posTrigPrc = null;
        target.negDQ = null;
        target.posDQ = null;
        target.negQty = null;
        target.posQty = null;
        target.btnSubmit = null;
        target.btnMoreLessPO = null;
        target.tvAvllmt = null;
        target.tvTickSize = null;
        target.negSLSellBO = null;
        target.posSLSellBO = null;
        target.negTSLSellBO = null;
        target.posTSLSellBO = null;
        target.negSqOffSellBO = null;
        target.posSqOffSellBO = null;
        target.tvBuyRangePO = null;
        target.tvSellRangePO = null;
        target.tvBuyPerPO = null;
        target.tvSellPerPO = null;
        target.etSqOffBO = null;
        target.etTSLBO = null;
        target.etDqty = null;
        target.etTrgPrc = null;
        target.etQty = null;
        target.etPrc = null;
        target.etSLBO = null;
        target.llTriggereSell = null;
        target.llTriggerBuy = null;
        target.checkAMO = null;
        target.llAMOPO = null;
    }
}
