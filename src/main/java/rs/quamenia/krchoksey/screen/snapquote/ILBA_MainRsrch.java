/*
 * Adapter that shows a list of research calls in a RecyclerView. Each row shows the symbol, the
 * call, stop-loss and two target prices, the current price and change, an open or closed status,
 * the call date and time, and an expected return worked out from the target and call prices. The
 * constructor copies the given items into a list of its own, and onBindViewHolder fills a row from
 * the item at that position. Tapping a row makes it the single expanded row, tracked in open, and
 * rebinds every row. Tapping one of a row's buttons hands that row's item to the SendDataI
 * callback.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;

/**
 * One instance is the click listener for every clickable child of every row, so clicks are told
 * apart by view id and row position.
 */
class ILBA_MainRsrch extends RecyclerView.Adapter<ILBA_MainRsrch.ViewHolder> implements View.OnClickListener {

    /**
     * Filled once in the constructor and never changed afterwards; the positions stored in view
     * tags index into it.
     */
    private ArrayList<GetSetRsrchModel> list = new ArrayList<>();
    private SendDataI sendDataI;
    private Context context;
    /**
     * Position of the expanded row, or -1 when no row is expanded; at most one row is expanded at
     * a time.
     */
    private int open = -1;

    /**
     * The elements are added to a new list, so later additions or removals on the caller's list do
     * not show here; a null list makes addAll throw.
     */
    public ILBA_MainRsrch(List<GetSetRsrchModel> list, Context context, SendDataI sendDataI) {
        this.list.addAll(list);
        this.sendDataI = sendDataI;
        this.context = context;
    }

