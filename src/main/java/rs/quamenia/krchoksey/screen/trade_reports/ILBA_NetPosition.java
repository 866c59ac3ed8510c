/*
 * Shows net trading positions in a RecyclerView, one row per GetSetPosition, and lets one row at a
 * time expand into a detail panel. The owner supplies the first list and replaces it through
 * datasetChange, and onBindViewHolder formats each row from the item at that position. Binding
 * stores the row's position in the tags of its clickable views. A tap on the row header toggles
 * openPos and rebinds every row. The square-off and convert buttons pass the item, an action word
 * and the position back through the Ilba_netposI callback.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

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
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_NetPosition extends RecyclerView.Adapter<ILBA_NetPosition.ViewHolder> {
    double Tvmtm, TvRLMtmPl;
    /**
     * Position of the one expanded row, or -1 when every row is collapsed; only a tap on a row
     * header changes it.
     */
    private int openPos = -1;
    private Context context;
    /**
     * The adapter's own copy of the rows; binding, the item count and button clicks all read this
     * field.
     */
    private List<GetSetPosition> list;
    private LayoutInflater inflater;
    /**
     * Receives square-off and convert button presses.
     */
    private Ilba_netposI ilba_netposI;

    public ILBA_NetPosition(Context context, List<GetSetPosition> list, Ilba_netposI ilba_netposI) {
        this.context = context;
        this.ilba_netposI = ilba_netposI;
        // Copies the caller's items into a fresh list, so later edits to the caller's list don't
        // change the rows until datasetChange is called.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a fresh copy and rebinds all rows; openPos is kept, so the same index stays
     * expanded even if a different item now sits there.
     */
    public void datasetChange(List<GetSetPosition> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ILBA_NetPosition.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_positions, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the internal list itself, so changes made through it alter the rows without any
     * notification.
     */
    public List<GetSetPosition> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ILBA_NetPosition.ViewHolder holder, int position) {
        GetSetPosition getSetPosition;
        // A position outside the list is reported and the row is left unbound.
        try {
            getSetPosition = list.get(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return;
        }
        try {
            // Only the part before the first hyphen is shown, e.g. "ABC-EQ" shows "ABC"; a symbol
            // with no hyphen is shown whole.
            String[] split = getSetPosition.getSYMBSECID().split("-");
            holder.tvSymbol.setText(split[0]);
            holder.tvExchange.setText(getSetPosition.getEXCHID());
            // Equity rows hide the second symbol line; other instruments show the expiry, and
            // option instruments also show the option type and strike, separated by spaces.
            if (getSetPosition.getINSTRUMENT().startsWith("EQUI")) {
                holder.tvsymLong.setVisibility(View.GONE);
            } else {
                String date = "";
                if (getSetPosition.getINSTRUMENT().contains("OPT")) {
                    date += getSetPosition.getEXPIRYDATE();
                    date += " ";
                    date += getSetPosition.getOPTIONTYPE();
                    date += " ";
                    date += getSetPosition.getSTRIKEPRICE();
                } else {
                    date += getSetPosition.getEXPIRYDATE();
                }
                holder.tvsymLong.setText(date);
                holder.tvsymLong.setVisibility(View.VISIBLE);
            }
            double AvgPrc;
            if (getSetPosition.getNETQTY() > 0) {
                AvgPrc = getSetPosition.getBUYAVG();
            } else if (getSetPosition.getNETQTY() < 0) {
                AvgPrc = getSetPosition.getSELLAVG();
            } else {
                AvgPrc = getSetPosition.getBUYAVG();
            }
            holder.tvqtyNAvgPrc.setText(getSetPosition.getNETQTY() + "@" + AvgPrc);

            holder.tvLtp.setText(StatVar.EQUITY_FORMATTER.format(getSetPosition.getLASTTRADEDPRICE()));

            // Colour code for the last traded price: -1 gives ask_red, 1 gives partly, any other
            // value gives white.
            int ltpcolor = getSetPosition.getLtpColor();

            if (ltpcolor != -1) {
                if (ltpcolor != 1) {
                    holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.partly));
                }
            } else {
                holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            }

            holder.btnSqOffHD.setTag(position);
            holder.btnConvert.setTag(position);
            holder.btnSqOffHD.setTag(position);
            holder.btnConvert.setTag(position);

            holder.tvExch.setText(getSetPosition.getEXCHID());

            holder.tvAvgBR.setText(getSetPosition.getTOTBUYQTY() + " @ " + getSetPosition.getBUYAVG());
            holder.tvAvgBR.setTextColor(ContextCompat.getColor(context, R.color.partly));

            holder.tvAvgSR.setText(getSetPosition.getTOTSELLQTY() + " @ " + getSetPosition.getSELLAVG());
            holder.tvAvgSR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));

            holder.tvProduct.setText(getSetPosition.getPRODID());
            // A product id of "m" in either case is shown as "MARGIN"; any other id is shown as
            // received.
            if (getSetPosition.getPRODID().toLowerCase().equalsIgnoreCase("m")) {
                holder.tvProduct.setText("MARGIN");
            }

            double pl;
            try {
                pl = Double.parseDouble(getSetPosition.getUnrealised());
            } catch (Exception e) {
                // An unparsable value is shown as zero
                StatMethod.sendCrashlytics(e);
                pl = 0.0;
            }

            // In Java 0.0 == -0.0, so this branch takes both zero values and colours them white;
            // negative values are red and positive values are partly.
            if (pl == -0.0) {
                holder.tvMtmPl.setText("0.00");
                holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (pl < 0.0) {
                holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.partly));
            }

            holder.tvMtmPl.setText("" + StatVar.EQUITY_FORMATTER.format(pl));

            // Realised profit is already a number and needs no parsing; its colour follows the
            // same zero, negative and positive rule as the unrealised figure.
            double RLpl = getSetPosition.getREALISEDPROFIT();
            holder.tvRLMtmPl.setText("" + StatVar.EQUITY_FORMATTER.format(RLpl));

            if (RLpl == -0.0) {
                holder.tvRLMtmPl.setText("0.00");
                holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (RLpl < 0.0) {
                holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.partly));
            }
            // Theme-dependent colour resource used as the background of the expanded row.
            int color = StatMethod.convertAttToColorBackgroud(context);

            // Only the row at openPos shows its detail panel and tinted background, with vMainNP
            // hidden. Every other row is set back to collapsed, because a recycled holder keeps
            // the state of the row it showed before.
            if (openPos == position) {
                holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, color));
                holder.lldetails.setVisibility(View.VISIBLE);
                holder.vMainNP.setVisibility(View.GONE);
            } else {
                holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetails.setVisibility(View.GONE);
                holder.vMainNP.setVisibility(View.VISIBLE);
            }

            // onClick reads this tag to know which position was tapped.
            holder.llMainO.setTag(position);

        } catch (Exception ex) {
            try {
                StatMethod.sendCrashlytics(ex);
            } catch (Exception e1) {
                StatMethod.sendCrashlytics(e1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift when rows are inserted or removed.
        return position;
    }

    /**
     * The owner of the list implements this to act on a button press; str is "squareOff" or
     * "convert", and pos is the position the row was bound at.
     */
    interface Ilba_netposI {
        void getObj(GetSetPosition getSetPosition, String str, int pos);
    }

    /**
     * Holds one row's views, looked up once per inflated layout, and handles taps on the row
     * header and its two buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymbol, tvExchange, tvsymLong, tvqtyNAvgPrc, tvLtp, tvMtmPl, tvRLMtmPl,
                tvBQty, tvSQty, btnSqOffHD, btnConvert, tvExch, tvAvgBR, tvAvgSR, tvProduct;
        LinearLayout llMainO, lldetails;

        View vMainNP;
        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbol = itemView.findViewById(R.id.tvSymbol);
            tvExchange = itemView.findViewById(R.id.tvExchange);
            tvsymLong = itemView.findViewById(R.id.tvsymLong);
            tvqtyNAvgPrc = itemView.findViewById(R.id.tvqtyNAvgPrc);
            tvLtp = itemView.findViewById(R.id.tvLtp);
            tvMtmPl = itemView.findViewById(R.id.tvMtmPl);
            tvRLMtmPl = itemView.findViewById(R.id.tvRLMtmPl);
            btnSqOffHD = itemView.findViewById(R.id.btnSqOffHD);
            btnConvert = itemView.findViewById(R.id.btnConvert);
            tvExch = itemView.findViewById(R.id.tvExch);
            tvAvgBR = itemView.findViewById(R.id.tvAvgBR);
            tvAvgSR = itemView.findViewById(R.id.tvAvgSR);
            tvProduct = itemView.findViewById(R.id.tvProduct);
            llMainO = itemView.findViewById(R.id.llMainO);
            lldetails = itemView.findViewById(R.id.lldetails);
            vMainNP = itemView.findViewById(R.id.vMainNP);

            // The holder itself handles all three clicks and tells them apart by view id.
            llMainO.setOnClickListener(this);
            btnSqOffHD.setOnClickListener(this);
            btnConvert.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llMainO:
                    // Tapping the expanded row collapses it, and tapping another row moves the
                    // expansion there. Every row is rebound so that the row that was open also
                    // collapses.
                    int pos = (int) view.getTag();
                    if (openPos == pos) {
                        openPos = -1;
                    } else {
                        openPos = pos;
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.btnSqOffHD:
                    // The tag holds the position from the last bind, and the item is read from the
                    // adapter's current list at that index.
                    pos = (int) view.getTag();
                    ilba_netposI.getObj(list.get(pos), "squareOff", pos);
                    break;
                case R.id.btnConvert:
                    pos = (int) view.getTag();
                    ilba_netposI.getObj(list.get(pos), "convert", pos);
                    break;
            }
        }
    }

}
