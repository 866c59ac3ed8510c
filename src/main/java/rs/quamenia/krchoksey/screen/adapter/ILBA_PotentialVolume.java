/*
 * Shows unusual volume rows with symbol, volume traded, last price, net price change, avgVol5 and
 * perAbvAgvVol5, each row expanding to an action bar. Numbers are written as plain string
 * conversions, not through a DecimalFormat. The shared field open holds the one expanded row,
 * toggled by tapping the row container. The buy, sell, quote and chart controls pass their row
 * position and an action string to the GetPosI callback.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetUnusualPotentialVolume;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_PotentialVolume extends RecyclerView.Adapter<ILBA_PotentialVolume.MyPotentialVolume> implements View.OnClickListener {
    private ArrayList<GetSetUnusualPotentialVolume> pvlist;
    private Context context;
    // position of the expanded row, -1 when none is expanded
    private int open = -1;
    private GetPosI getPosI;


    /**
     * The list and the callback are held by reference; outside changes to the list appear only
     * after a notify call.
     */
    public ILBA_PotentialVolume(Context context, ArrayList<GetSetUnusualPotentialVolume> pvlist, GetPosI getPosI) {
        this.context = context;
        this.pvlist = pvlist;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyPotentialVolume onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_volumeshocker, viewGroup, false);
        return new MyPotentialVolume(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPotentialVolume holder, int position) {
        GetSetUnusualPotentialVolume getSetUnusualPotentialVolume = pvlist.get(position);
        holder.symName.setText(getSetUnusualPotentialVolume.getSymbol());
        holder.volTraded.setText(getSetUnusualPotentialVolume.getVolumeTraded() + " shares");
        // Joining to "" uses Java's default string conversion for the value's type, so there is no
        // fixed number of decimals here.
        holder.last.setText("" + getSetUnusualPotentialVolume.getLtp());

        // A negative net price change turns red; zero and positive values turn green.
        if (getSetUnusualPotentialVolume.getNetPriceChange() < 0) {
            holder.per_Change.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.per_Change.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // The text gets " %" with a space, joined to the raw value without rounding.
        holder.per_Change.setText(getSetUnusualPotentialVolume.getNetPriceChange() + " %");
        holder.avgDvol.setText("" + getSetUnusualPotentialVolume.getAvgVol5());
        holder.per_above.setText(getSetUnusualPotentialVolume.getPerAbvAgvVol5() + " %");
        holder.llMainClickUV.setOnClickListener(this);
        // Here the container itself carries the position tag, and onClick reads it from the
        // clicked view directly.
        holder.llMainClickUV.setTag(position);

        // A colour resource id taken from the current theme, used as the highlight of the expanded
        // row.
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);

        // Both branches reset the highlight and the bar, because a recycled holder may still show
        // an earlier row's state.
        if (open == position) {
            holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            holder.llAction.setVisibility(View.VISIBLE);

        } else {
            holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        // The selected state is what lets a TextView run its marquee when its layout sets marquee
        // ellipsizing.
        holder.symName.setSelected(true);
        holder.volTraded.setSelected(true);
        holder.last.setSelected(true);
        holder.per_Change.setSelected(true);
        holder.avgDvol.setSelected(true);
        holder.per_above.setSelected(true);

        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        // A click listener on the bar makes it clickable, so taps on its background stop there
        // instead of toggling the row; no case in onClick matches its id.
        holder.llAction.setOnClickListener(this);

        // The tags are rewritten on every bind so a recycled holder's controls report their
        // current row.
        holder.llAction.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);



    }

    /**
     * Returns the live list this adapter shows, which is the list the callback positions refer to.
     */
    public ArrayList<GetSetUnusualPotentialVolume> getList() {
        return pvlist;
    }
    @Override
    public int getItemCount() {
        return pvlist.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickUV:
                // The tag comes straight from the clicked container, with no child lookup.
                int pos = (int) (v.getTag());
                // The same tap collapses the row; a tap on another row moves the expansion, e.g.
                // open 3 then a tap on 7 gives 7.
                if (open == pos)
                    open = -1;
                else
                    open = pos;
                // A full refresh so that both affected rows rebind.
                notifyDataSetChanged();
                break;

            // The callback tells the actions apart only by these strings: "buy", "snapQuote",
            // "sell" and "chart".
            case R.id.llBuyN:
                int posBuy = (int) (v.getTag());
                getPosI.getPosI(posBuy, "buy");
                break;

            case R.id.llQuoteN:
                int posQuote = (int) (v.getTag());
                getPosI.getPosI(posQuote,"snapQuote");
                break;

            case R.id.llSellN:
                int posSell = (int) (v.getTag());
                getPosI.getPosI(posSell,"sell");
                break;
            case R.id.llChartN:
                int posChart = (int) (v.getTag());
                getPosI.getPosI(posChart,"chart");
                break;

        }
    }

    /**
     * Finds each view once when the holder is created, so each bind only sets text, colours and
     * tags.
     */
    public class MyPotentialVolume extends RecyclerView.ViewHolder {
        TextView symName, volTraded, last, per_Change, avgDvol, per_above, tvQuotesUV, tvTradeUV;
        private TextView llBuyN, llSellN, snapQuote, llChartN;
        LinearLayout llMainUV, llMainClickUV, llAction;
        ImageView imgStarUP;


        public MyPotentialVolume(View view) {
            super(view);
            symName = view.findViewById(R.id.symNameUP);
            volTraded = view.findViewById(R.id.volTradedUP);
            last = view.findViewById(R.id.lastUP);
            per_Change = view.findViewById(R.id.per_ChangeUP);
            avgDvol = view.findViewById(R.id.avgDvolUP);
            per_above = view.findViewById(R.id.per_aboveUP);
            llAction =view.findViewById(R.id.llAction);
            llBuyN = view.findViewById(R.id.llBuyN);
            llSellN = view.findViewById(R.id.llSellN);
            snapQuote = view.findViewById(R.id.llQuoteN);
            llChartN = view.findViewById(R.id.llChartN);
            llMainClickUV = view.findViewById(R.id.llMainClickUV);
            imgStarUP = view.findViewById(R.id.imgStarUP);

        }
    }
}
