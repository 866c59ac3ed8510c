/*
 * Shows a read-only confirmation list of the orders, one row per item with its symbol, exchange,
 * stored order value and quantity. No values are computed here: the order value is whatever was
 * last stored on the item, as the editing adapter's getView does.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

class ILBA_PlaceOrderRModelCon extends BaseAdapter {

    private Context context;
    /**
     * A copy of the caller's list holding the same StockLst items, so each row shows the exchange,
     * quantity and order value stored on its item at bind time.
     */
    private ArrayList<StockLst> list;
    private LayoutInflater inflater;
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_PlaceOrderRModelCon(Context context, List<StockLst> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    //************ get number of items and list *********************
    public ArrayList<StockLst> getfinalList(){
        // Returns the internal list itself rather than a copy.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    //***************************  Adapter methods ends here  ********************

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            if (convertView != null)
                holder = (ViewHolder) convertView.getTag();
            else{
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_placeorder_mod_confirm, null);
                holder.tvSymLPMC = (TextView) convertView.findViewById(R.id.tvSymLPMC);
                holder.tvExchLPMC = (TextView) convertView.findViewById(R.id.tvExchLPMC);
                holder.tvOrderValueLPMC = (TextView) convertView.findViewById(R.id.tvOrderValueLPMC);
                holder.tvQtyLPMC = (TextView) convertView.findViewById(R.id.tvQtyLPMC);
                convertView.setTag(holder);
            }
            StockLst s = list.get(position);

            String exch = s.getExch();
            double orderValue = s.getOrderValue();
            int qty = (int) s.getQty();
            String symbol = "";
            if (exch.equalsIgnoreCase("nse"))
                symbol = s.getNseTrdsym();
            else
                symbol = s.getBseTrdsym();

            holder.tvSymLPMC.setText(s.getSymbol());
            holder.tvExchLPMC.setText(exch);
            // Printed with two decimals, so an order value of 2455 shows as "2455.00".
            holder.tvOrderValueLPMC.setText(df.format(orderValue));
            holder.tvQtyLPMC.setText(qty+"");
        } catch (Exception e) {
            // A failure while binding is logged, and the view is returned as far as it was filled.
            Crashlytics.logException(e);
        }
        return convertView;
    }

    //************** Views Holder **************
    private class ViewHolder {
        private TextView tvSymLPMC;
        private TextView tvExchLPMC;
        private TextView tvOrderValueLPMC;
        private TextView tvQtyLPMC;
    }
    //************** Views Holder ends Here **************

}
