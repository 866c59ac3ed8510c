/*
 * Binds a list of unusual-volume entries to RecyclerView rows, showing symbol, traded volume, last
 * price, net price change, average volume and percent above that average. Each row can be expanded
 * to reveal an action strip. The field open holds the single expanded position, and tapping a row
 * toggles it and redraws every row. The adapter handles taps on the buy, sell, quote and chart
 * buttons itself and passes them to the GetPosI callback as the row position plus an action word,
 * so the receiver looks the entry up itself, for instance through getList.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetUnusualPotentialVolume;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_UnusualVolume extends RecyclerView.Adapter<ILBA_UnusualVolume.MyUnusualVolume> implements View.OnClickListener {

    /**
     * The list is held as given, not copied, so getList returns the same instance the caller
     * passed in.
     */
    private ArrayList<GetSetUnusualPotentialVolume> uvlist;
    private GetPosI getPosI;
    private Context context;
    /**
     * Position of the expanded row, or -1 when no row is expanded; only one row can be expanded at
     * a time.
     */
    private int open=-1;

    public ILBA_UnusualVolume(Context context, ArrayList<GetSetUnusualPotentialVolume> uvlist, GetPosI getPosI) {
        this.context = context;
        this.uvlist = uvlist;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyUnusualVolume onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_volumeshocker, viewGroup, false);
        return new MyUnusualVolume(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyUnusualVolume holder, int i) {
        GetSetUnusualPotentialVolume unusualPotentialVolume = uvlist.get(i);

        holder.symName.setText(unusualPotentialVolume.getSymbol());
        holder.volTraded.setText(unusualPotentialVolume.getVolumeTraded() + " shares");
        holder.last.setText(unusualPotentialVolume.getLtp() + "");
        holder.Net_Price_Change.setText(unusualPotentialVolume.getNetPriceChange() + " %");
        holder.avgDvol.setText(unusualPotentialVolume.getAvgVol5() + "");
        holder.per_above.setText(unusualPotentialVolume.getPerAbvAgvVol5() + " %");

        // A change of exactly zero falls into the else branch and shows green.
        if (unusualPotentialVolume.getNetPriceChange() < 0) {
            holder.Net_Price_Change.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.Net_Price_Change.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        // The row position is stored as the view's tag so the shared onClick can tell which row
        // was tapped; it is rewritten on every bind because holders are recycled across positions.
        holder.llMainClickUV.setOnClickListener(this);
        holder.llMainClickUV.setTag(i);
        int convertAttToColorBackgroud = StatMethod.convertAttToColorBackgroud(context);
        // Both branches set the background and the action strip visibility, so a recycled holder
        // never keeps the expanded look of the row it showed before.
        if (open == i) {
            holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, convertAttToColorBackgroud));
            holder.llAction.setVisibility(View.VISIBLE);

        } else {

            holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);


        }

        // Selected state is what lets a TextView with marquee ellipsizing scroll its text, which
        // matters for long values in narrow cells.
        holder.symName.setSelected(true);
        holder.volTraded.setSelected(true);
        holder.last.setSelected(true);
        holder.Net_Price_Change.setSelected(true);
        holder.avgDvol.setSelected(true);
        holder.per_above.setSelected(true);
        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);

        holder.llAction.setOnClickListener(this);
        holder.llAction.setTag(i);
        holder.llBuyN.setTag(i);
        holder.llSellN.setTag(i);
        holder.snapQuote.setTag(i);
        holder.llChartN.setTag(i);

    }

    public ArrayList<GetSetUnusualPotentialVolume> getList() {
        return uvlist;
    }

    @Override
    public int getItemCount() {
        return uvlist.size();
    }

    @Override
    public void onClick(View view) {
        // Each button is matched by its resource id; the quote button was looked up under
        // R.id.llQuoteN, so that id is its case here.
        switch (view.getId()) {

            case R.id.llBuyN:
                int tag = (int) view.getTag();
                getPosI.getPosI(tag, "buy");
                break;
            case R.id.llSellN:
                tag = (int) view.getTag();
                getPosI.getPosI(tag, "sell");
                break;
            case R.id.llQuoteN:
                tag = (int) view.getTag();
                getPosI.getPosI(tag, "snapQuote");
                break;
            case R.id.llChartN:
                tag = (int) view.getTag();
                getPosI.getPosI(tag, "chart");
                break;
            case R.id.llMainClickUV:
                tag = (int) view.getTag();
                // Tapping the expanded row collapses it by setting open back to -1, and tapping
                // any other row moves the expansion there; for example open=2, tap row 5 gives
                // open=5, and tapping row 5 again gives -1.
                if (open == tag) {
                    open = -1;
                } else {
                    open = tag;
                }

                // A full refresh is used because two rows change at once: the one losing the
                // expansion and the one gaining it.
                notifyDataSetChanged();
                break;

        }
    }

    /**
     * Caches the row's views once per inflated layout so binding does not search the view
     * hierarchy again.
     */
    public class MyUnusualVolume extends RecyclerView.ViewHolder {
        TextView symName, volTraded, last, Net_Price_Change, avgDvol, per_above;
        ImageView imgStarUP;
        LinearLayout llMainUV, llMainClickUV;
        TextView tvTradeUV, tvAddUV, tvQuotesUV;
        ImageButton tvChartUV;
        LinearLayout llAction;

        private TextView llBuyN;
        private TextView llSellN;
        private TextView snapQuote;
        private TextView llChartN;

        public MyUnusualVolume(View view) {
            super(view);

            symName = view.findViewById(R.id.symNameUP);
            volTraded = view.findViewById(R.id.volTradedUP);
            last = view.findViewById(R.id.lastUP);
            Net_Price_Change = view.findViewById(R.id.per_ChangeUP);
            avgDvol = view.findViewById(R.id.avgDvolUP);
            per_above = view.findViewById(R.id.per_aboveUP);


            llAction = view.findViewById(R.id.llAction);
            llBuyN = view.findViewById(R.id.llBuyN);
            llSellN = view.findViewById(R.id.llSellN);
            snapQuote = view.findViewById(R.id.llQuoteN);
            llChartN = view.findViewById(R.id.llChartN);
            llMainClickUV = view.findViewById(R.id.llMainClickUV);
            imgStarUP = view.findViewById(R.id.imgStarUP);
        }
    }
}
