/*
 * Shows margin utilization entries as label and value rows, turning each server key into a
 * readable label and showing the value as received. Rows reuse views through a ViewHolder kept in
 * each row's tag, and the set of entries is fixed when the adapter is built.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
public class ILBAMgnUtilized extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    // Filled from the constructor argument. Adding to or removing from the caller's list later
    // does not change the rows shown, though the entry objects themselves are shared.
    private ArrayList<GetSetMgnUtilized> list;
    private ArrayList<String> keyList, valueList;

    public ILBAMgnUtilized(Context context, ArrayList<GetSetMgnUtilized> list) {
        super();
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is supplied. Its two text views are
        // looked up once and cached in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_marginutilized, null);

            holder.tvLabel = view.findViewById(R.id.tvLabelMG);
            holder.tvValue = view.findViewById(R.id.tvValueMG);
            view.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder set in the branch above, so the cast holds for
            // rows this adapter created.
            holder = (ViewHolder) view.getTag();
        }
        GetSetMgnUtilized get = list.get(i);
        // label starts as the raw key, so any key without a case below is shown exactly as sent.
        String label = get.getKey();
        // The value is shown as received, with no number formatting.
        String value = get.getValue();

        // Keys fall into groups: pending orders, executed margin, receivables, net option value,
        // exposure, CO and BO margin, realised amounts and total utilization. Each group has a
        // short label per segment: equity, derivatives or currency. String switch matching is
        // case-sensitive, so a key in other case falls to default.
        switch (get.getKey()){
            case "EQ_CNC_PEND":
                label = "Pending CNC";
                break;
            case "EQ_MRG_PEND":
                label = "Pending Eq Margin";
                break;
            case "EQ_INT_PEND":
                label = "Pending Eq Intraday";
                break;
            case "DRV_MRG_PEND":
                label = "Pending Drv Margin";
                break;
            case "DRV_INT_PEND":
                label = "Pending Drv Intraday";
                break;
            case "CURR_MRG_PEND":
                label = "Pending Curr Margin";
                break;
            case "CURR_INT_PEND":
                label = "Pending Curr Intraday";
                break;
            case "EQ_HYB_PEND":
                label = "Pending Hybrid";
                break;
            case "EQ_MTF_PEND":
                label = "Pending MTF";
                break;
            case "EQ_CNC":
                label = "Executed CNC";
                break;
            case "NSE_CNC_RECEIVABLE":
                label = "Nse Receivable";
                break;
            case "BSE_CNC_RECEIVABLE":
                label = "Bse Receivable";
                break;
            case "EQ_MRG_VAR":
                label = "Executed Eq Margin";
                break;
            case "EQ_INT_VAR":
                label = "Executed Eq Intraday";
                break;
            case "EQ_HYB_VAR":
                label = "Executed Eq Hybrid";
                break;
            case "EQ_MTF_VAR":
                label = "Executed Eq MTF";
                break;
            case "DRV_INTRADAY":
                label = "Executed Drv Span Intraday";
                break;
            case "DRV_MARGIN":
                label = "Executed Drv Span Margin";
                break;
            case "CURR_INTRADAY":
                label = "Executed Curr Span Intraday";
                break;
            case "CURR_MARGIN":
                label = "Executed Curr Span Margin";
                break;
            case "SPANB1":
                label = "Net option Value Drv Intraday";
                break;
            case "SPANB2":
                label = "Net option Value Drv Margin";
                break;
            case "SPANB3":
                label = "Net option Value Curr Intraday";
                break;
            case "SPANB4":
                label = "Net option Value Curr Margin";
                break;
            case "OPTION_SELL_PREMIUM":
                label = "Option sell premium";
                break;
            case "DRV_EXPO_INT":
                label = "Drv exposure Intraday";
                break;
            case "DRV_EXPO_MARGIN":
                label = "Drv exposure Margin";
                break;
            case "CURR_EXPO_INT":
                label = "Curr exposure Intraday";
                break;
            case "CURR_EXPO_MARGIN":
                label = "Curr exposure margin";
                break;
            case "EQ_CO":
                label = "Eq CO margin";
                break;
            case "DRV_CO":
                label = "Drv CO margin";
                break;
            case "CURR_CO":
                label = "Curr CO margin";
                break;
            case "EQ_BO":
                label = "Eq BO margin";
                break;
            case "DRV_BO":
                label = "Drv BO margin";
                break;
            case "CURR_BO":
                label = "Curr BO margin";
                break;
            case "EQ_INT_RPNL":
                label = "Realised Eq Intraday";
                break;
            case "EQ_MRG_RPNL":
                label = "Realised Eq Margin";
                break;
            case "EQ_CNC_RPNL":
                label = "Realised Eq CNC";
                break;
            case "DRV_INT_RPNL":
                label = "Realised Drv Intraday";
                break;
            case "DRV_MRG_RPNL":
                label = "Realised Drv Margin";
                break;
            case "CURR_INT_RPNL":
                label = "Realised Curr Intraday";
                break;
            case "CURR_MRG_RPNL":
                label = "Realised Curr Margin";
                break;
            case "EQ_HYB_RPNL":
                label = "Realised eq Hybrid";
                break;
            case "EQ_MTF_RPNL":
                label = "Realised eq MTF";
                break;
            case "EQ_TOTAL_UTLZ":
                label = "Total utilized equity";
                break;
            case "DRV_TOTAL_UTLZ":
                label = "Total utilized drv";
                break;
            case "CURR_TOTAL_UTLZ":
                label = "Total utilized curr";
                break;
            default:
                break;
        }
        // Both texts are set on every call, so a recycled row never keeps the previous entry's
        // label or value.
        holder.tvLabel.setText(label);
        holder.tvValue.setText(value);
        return view;
    }

    // Holds one row's two text views, so findViewById runs only when the row is first inflated.
    private class ViewHolder {
        private TextView tvLabel;
        private TextView tvValue;
    }
}
