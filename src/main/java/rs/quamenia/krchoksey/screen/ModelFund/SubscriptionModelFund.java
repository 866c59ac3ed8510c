package rs.quamenia.krchoksey.screen.ModelFund;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

/**
 * Shows one model basket, handed over as the "object" extra (a GetSetBasketList): its name, its
 * description, its minimum amount and the stocks it holds, each row with the stock's price, return,
 * entry price, quantity and weight.
 */
public class SubscriptionModelFund extends Activity {
    private GetSetBasketList object;
    private ILBA_PlaceOrderRModel adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        object = (GetSetBasketList) getIntent().getSerializableExtra("object");
        if (object == null) {
            finish();
            return;
        }
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tvName = new TextView(this);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        tvName.setText(object.getName());
        root.addView(tvName);

        TextView tvDesc = new TextView(this);
        tvDesc.setText(object.getDesc());
        root.addView(tvDesc);

        TextView tvMin = new TextView(this);
        tvMin.setPadding(0, pad, 0, pad);
        tvMin.setText("Minimum amount: " + object.getMinAmnt());
        root.addView(tvMin);

        List<StockLst> stocks = object.getStockLst();
        adapter = new ILBA_PlaceOrderRModel(this, (stocks == null) ? new ArrayList<StockLst>() : stocks);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
