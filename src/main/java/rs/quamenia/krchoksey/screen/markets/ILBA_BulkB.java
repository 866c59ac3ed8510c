/*
 * Shows a list of GetSetBulkB deal records as rows and reports the position of a tapped row back
 * to the owner. Each row reads roughly as client, bought or sold, quantity @ price, "of", symbol
 * and exchange. The constructor copies the given entries into the adapter's own list, so later
 * changes to the caller's list do not show here. onBindViewHolder fills a row and tags its
 * MainDeals container with the row position. onClick reads that tag and passes it to the
 * SendObjectI callback.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_BulkB extends RecyclerView.Adapter<ILBA_BulkB.ViewHolder> implements View.OnClickListener {
    /**
     * Private copy of the entries; nothing here replaces or changes it after construction, so the
     * row count stays at what the constructor received.
     */
    private List<GetSetBulkB> list = new ArrayList<>();
    private Context context;
    private SendObjectI sendObjectI;

    public ILBA_BulkB(List<GetSetBulkB> list, Context context, SendObjectI sendObjectI) {
        this.list.addAll(list);
        this.context = context;
        this.sendObjectI = sendObjectI;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bulkb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetBulkB getSetBulkB = list.get(position);
        holder.tvClientNBB.setText(getSetBulkB.getClientName());
        String bs;
        // Any value other than "buy" in any letter case, including "sell" or an unexpected string,
        // goes to the red "sold" branch; a null value throws here.
        if (getSetBulkB.getBuySell().equalsIgnoreCase("buy")) {
            holder.tvBuySellBB.setTextColor(ContextCompat.getColor(context, R.color.green_bid));

            bs = "bought";
        } else {
            holder.tvBuySellBB.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            bs = "sold";
        }
        holder.tvBuySellBB.setText(bs);
        // With quantity 500 and traded price 120.5 this reads 500, then " @ ", the rupee string
        // resource, a space, then 120.5.
        String detail = getSetBulkB.getQuantity() + " @ " + context.getString(R.string.rupee) + " " + getSetBulkB.getTradedPrice();
        holder.tvDetailBB.setText(detail);
        holder.tvOf.setText("of");
        holder.tvSymbolBB.setText(getSetBulkB.getSymbol());
        holder.tvExhcBB.setText(getSetBulkB.getExch());
        // This position tag is what onClick reads back; it is set again on every bind because
        // recycled holders are reused for other positions.
        holder.MainDeals.setTag(position);
        holder.MainDeals.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, and the cast unboxes it; only clicks on
        // MainDeals are forwarded.
        int pos = (int) v.getTag();
        switch (v.getId()){
            case R.id.MainDeals:
                sendObjectI.sendObject(pos);
                break;
        }
    }

    /**
     * Implemented by the owner to react to a tapped row; the position indexes the same order as
     * the list given to the constructor.
     */
    public interface SendObjectI {
        void sendObject(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClientNBB;
        private TextView tvSymbolBB;
        private TextView tvOf, tvDetailBB;
        private TextView tvExhcBB, tvBuySellBB;
        private LinearLayout MainDeals;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOf = (TextView) itemView.findViewById(R.id.tvOf);
            tvClientNBB = (TextView) itemView.findViewById(R.id.tvClientNBB);
            tvDetailBB = (TextView) itemView.findViewById(R.id.tvDetailBB);
            tvSymbolBB = (TextView) itemView.findViewById(R.id.tvSymbolBB);
            tvExhcBB = (TextView) itemView.findViewById(R.id.tvExhcBB);
            tvBuySellBB = (TextView) itemView.findViewById(R.id.tvBuySellBB);
            MainDeals = (LinearLayout) itemView.findViewById(R.id.MainDeals);
        }
    }
}
