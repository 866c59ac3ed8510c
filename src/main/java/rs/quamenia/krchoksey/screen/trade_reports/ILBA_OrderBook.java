/*
 * Shows the order book in a RecyclerView, one row per GetSetOrderbook: buy or sell side, symbol,
 * quantities, price, a status colour, and a detail panel with order numbers, validity and time.
 * The list is a private copy that datasetChange replaces. onBindViewHolder formats each position's
 * row and stores that position in the tags of the row header and its cancel, modify and trail
 * buttons. Clicks are not handled here: the ViewHolder broadcasts an "OrderBook" intent that
 * carries an action type and the tagged position, so the receiver gets a position, not the order
 * itself.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_OrderBook extends RecyclerView.Adapter<ILBA_OrderBook.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's copy of the rows, read by binding and by getItemCount.
     */
    private List<GetSetOrderbook> list;
    /**
     * Index of the row drawn expanded, where -1 means none.
     */
    private int openPos = -1;

    public ILBA_OrderBook(Context context, List<GetSetOrderbook> list) {
        this.context = context;
        // Copies the caller's items so that later edits to the caller's list don't change the rows
        // until datasetChange is called.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with a fresh copy of the given list and redraws all of them.
     */
    public void datasetChange(List<GetSetOrderbook> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ILBA_OrderBook.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_orderbook, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the internal list itself; the positions in the broadcasts index into this list.
     */
    public List<GetSetOrderbook> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ILBA_OrderBook.ViewHolder holder, int position) {
        // An exception while binding, such as a malformed quantity or a symbol with too few parts,
        // is caught at the end. The views filled so far keep their new values, and the rest keep
        // the recycled holder's earlier content.
        try {
            GetSetOrderbook getSetOrderbook = list.get(position);

            // Theme-dependent background for the expanded row; every other row gets a transparent
            // background, a hidden detail panel and a visible vMainOB.
            int color = StatMethod.convertAttToColorBackgroud(context);
            if (openPos == position) {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, color));
                holder.lldetailsLO.setVisibility(View.VISIBLE);
                holder.vMainOB.setVisibility(View.GONE);
            } else {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetailsLO.setVisibility(View.GONE);
                holder.vMainOB.setVisibility(View.VISIBLE);
            }
            // Positions are tagged before any field parsing, so the row and its buttons still
            // carry the right position even if a later step throws.
            holder.llMainLO.setTag(position);
            holder.btnCancelLO.setTag(position);
            holder.btnModifyLO.setTag(position);
            holder.btnTrailLO.setTag(position);

            // Malformed quantities throw here and abort the rest of the binding
            if (!getSetOrderbook.getqUANTITY().equalsIgnoreCase("")) {
                Integer.parseInt(getSetOrderbook.getqUANTITY());
            }
            if (!getSetOrderbook.getrEMAININGQUANTITY().equalsIgnoreCase("")) {
                Long.parseLong(getSetOrderbook.getrEMAININGQUANTITY());
            }


            // Futures and options symbols are split on hyphens: the first part goes on the main
            // line and the following parts on the second line. An option symbol needs at least
            // four parts and a future at least three, e.g. the option symbol "XYZ-A-B-C" shows
            // "XYZ" above "A-B-C". Fewer parts throw and end the binding.
            if (getSetOrderbook.getiNSTRUMENT().startsWith("FUT") ||
                    getSetOrderbook.getiNSTRUMENT().startsWith("OPT")) {
                String[] spSym = getSetOrderbook.getsYMBOL().split("-");

                holder.tvSymbolLO.setText(spSym[0]);
                holder.tvsymLongLO.setVisibility(View.VISIBLE);
                if (getSetOrderbook.getiNSTRUMENT().startsWith("OPT")) {
                    holder.tvsymLongLO.setText(spSym[1] + "-" + spSym[2] + "-" + spSym[3]);
                } else {
                    holder.tvsymLongLO.setText(spSym[1] + "-" + spSym[2]);
                }
            } else {
                holder.tvSymbolLO.setText(getSetOrderbook.getsYMBOL());
                holder.tvsymLongLO.setVisibility(View.GONE);
            }

            holder.tvExchangeLO.setText(getSetOrderbook.geteXCHANGE());

            // Hidden first because holders are recycled; it is shown only when the order carries a
            // non-empty reason text.
            holder.llError.setVisibility(View.GONE);
            if (!getSetOrderbook.getrEASONDESCRIPTION().equalsIgnoreCase("")) {
                holder.llError.setVisibility(View.VISIBLE);
                holder.tvErrorMsg.setText(getSetOrderbook.getrEASONDESCRIPTION());
            }

            // Any side that begins with B, in either case, is a buy; anything else, including an
            // empty value, is shown as SELL. The icon switcher below uses the same test, showing
            // child 0 for a buy and child 1 otherwise.
            if (getSetOrderbook.getbUYSELL().toUpperCase().startsWith("B")) {
                holder.tvBuySell.setText("BUY");
                holder.tvBuySell.setTextColor(ContextCompat.getColor(context, R.color.partly));
            } else {
                holder.tvBuySell.setText("SELL");
                holder.tvBuySell.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            }
            holder.vsIcon.setDisplayedChild(getSetOrderbook.getbUYSELL().toUpperCase().startsWith("B") ? 0 : 1);

            holder.tvQtyLO.setText(getSetOrderbook.gettRADEDQTY());
            holder.tvTotQtyLO.setText(getSetOrderbook.getqUANTITY());


            holder.tvPrice.setText(getSetOrderbook.getpRICE());

            holder.tvStatusLO.setText(getSetOrderbook.getsTATUS());

            // The status is matched in lower case to pick one colour for both the status text and
            // its icon. A status not listed here, such as "open", leaves whatever colour those
            // views already had.
            switch (getSetOrderbook.getsTATUS().toLowerCase()) {
                case "executed":
                case "traded":
                    setStatusColor(holder.imgStatus, holder.tvStatusLO, R.color.executed);
                    break;
                case "part-traded":
                    setStatusColor(holder.imgStatus, holder.tvStatusLO, R.color.partly);
                    break;
                case "pending":
                case "o-pending":
                case "modified":
                case "o-modified":
                    setStatusColor(holder.imgStatus, holder.tvStatusLO, R.color.footer_icon_bg);
                    break;
                case "cancelled":
                case "o-cancelled":
                    setStatusColor(holder.imgStatus, holder.tvStatusLO, R.color.orange);
                    break;
                case "rejected":
                    setStatusColor(holder.imgStatus, holder.tvStatusLO, R.color.light_red);
                    break;
                case "triggered":
                case "trigger":
                    setStatusColor(holder.imgStatus, holder.tvStatusLO, R.color.excellent_h);
                    break;
            }

            // The order time string is shown as received, without conversion.
            String sTime = getSetOrderbook.getoRDERDATETIME();

            holder.tvOrderTypeLO.setText(getSetOrderbook.getoRDERTYPE());
            // Concatenating with an empty string turns the trigger price into text, whatever its
            // type.
            holder.trigPrcLO.setText("" + getSetOrderbook.gettRGPRICE());
            holder.tvExchOrderNoLO.setText(getSetOrderbook.geteXCHORDERNO());
            holder.tvValidityLO.setText(getSetOrderbook.getoRDERVALIDITY());
            holder.tvDisQtyLO.setText(getSetOrderbook.getdISCLOSEQTY());
            holder.tvDateTimeLO.setText(sTime);

            // The same order number fills both the main line and the detail panel.
            holder.tvOrderNoOB.setText(getSetOrderbook.getoRDERNUMBER());
            holder.tvPreOrderLO.setText(getSetOrderbook.getoRDERNUMBER());

            String status = getSetOrderbook.getsTATUS();
            // Cancel and Modify appear only for working orders. The "trig" and "part" prefixes are
            // matched ignoring case, like the equality checks beside them.
            if (!status.equalsIgnoreCase("pending") && !status.equalsIgnoreCase("open")
                    && !status.equalsIgnoreCase("modified") && !status.toLowerCase().startsWith("trig")
                    && !status.toLowerCase().startsWith("part") && !status.equalsIgnoreCase("o-pending")) {
                // With this test "Part-Traded" and "Trigger" keep both buttons, while
                // "o-modified", "executed" and "cancelled" hide them. The trail button's
                // visibility is not changed in this method.
                holder.btnCancelLO.setVisibility(View.GONE);
                holder.btnModifyLO.setVisibility(View.GONE);
            } else {
                holder.btnCancelLO.setVisibility(View.VISIBLE);
                holder.btnModifyLO.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Reporting is the only handling; the row is not reset.
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Tints the status text and the status icon with the same colour resource so that the two
     * match.
     */
    private void setStatusColor(ImageView imgStatus, TextView tvStatusLO, int id) {
        tvStatusLO.setTextColor(ContextCompat.getColor(context, id));
        imgStatus.setColorFilter(ContextCompat.getColor(context, id));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Turns a count of seconds into a clock time by adding it to midnight of 1 January 1980 in the
     * device's time zone and formatting it on a 12-hour clock. For example, "3661" gives
     * "01:01:01" and "46800" gives "01:00:00". A non-numeric string throws NumberFormatException.
     */
    private String getProperDate(String strSeconds) {
        int sec = Integer.parseInt(strSeconds);
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time's fields, so the base is the date set next, at
        // midnight.
        calendar.clear();
        calendar.set(1980, 0, 1);
        calendar.add(Calendar.SECOND, sec);
        Date date = calendar.getTime();
        SimpleDateFormat formater = new SimpleDateFormat("hh:mm:ss");
        return formater.format(date);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows move.
        return position;
    }

    /**
     * Holds one row's views, found once per inflated layout, and turns taps into broadcasts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSymbolLO, tvsymLongLO, tvQtyLO, tvTotQtyLO, tvErrorMsg, tvStatusLO,
                tvOrderTypeLO, trigPrcLO, tvExchOrderNoLO, tvValidityLO, tvDisQtyLO, tvDateTimeLO,
                tvInitiatedFormLO, ModifiedFormLO, tvAvgPriceLO, tvProdType,
                tvOrderNoOB, tvPreOrderLO, tvExchangeLO, tvBuySell, tvPrice;
        private TextView btnModifyLO;
        private TextView btnCancelLO, btnTrailLO;
        LinearLayout llMainLO, lldetailsLO, llError;
        RelativeLayout llBtnsLO;
        View vMainOB;
        ImageView imgStatus;
        ViewSwitcher vsIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbolLO = itemView.findViewById(R.id.tvSymbolLO);
            tvExchangeLO = itemView.findViewById(R.id.tvExchangeLO);
            tvsymLongLO = itemView.findViewById(R.id.tvsymLongLO);
            vsIcon = itemView.findViewById(R.id.vsIcon);
            tvQtyLO = itemView.findViewById(R.id.tvQtyLO);
            tvTotQtyLO = itemView.findViewById(R.id.tvTotQtyLO);
            tvStatusLO = itemView.findViewById(R.id.tvStatusLO);
            tvErrorMsg = itemView.findViewById(R.id.tvErrorMsg);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            tvBuySell = itemView.findViewById(R.id.tvBuySell);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvOrderTypeLO = itemView.findViewById(R.id.tvOrderTypeLO);
            trigPrcLO = itemView.findViewById(R.id.trigPrcLO);
            tvExchOrderNoLO = itemView.findViewById(R.id.tvExchOrderNoLO);
            tvValidityLO = itemView.findViewById(R.id.tvValidityLO);
            tvDisQtyLO = itemView.findViewById(R.id.tvDisQtyLO);
            tvDateTimeLO = itemView.findViewById(R.id.tvDateTimeLO);
            tvInitiatedFormLO = itemView.findViewById(R.id.tvInitiatedFormLO);
            ModifiedFormLO = itemView.findViewById(R.id.ModifiedFormLO);
            tvOrderNoOB = itemView.findViewById(R.id.tvOrderNoOB);
            tvPreOrderLO = itemView.findViewById(R.id.tvPreOrderLO);
            llMainLO = itemView.findViewById(R.id.llMainLO);
            lldetailsLO = itemView.findViewById(R.id.lldetailsLO);
            llError = itemView.findViewById(R.id.llError);
            llBtnsLO = itemView.findViewById(R.id.llBtnsLO);
            vMainOB = itemView.findViewById(R.id.vMainOB);
            btnCancelLO = itemView.findViewById(R.id.btnCancelLO);
            btnModifyLO = itemView.findViewById(R.id.btnModifyLO);
            btnTrailLO = itemView.findViewById(R.id.btnTrailLO);

            // The holder handles all four clicks itself and tells them apart by view id.
            llMainLO.setOnClickListener(this);
            btnCancelLO.setOnClickListener(this);
            btnModifyLO.setOnClickListener(this);
            btnTrailLO.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llMainLO:
                    // Each click sends an "OrderBook" broadcast. Its "type" extra names the action
                    // (main, cancel, modify or trails), and its "pos" extra is the position tagged
                    // at bind time. No click changes the adapter's own state.
                    int pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "main").putExtra("pos", pos));
                    break;
                case R.id.btnCancelLO:
                    pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "cancel").putExtra("pos", pos));
                    break;
                case R.id.btnModifyLO:
                    pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "modify").putExtra("pos", pos));
                    break;
                case R.id.btnTrailLO:
                    pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "trails").putExtra("pos", pos));
                    break;
            }
        }
    }
}