    @Override
    public ILBA_MainRsrch.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_open_research, parent,
                        false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ILBA_MainRsrch.ViewHolder holder, int position) {
        GetSetRsrchModel getSetRsrchModel = list.get(position);
        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        double expectedReturn = 0;
        String time = "";
        String time2 = "";
        // The send time is expected as a date, then 'T', then a time whose hour comes before the
        // first colon. For a time part of 14:05 the hour is 14, so time becomes PM, and the hh in
        // the second pattern gives 02:05. Any failure is passed to StatMethod.sendCrashlytics and
        // leaves time2 empty.
        try {
            if (getSetRsrchModel.getSenttime().contains("T")) {
                String timeFinal[] = getSetRsrchModel.getSenttime().split("T");
                int timeHour = Integer.valueOf(timeFinal[1].split(":")[0]);
                if (timeHour >= 12) {
                    time = "PM";
                } else {
                    time = "AM";
                }
                try {
                    // DateFormat.parse reads from the start and need not use the whole text, so
                    // seconds after the minutes in the time part do not cause a failure.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm");
                    Date dateTemp = sdf.parse(timeFinal[0] + " " + timeFinal[1]);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy|hh:mm");
                    time2 = sdf2.format(dateTemp);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        holder.tvSymbolR.setText(getSetRsrchModel.getSymbol().trim() + " @ ");
        holder.tvCallPrcR.setText(df.format(getSetRsrchModel.getCallprice()));
        holder.tvSLPrcR.setText(df.format(getSetRsrchModel.getStoplossprice()));
        holder.tvTgt1.setText(df.format(getSetRsrchModel.getTargetprice()));
        holder.tvTgt2.setText(df.format(getSetRsrchModel.getTargetprice1()));
        // If the send time had no "T" or failed to parse, time2 is empty, so this gives a single
        // element and the time text is left empty.
        String timeFinal[] = time2.split("\\|");
        // Only a status of 'a', in either case, counts as Open; any other value, including an
        // empty one, shows Closed, and a null status throws here, outside the try.
        String status = getSetRsrchModel.getStatus().trim().toUpperCase().equalsIgnoreCase("a") ? "Open" : "Closed";
        holder.tvActionR.setText(status);
        if (status.equalsIgnoreCase("open")) {
            holder.tvActionR.setTextColor(ContextCompat.getColor(context, R.color.footer_icon_bg));
        } else {
            holder.tvActionR.setTextColor(ContextCompat.getColor(context, R.color.orange_text));
        }
        // The date part goes into tvCallDateR, and the time gets its AM/PM suffix only when the
        // split found the '|' separator.
        holder.tvCallDateR.setText(timeFinal[0]);
        holder.tvCallTimeR.setText(timeFinal.length > 1 ? timeFinal[1] + " " + time : "");
        holder.tvCmpR.setText(getSetRsrchModel.getCmp());
        holder.tvChgR.setText(df.format(getSetRsrchModel.getChng()) + "(" + df.format(getSetRsrchModel.getPerChng()) + "%)");
        // The sign is tested on the text form of the change, so a leading minus makes it red and
        // any other value green.
        if (String.valueOf(getSetRsrchModel.getChng()).startsWith("-")) {
            holder.tvChgR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else {
            holder.tvChgR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }
        // This is the percentage gain from the call price to the first target. A target of 110
        // over a call of 100 gives (110 - 100) / 100 * 100 = 10 and a green button. A target of 95
        // gives -5 and a red button.
        expectedReturn = ((getSetRsrchModel.getTargetprice() - getSetRsrchModel.getCallprice()) / getSetRsrchModel.getCallprice()) * 100d;
        if (expectedReturn < 0) {
            //Red Button
            holder.llActionR.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_red_filled));
        } else {
            holder.llActionR.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_green_filled));
        }
        holder.tvExpRetR.setText(df.format(expectedReturn));

        // getLtpColor selects red for -1, green for 1 and black for any other value.
        switch (getSetRsrchModel.getLtpColor()) {
            case -1:
                holder.tvCmpR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                break;
            case 1:
                holder.tvCmpR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                break;
            default:
                holder.tvCmpR.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
        }


        // Both branches set the background and the visibility, because a recycled holder may still
        // carry another row's expanded look.
        if (open == position) {
            holder.llMainR.setBackgroundColor(ContextCompat.getColor(context, R.color.footer_bg));
            holder.llMainTR.setVisibility(View.VISIBLE);
        } else {
            holder.llMainR.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainTR.setVisibility(View.GONE);
        }


        // Positions go into the tags so the shared onClick can find the item; they are rewritten
        // on each bind because holders are recycled.
        holder.llActionR.setTag(position);
        holder.llQuotes.setTag(position);
        holder.llChartW.setTag(position);
        holder.llAlertW.setTag(position);
        holder.llMainR.setTag(position);
        holder.llActionR.setOnClickListener(this);
        holder.llQuotes.setOnClickListener(this);
        holder.llChartW.setOnClickListener(this);
        holder.llAlertW.setOnClickListener(this);
        holder.llMainR.setOnClickListener(this);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.llActionR:
                int positionQ = (int) v.getTag();
                sendDataI.sendObject(list.get(positionQ));
                break;
            case R.id.llQuotes:
                positionQ = (int) v.getTag();
                sendDataI.sendAction(list.get(positionQ), "details");
                break;

            case R.id.llChartW:
                positionQ = (int) v.getTag();
                sendDataI.sendAction(list.get(positionQ), "chart");
                break;
            case R.id.llAlertW:
                positionQ = (int) v.getTag();
                sendDataI.sendAction(list.get(positionQ), "alert");
                break;
            case R.id.llMainR:
                // Toggle the expanded row
                positionQ = (int) v.getTag();
                // Tapping the open row collapses it, and tapping another row moves the expansion
                // there. notifyDataSetChanged rebinds every row, so the row that was open before
                // collapses too.
                if (open == positionQ) {
                    open = -1;
                } else {
                    open = positionQ;
                }
                notifyDataSetChanged();
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCallDateR;
        private TextView tvSymbolR;
        private TextView tvActionR;
        private TextView tvCallTimeR;
        private TextView tvCallPrcR;
        private LinearLayout llActionR;
        private LinearLayout llMainR;
        private LinearLayout llMainTR;
        private TextView tvTgt1;
        private TextView tvTgt2;
        private TextView tvCmpR;
        private TextView tvChgR;
        private TextView tvExpRetR;
        private LinearLayout llQuotes;
        private TextView tvSLPrcR;
        private LinearLayout llChartW;
        private LinearLayout llAlertW;


        public ViewHolder(View itemView) {
            super(itemView);
            tvSLPrcR = (TextView) itemView.findViewById(R.id.tvSLPrcR);
            tvTgt1 = (TextView) itemView.findViewById(R.id.tvTgt1);
            tvTgt2 = (TextView) itemView.findViewById(R.id.tvTgt2);
            tvCallDateR = (TextView) itemView.findViewById(R.id.tvCallDateR);
            tvCmpR = (TextView) itemView.findViewById(R.id.tvCmpR);
            tvChgR = (TextView) itemView.findViewById(R.id.tvChgR);
            tvExpRetR = (TextView) itemView.findViewById(R.id.tvExpRetR);
            tvCallTimeR = (TextView) itemView.findViewById(R.id.tvCallTimeR);
            llActionR = (LinearLayout) itemView.findViewById(R.id.llActionR);
            llQuotes = (LinearLayout) itemView.findViewById(R.id.llQuotes);
            llChartW = (LinearLayout) itemView.findViewById(R.id.llChartW);
            llAlertW = (LinearLayout) itemView.findViewById(R.id.llAlertW);
            // llMainTR holds the view with id llAction, the panel that is visible only while its
            // row is the expanded one.
            llMainTR = (LinearLayout) itemView.findViewById(R.id.llAction);
            llMainR = (LinearLayout) itemView.findViewById(R.id.llMainR);
            tvSymbolR = (TextView) itemView.findViewById(R.id.tvSymbolR);
            tvActionR = (TextView) itemView.findViewById(R.id.tvActionR);
            tvCallPrcR = (TextView) itemView.findViewById(R.id.tvCallPrcR);
        }
    }

    /**
     * The host supplies this callback. sendObject gets the item from the status button, and
     * sendAction gets the item with 'details', 'chart' or 'alert'.
     */
    public interface SendDataI {
        void sendObject(GetSetRsrchModel models);

        void sendAction(GetSetRsrchModel models, String action);
    }
}
