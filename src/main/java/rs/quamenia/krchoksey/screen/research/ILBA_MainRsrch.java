/*
 * Binds research calls to list rows. Each row shows the symbol, a name taken from the call
 * message, the call, stop-loss and target prices, the call and expiry dates, the current price
 * with its change, and the expected return. The constructor copies the items into the adapter's
 * own list. onBindViewHolder reads that list by position and stores the position in row tags.
 * onClick reads the tag back and passes the item to the SendDataI callback. The message and date
 * parsing steps each have their own catch, so a malformed value there leaves only that text unset
 * or empty.
 */
package rs.quamenia.krchoksey.screen.research;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;

public class ILBA_MainRsrch extends RecyclerView.Adapter<ILBA_MainRsrch.ViewHolder> implements View.OnClickListener {
    /**
     * Position of the row toggled by an llMainR tap, or -1 when none is toggled.
     */
    private int open = -1;
    private ArrayList<GetSetRsrchModel> list = new ArrayList<>();
    private SendDataI sendDataI;
    private Context context;

    /**
     * addAll copies the item references, so later changes to the caller's list do not reach the
     * adapter. The list argument must be non-null.
     */
    public ILBA_MainRsrch(List<GetSetRsrchModel> list, Context context, SendDataI sendDataI) {
        this.list.addAll(list);
        this.sendDataI = sendDataI;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_open_research_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        try {
            String prevTimedate;
            GetSetRsrchModel objRpR = list.get(i);
            final DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
            viewHolder.tvSymbolR.setText(objRpR.getSymbol().trim());

            String message = objRpR.getMessage().trim();
            String str[];
            // For example, "Buy Call for ABC at Price 100" loses its prefix and splits into "ABC"
            // and "100", and only "ABC" is shown. A message without "at Price" has no second part,
            // so str[1] throws, the catch logs it, and this bind does not set the name.
            try {
                if (message.startsWith("Buy")) {
                    message = message.replaceAll("Buy Call for ", "");
                } else
                    message = message.replaceAll("Sell Call for ", "");
                str = message.split("at Price");
                str[0] = str[0].trim();
                str[1] = str[1].trim();
                viewHolder.tvSymbolName.setText(str[0]);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            viewHolder.tvCallPrcR.setText(formatter.format(objRpR.getCallprice()));
            viewHolder.tvSLPrcR.setText(formatter.format(objRpR.getStoplossprice()));
            viewHolder.tvTgt1.setText(formatter.format(objRpR.getTargetprice()));


            prevTimedate = "";
            try {
                // The sent time is ISO-like, "yyyy-MM-ddTHH:mm...". It is rewritten to
                // "dd-MMM-yy|HH:mm". For example, "2020-01-05T15:30" becomes "05-Jan-20|15:30".
                if (objRpR.getSenttime().contains("T")) {
                    String[] topTagMnth = objRpR.getSenttime().split("T");
                    int prevTime = Integer.valueOf(topTagMnth[1].split(":")[0]);

                    try {
                        // parse reads only as much text as the pattern needs, so seconds or a zone
                        // after the minutes are ignored. "H" accepts one- or two-digit hours.
                        SimpleDateFormat formatfrom = new SimpleDateFormat("yyyy-MM-dd H:mm");
                        Date date = formatfrom.parse(topTagMnth[0] + " " + topTagMnth[1]);
                        String format = "dd-MMM-yy|HH:mm";
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        prevTimedate = sdf.format(date);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }


            // If parsing failed, prevTimedate is "" and split gives a single element, which is
            // shown as it is.
            String[] callDate = prevTimedate.split("\\|");

            // Any call type other than "buy", in any case, shows the sell icon.
            if (objRpR.getCalltype().equalsIgnoreCase("buy"))
                viewHolder.ivBSR.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.buy));
            else
                viewHolder.ivBSR.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sell));

            // The two parts are joined with a space, giving "dd-MMM-yy HH:mm". When no date was
            // parsed, the text is empty.
            viewHolder.tvCallDateR.setText(callDate.length > 1 ? callDate[0] + " " + callDate[1] : callDate[0]);

            String expiryDateTime = "";
            try {
                // The contains("T") call runs first, so a null expiry throws before the null check
                // is reached. The outer catch then leaves expiryDateTime empty.
                if (objRpR.getCallexpiry().contains("T") && !objRpR.getCallexpiry().equalsIgnoreCase("") && objRpR.getCallexpiry() != null) {
                    String split[] = objRpR.getCallexpiry().split("T");
                    int prevTime = Integer.valueOf(split[1].split(":")[0]);

                    try {
                        SimpleDateFormat formatfrom = new SimpleDateFormat("yyyy-MM-dd H:mm");
                        Date date = formatfrom.parse(split[0] + " " + split[1]);
                        String format = "dd-MMM-yy|HH:mm";
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        expiryDateTime = sdf.format(date);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The expiry date follows the same format. It is empty when the expiry is missing or
            // does not parse.
            String[] targetDate = expiryDateTime.split("\\|");
            viewHolder.tvTargetDate.setText(targetDate.length > 1 ? targetDate[0] + " " + targetDate[1] : targetDate[0]);

            viewHolder.tvCmpR.setText(objRpR.getCmp());
            // The change is shown as the value followed by its percentage in brackets. A change
            // whose text form starts with "-" is red, and any other change is green.
            viewHolder.tvChgR.setText(formatter.format(objRpR.getChng()) + "(" + formatter.format(objRpR.getPerChng()) + "%)");
            if (String.valueOf(objRpR.getChng()).startsWith("-")) {
                viewHolder.tvChgR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            } else {
                viewHolder.tvChgR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            }

            // Expected return is the move from the call price to the target in the call's favour.
            // For a buy it is (target - call) / call, so call 200 and target 220 give 10%. For a
            // sell it is (call - target) / target, so call 200 and target 180 give 20 / 180, about
            // 11.11%. A zero divisor gives an infinite or NaN double, not an exception.
            double exp = 0;
            if (objRpR.getCalltype().equalsIgnoreCase("sell"))
                exp = objRpR.getCallprice() - objRpR.getTargetprice();
            else
                exp = objRpR.getTargetprice() - objRpR.getCallprice();
            double expPer;
            if (objRpR.getCalltype().equalsIgnoreCase("sell"))
                expPer = exp / objRpR.getTargetprice();
            else
                expPer = exp / objRpR.getCallprice();
            expPer *= 100;
            if (expPer < 0)
                viewHolder.tvExpRetR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            else
                viewHolder.tvExpRetR.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            viewHolder.tvExpRetR.setText(formatter.format(expPer) + "%");


            viewHolder.tvCallDateR.setSelected(true);
            viewHolder.tvTargetDate.setSelected(true);
            // Each view carries the adapter position it was bound at, so onClick can look up the
            // item.
            viewHolder.tvTargetDate.setTag(i);
            viewHolder.tvCallDateR.setTag(i);
            viewHolder.llActionR.setOnClickListener(ILBA_MainRsrch.this);
            viewHolder.llActionR.setTag(i);
        } catch (Exception e) {
            // Other failures, such as a null symbol, message or call type, stop binding this row
            // at that point and are only logged.
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id and reads the item position from the view's tag, which must be
        // an Integer set during binding. llActionR passes the item to sendObject. The alert, chart
        // and detail ids pass it to sendAction with that action name. llMainR toggles open between
        // its position and -1, then redraws every row.
        switch (v.getId()) {
            case R.id.llAlertW:
                int posAW = (int) v.getTag();
                sendDataI.sendAction(list.get(posAW), "alert");
                break;
            case R.id.llActionR:
                int posR = (int) v.getTag();
                sendDataI.sendObject(list.get(posR));
                break;
            case R.id.llChartW:
                int pos = (int) v.getTag();
                sendDataI.sendAction(list.get(pos), "chart");
                break;
            case R.id.llDetailW:
                int posD = (int) v.getTag();
                sendDataI.sendAction(list.get(posD), "detail");
                break;
            case R.id.llMainR:
                int posM = (int) v.getTag();
                if (open == posM)
                    open = -1;
                else
                    open = posM;
                notifyDataSetChanged();
                break;
            default:
                break;

        }
    }

    /**
     * Receives a tapped item, either alone or with an action name ("alert", "chart" or "detail").
     */
    public interface SendDataI {
        void sendObject(GetSetRsrchModel model);

        void sendAction(GetSetRsrchModel m, String act);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolR;

        private TextView tvCmpR;
        private TextView tvChgR;
        private TextView tvCallPrcR;
        private TextView tvSLPrcR;
        private TextView tvTgt1;
        private TextView tvTgt2;
        private TextView tvExpRetR;
        private TextView tvCallDateR;
        private TextView tvCallTimeR;
        private TextView tvTargetDate;
        private LinearLayout llActionR;
        private ImageView ivBSR;
        private TextView tvSymbolName;

        /**
         * The row views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            try {
                llActionR = (LinearLayout) v.findViewById(R.id.llActionR);
                ivBSR = (ImageView) v.findViewById(R.id.ivBSR);
                tvSLPrcR = (TextView) v.findViewById(R.id.tvSLPrcR);
                tvSymbolName = (TextView) v.findViewById(R.id.tvSymbolName);
                tvTgt1 = (TextView) v.findViewById(R.id.tvTgt1);
                tvCallDateR = (TextView) v.findViewById(R.id.tvCallDateR);
                tvTargetDate = (TextView) v.findViewById(R.id.tvTargetDate);
                tvCmpR = (TextView) v.findViewById(R.id.tvCmpR);
                tvChgR = (TextView) v.findViewById(R.id.tvChgR);
                tvExpRetR = (TextView) v.findViewById(R.id.tvExpRetR);
                tvSymbolR = (TextView) v.findViewById(R.id.tvSymbolR);
                tvCallPrcR = (TextView) v.findViewById(R.id.tvCallPrcR);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
