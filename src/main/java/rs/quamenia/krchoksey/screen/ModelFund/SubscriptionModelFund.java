package rs.quamenia.krchoksey.screen.ModelFund;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.OrderEntry.PlaceOrderP;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Shows one model basket, handed over as the "object" extra (a GetSetBasketList): its name, its
 * description, its minimum amount and the stocks it holds, each row with the stock's price, return,
 * entry price, quantity and weight, and Buy, Sell, Details and Chart ("rmodelAction"). Invest steps
 * to the basket's orders (quantities and exchanges edited, stocks removed and added back through
 * "rmodel"), Confirm to their confirmation, and Place Order sends each as a market delivery buy.
 */
public class SubscriptionModelFund extends Activity implements View.OnClickListener, PlaceOrderP.PlaceOrderI {
    private GetSetBasketList object;
    private ILBA_PlaceOrderRModel adapter;
    private ILBA_PlaceOrderRModelAct adapterAct;
    private ILBA_PlcOrdRModActRem adapterRem;
    private ILBA_PlaceOrderRModelCon adapterCon;
    private ListView lvStocksSMF, lvRemovedSMF;
    private TextView tvNextSMF;
    private Dialog dialogLoad;
    private int count;
    private String replies = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        object = (GetSetBasketList) getIntent().getSerializableExtra("object");
        if (object == null) {
            finish();
            return;
        }
        setContentView(R.layout.subscription_model_fund);
        ((TextView) findViewById(R.id.tvNameSMF)).setText(object.getName());
        ((TextView) findViewById(R.id.tvDescSMF)).setText(object.getDesc());
        ((TextView) findViewById(R.id.tvMinSMF)).setText("Minimum amount: " + object.getMinAmnt());

        List<StockLst> stocks = object.getStockLst();
        adapter = new ILBA_PlaceOrderRModel(this, (stocks == null) ? new ArrayList<StockLst>() : stocks);
        lvStocksSMF = (ListView) findViewById(R.id.lvStocksSMF);
        lvStocksSMF.setAdapter(adapter);
        lvRemovedSMF = (ListView) findViewById(R.id.lvRemovedSMF);
        tvNextSMF = (TextView) findViewById(R.id.tvNextSMF);
        tvNextSMF.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("rmodel");
        filter.addAction("rmodelAction");
        // The adapters' broadcasts are the app's own.
        StatMethod.registerAppReceiver(this, rModel, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(rModel);
    }

    /** "rmodelAction" (type, pos): a stock of the list acted on; "rmodel" (remove/add, pos): a stock moved between the orders and the removed. */
    private BroadcastReceiver rModel = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int pos = intent.getIntExtra("pos", -1);
            String type = intent.getStringExtra("type");
            if (intent.getAction().equals("rmodelAction")) {
                StockLst s = adapter.getList().get(pos);
                ESI_Master esi = new ESI_Master();
                StatMethod.action(esi.getExchID(s.getExch()), esi.getSegID(s.getExch(), "E"), scripId(s), type, SubscriptionModelFund.this, "ModelFund");
                return;
            }
            List<StockLst> from = type.equals("remove") ? adapterAct.getList() : adapterRem.getList();
            (type.equals("remove") ? adapterRem.getList() : adapterAct.getList()).add(from.remove(pos));
            adapterAct.notifyDataSetChanged();
            adapterRem.notifyDataSetChanged();
        }
    };

    /** The stock's scrip id on its exchange (any exchange but NSE is BSE, as the adapters take it). */
    private static String scripId(StockLst s) {
        return s.getExch().equalsIgnoreCase("nse") ? s.getNseScripId() : s.getBseScripId();
    }

    /** The next step: the list to the orders, the orders to their confirmation, the confirmation to the orders sent. */
    @Override
    public void onClick(View view) {
        if (adapterAct == null) {
            adapterAct = new ILBA_PlaceOrderRModelAct(this, adapter.getList());
            adapterRem = new ILBA_PlcOrdRModActRem(this, new ArrayList<StockLst>());
            lvStocksSMF.setAdapter(adapterAct);
            lvRemovedSMF.setAdapter(adapterRem);
            lvRemovedSMF.setVisibility(View.VISIBLE);
            tvNextSMF.setText(R.string.fund_confirm);
        } else if (adapterCon == null) {
            adapterCon = new ILBA_PlaceOrderRModelCon(this, adapterAct.getList());
            lvStocksSMF.setAdapter(adapterCon);
            lvRemovedSMF.setVisibility(View.GONE);
            tvNextSMF.setText(R.string.fund_place_order);
        } else {
            // as FragBasketsScrips.executeOrders sends a basket's scrips: a market delivery buy of each stock
            count = adapterCon.getfinalList().size();
            if (count == 0)
                return;
            dialogLoad = new StatUI(this).progressDialog("Sending Order....");
            dialogLoad.show();
            PlaceOrderP orderP = new PlaceOrderP(this, this);
            for (StockLst s : adapterCon.getfinalList())
                orderP.placeOrder(s.getExch(), "EQ", scripId(s), "C", "B", "0", "" + s.getQty(), "", "DAY", "0", "MKT",
                        "N", "0", "", "", "N", "N", "false", "", "", "", this);
        }
    }

    @Override
    public void successOrder(JSONObject responseObj) {
        try {
            String decrypted = new RequestHeader().decryptResponse(this, responseObj.getString("iv").trim(), responseObj.getString("data").trim());
            reply(new JSONObject(decrypted).getString("message").trim());
        } catch (Exception e) {
            reply(getString(R.string.paramError));
        }
    }

    @Override
    public void errorSendOrder() {
        reply(getString(R.string.stdErrMsg));
    }

    @Override
    public void paramError() {
        reply(getString(R.string.paramError));
    }

    @Override
    public void internetError() {
        reply(getString(R.string.internetError));
    }

    /** Gathers the orders' replies; after the last, shows them, then the Order Book. */
    private void reply(String message) {
        replies += message + "\n";
        if (--count > 0)
            return;
        dialogLoad.dismiss();
        Dialog dialog = new StatUI(this).createOneBtnDialog(false, replies.trim(), false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                startActivity(new Intent(SubscriptionModelFund.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 0));
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
