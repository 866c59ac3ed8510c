/*
 * Shows research calls in a RecyclerView. Each row shows the symbol, the call type, the call,
 * target and stop-loss prices, and an expected return worked out from the call and target prices.
 * Prices are formatted with the shared StatVar.EQUITY_FORMATTER. The adapter keeps every item it
 * is given, but it shows no more than the first three.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_ResearchR extends RecyclerView.Adapter<ILBA_ResearchR.ViewHolder> {
    private List<GetSetRsrchModel> list;
    private LayoutInflater inflater;
    private Context context;

    public ILBA_ResearchR(Context context, List<GetSetRsrchModel> list) {
        this.context = context;
        this.list = new ArrayList<>();
        // Copies the items into a new list owned by the adapter.
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_research, parent, false);
        return new ViewHolder(viewLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        double callprice, targetprice;
        GetSetRsrchModel model = list.get(position);

        targetprice = model.getTargetprice();
        callprice = model.getCallprice();

        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        String calltext = "";

        // Any call type equal to "buy", in any case, shows as a green BUY; every other value,
        // including "sell", shows as a red SELL.
        if (model.getCalltype().equalsIgnoreCase("buy")) {
            holder.tvCallTypeR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            calltext = "BUY";
        } else {
            holder.tvCallTypeR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            calltext = "SELL";
        }

        holder.tvSymbolR.setText(model.getSymbol());
        holder.tvCallTypeR.setText(calltext);
        holder.tvCallPriceR.setText(" @ " + df.format(model.getCallprice()));
        holder.tvTargetR.setText(df.format(model.getTargetprice()));
        holder.tvSLR.setText(df.format(model.getStoplossprice()));

        // Expected return is the target's gain over the call price, as a percentage. With a call
        // price of 100 and a target of 110 it is 10. A call price of zero leaves it at 0, which
        // avoids dividing by zero.
        double exp_ret = 0;
        if (callprice != 0)
            exp_ret = (targetprice - callprice) / callprice * 100;

        // Only a strictly positive return is green; a return of zero or less is red.
        if (exp_ret > 0)
            holder.tvExpRetR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        else holder.tvExpRetR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        
        holder.tvExpRetR.setText(df.format(exp_ret) + "%");
        // Marks these text views as selected. A TextView needs this before a marquee set in its
        // layout will scroll.
        holder.tvCallTypeR.setSelected(true);
        holder.tvTargetR.setSelected(true);
        holder.tvSLR.setSelected(true);
        holder.tvExpRetR.setSelected(true);
    }

    private int getColor(int change) {
        switch (change) {
            case -1:
                return ContextCompat.getColor(context, R.color.ask_red);
            case 0:
                return ContextCompat.getColor(context, R.color.white);
            default:
                return ContextCompat.getColor(context, R.color.green_bid);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at three: a list of five items shows only the first three, and a
        // list of two shows both.
        if (list.size() <= 3) {
            return list.size();
        } else return 3;
    }

    /**
     * Replaces the contents of the adapter's own list and refreshes. The count shown is still
     * capped at three.
     */
    public void datasetChange(List<GetSetRsrchModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSymbolR, tvCallTypeR, tvTargetR, tvSLR, tvExpRetR, tvCallPriceR;

        public ViewHolder(View view) {
            super(view);
            tvSymbolR = (TextView) view.findViewById(R.id.tvSymbolR);
            tvCallTypeR = (TextView) view.findViewById(R.id.tvCallTypeR);
            tvTargetR = (TextView) view.findViewById(R.id.tvTargetR);
            tvSLR = (TextView) view.findViewById(R.id.tvSLR);
            tvExpRetR = (TextView) view.findViewById(R.id.tvExpRetR);
            tvCallPriceR = (TextView) view.findViewById(R.id.tvCallPriceR);

        }

    }
}
