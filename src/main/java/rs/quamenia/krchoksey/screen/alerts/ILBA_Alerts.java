/*
 * Shows alerts in a RecyclerView list and forwards taps on a row's action views to the AlertI
 * callback. Rows are filled from a private copy of the alert list. onBindViewHolder stores the
 * row's position as the tag on every clickable view, and the adapter itself is their single click
 * listener, reading that tag back in onClick to find the alert. dataSetChanged copies a new list
 * and triggers a full rebind.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_Alerts extends RecyclerView.Adapter<ILBA_Alerts.ViewHolder> implements View.OnClickListener {

    /**
     * List owned by the adapter. The constructor and dataSetChanged add the caller's elements to
     * it, so later additions or removals in the caller's list do not show until dataSetChanged is
     * called.
     */
    private ArrayList<GetSetAlerts> list = new ArrayList<>();
    private Context context;
    private AlertI alertI;
    private LayoutInflater inflater;
    private int open = -1;

    public ILBA_Alerts(List<GetSetAlerts> list, Context context, AlertI alertI) {
        this.list.addAll(list);
        this.context = context;
        this.alertI = alertI;

    }

    @Override
    public ILBA_Alerts.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_alerts, parent, false);
        return new ILBA_Alerts.ViewHolder(v);
    }

    /**
     * Edit and delete options (llOptionsLA) appear only for alerts whose status label is Pending,
     * and the message row is hidden when the message is empty.
     */
    @Override
    public void onBindViewHolder(final ILBA_Alerts.ViewHolder holder, final int position) {

        holder.llMainLA.setOnClickListener(this);
        holder.ivEditLA.setOnClickListener(this);
        holder.ivDeleteLA.setOnClickListener(this);
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llDetail.setOnClickListener(this);

        final GetSetAlerts getSetAlerts = list.get(position);
        // getStatus rewrites the stored code to its label, so the later getStatus call that fills
        // the status text returns the same label.
        String _status = getSetAlerts.getStatus();
        String _msg = getSetAlerts.getMsg();

        if (_status.equalsIgnoreCase("Pending")) {
            holder.llOptionsLA.setVisibility(View.VISIBLE);
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.light_yellow));
        } else {
            holder.llOptionsLA.setVisibility(View.GONE);
        }

        if (_msg.equalsIgnoreCase("")) {
            holder.llmsg.setVisibility(View.GONE);
        } else {
            holder.llmsg.setVisibility(View.VISIBLE);
        }

        holder.llMainLA.setTag(position);
        holder.ivEditLA.setTag(position);
        holder.ivDeleteLA.setTag(position);
        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llChart.setTag(position);
        holder.llDetail.setTag(position);

        holder.lladd.setVisibility(View.GONE);
        holder.name.setText(getSetAlerts.getSymbolName());
        // The formula is split at fixed positions: characters 4 and 5 become the comparison sign,
        // and everything from index 6 on, trimmed, becomes the price. For a 10-character formula
        // the price is characters 6 to 9. A formula shorter than 6 characters throws
        // StringIndexOutOfBoundsException.
        holder.sign.setText(getSetAlerts.getFormula().substring(4, 6));
        holder.price.setText(getSetAlerts.getFormula().substring(6, getSetAlerts.getFormula().length()).trim());
        holder.status.setText(getSetAlerts.getStatus());
        holder.msg.setText("Message: " + getSetAlerts.getMsg());
        holder.tvSubNameLA.setText(getSetAlerts.getSubName());

        // A TextView whose layout sets marquee ellipsizing scrolls its text only while selected.
        holder.status.setSelected(true);
        holder.tvSubNameLA.setSelected(true);
        holder.msg.setSelected(true);
        holder.price.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Gets the row from the Integer tag set in onBindViewHolder and passes the alert on with one
     * of the action strings edit, chart, details, delete, buy or sell. Taps on the row body
     * (llMainLA) are accepted but do nothing.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.llMainLA:
                break;
            case R.id.ivEditLA:
                position = (Integer) v.getTag();
                alertI.sendObject(list.get(position), "edit");
                break;
            // ViewHolder looks up its chart view with the llChartW id, so this case handles taps
            // on holder.llChart.
            case R.id.llChartW:
                position = (Integer) v.getTag();
                alertI.sendObject(list.get(position), "chart");
                break;
            case R.id.llDetail:
                position = (Integer) v.getTag();
                alertI.sendObject(list.get(position), "details");
                break;
            case R.id.ivDeleteLA:
                position = (Integer) v.getTag();
                alertI.sendObject(list.get(position), "delete");
                break;
            case R.id.llBuyW:
                position = (Integer) v.getTag();
                alertI.sendObject(list.get(position), "buy");
                break;
            case R.id.llSellW:
                position = (Integer) v.getTag();
                alertI.sendObject(list.get(position), "sell");
                break;
            default:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, status, sign, price, value, msg;
        LinearLayout llDetailLA, llOptionsLA;
        ImageView ivEditLA, ivDeleteLA;
        private LinearLayout llChart;
        LinearLayout llMainLA;
        LinearLayout llmsg;
        private LinearLayout llBuyW;
        private LinearLayout llSellW;
        private LinearLayout llDetail;
        private LinearLayout lladd;
        TextView tvSubNameLA;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tvNameLA);
            status = (TextView) v.findViewById(R.id.tvStatusLA);
            sign = (TextView) v.findViewById(R.id.tvSignLA);
            price = (TextView) v.findViewById(R.id.tvPriceLA);
            value = (TextView) v.findViewById(R.id.tvValueLA);
            msg = (TextView) v.findViewById(R.id.tvMsgLA);
            tvSubNameLA = (TextView) v.findViewById(R.id.tvSubNameLA);
            llBuyW = (LinearLayout) v.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) v.findViewById(R.id.llSellW);
            llChart = (LinearLayout) v.findViewById(R.id.llChartW);
            llDetail = (LinearLayout) v.findViewById(R.id.llDetail);
            lladd = (LinearLayout) v.findViewById(R.id.lladd);
            llMainLA = (LinearLayout) v.findViewById(R.id.llMainLA);
            llmsg = (LinearLayout) v.findViewById(R.id.llmsg);
            llDetailLA = (LinearLayout) v.findViewById(R.id.llDetailLA);
            llOptionsLA = (LinearLayout) v.findViewById(R.id.llOptionsLA);
            ivEditLA = (ImageView) v.findViewById(R.id.ivEditLA);
            ivDeleteLA = (ImageView) v.findViewById(R.id.ivDeleteLA);
        }
    }

    /**
     * Receives the tapped alert together with the action string chosen in onClick.
     */
    public interface AlertI {
        void sendObject(GetSetAlerts getSetAlerts, String s);
    }

    // Replaces the adapter's contents and refreshes the list
    public void dataSetChanged(ArrayList<GetSetAlerts> list) {
        // Builds a new list sized to the input instead of clearing the old one, so the adapter
        // never holds the caller's list instance.
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
