/*
 * Shows search hits as RecyclerView rows of Doc objects and reports taps to a caller-supplied
 * OnClickSendObj. onBindViewHolder fills each row and tags its four tappable views with the row
 * position. The adapter itself is their click listener: onClick turns the tapped id into an action
 * word and hands the Doc at that position to the callback. When built with isSIP true, the sell
 * control is hidden. Errors while binding or handling a tap are passed to
 * StatMethod.sendCrashlytics rather than thrown.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.screen.Doc;

public class ILBA_SSNew extends RecyclerView.Adapter<ILBA_SSNew.ViewHolder> implements View.OnClickListener {

    private List<Doc> list;
    private OnClickSendObj onClickSendObj;
    private boolean watchView = false, isSIP=false;

    public ILBA_SSNew(List<Doc> list, OnClickSendObj onClickSendObj, boolean isSIP) {
        this.list = list;
        this.onClickSendObj = onClickSendObj;
        this.isSIP = isSIP;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_seach, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Doc data = list.get(position);
            holder.llSearchMain.setTag(position);
            holder.addSS.setTag(position);
            holder.sellss.setTag(position);
            holder.buyss.setTag(position);
            holder.llSearchMain.setOnClickListener(this);
            holder.addSS.setOnClickListener(this);
            holder.buyss.setOnClickListener(this);
            holder.sellss.setOnClickListener(this);
            holder.tvSymNameSS.setText(data.getTickerT());
            holder.tvExchSS.setText(data.getExchS());
            if(isSIP){
                holder.sellss.setVisibility(View.GONE);
            }else {
                holder.sellss.setVisibility(View.VISIBLE);
            }
            // Segments D, M and C get an expiry line; other segments show the company name in the
            // same field.
            if (data.getSegS().equalsIgnoreCase("D") || data.getSegS().equalsIgnoreCase("M") || data.getSegS().equalsIgnoreCase("C")) {
                // Only the text before the first "T" is parsed as yyyy-MM-dd, so a value shaped
                // "yyyy-MM-ddThh:mm" keeps just its date. The display form "dd MMM yy" takes its
                // month name from the device's default locale.
                String[] result = data.getExpDateS().split("T");
                String pattern = "yyyy-MM-dd";
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                try {
                    Date date = format.parse(String.valueOf(result[0]));

                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yy");
                    // Futures show the date plus " FUT". Options append the option type and
                    // strike, separated by spaces.
                    if (data.getInstS().startsWith("FUT")) {
                        holder.tvExpDate.setText(displayFormat.format(date) + " FUT");
                    } else if (data.getInstS().startsWith("OPT")) {
                        holder.tvExpDate.setText(displayFormat.format(date) + " " + data.getOptTypeS() + " " + data.getStrikeD());
                    }
                } catch (Exception e) {
                    // A bad date only loses the expiry line, because name and exchange are already
                    // set.
                    StatMethod.sendCrashlytics(e);
                }
            } else {
                holder.tvExpDate.setText(data.getCompNameT());
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public List<Doc> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the row it
        // was made for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSymNameSS)
        TextView tvSymNameSS;
        @BindView(R.id.tvExpDate)
        TextView tvExpDate;
        @BindView(R.id.tvExchSS)
        TextView tvExchSS;
        @BindView(R.id.addSS)
        TextView addSS;
        @BindView(R.id.buyss)
        TextView buyss;
        @BindView(R.id.sellss)
        TextView sellss;
        @BindView(R.id.llSearchMain)
        LinearLayout llSearchMain;

        public ViewHolder(View convertView) {
            super(convertView);
            // ButterKnife.bind fills the @BindView fields from this row's views, so the holder's
            // fields are ready once the constructor returns.
            ButterKnife.bind(this, convertView);
        }
    }


    @Override
    public void onClick(View view) {
        try {
            // addSS, buyss, sellss and llSearchMain map to "add", "buy", "sell" and "snapquotes".
            // The Doc is looked up in list at tap time from the view's position tag.
            switch (view.getId()) {
                case R.id.addSS: {
                    int position;
                    position = (Integer) view.getTag();
                    onClickSendObj.sendObject(list.get(position), "add");
                }
                break;
                case R.id.buyss: {
                    int position;
                    position = (Integer) view.getTag();
                    onClickSendObj.sendObject(list.get(position), "buy");
                }
                break;
                case R.id.sellss: {
                    int position;
                    position = (Integer) view.getTag();
                    onClickSendObj.sendObject(list.get(position), "sell");
                }
                break;
                case R.id.llSearchMain: {
                    int position;
                    position = (Integer) view.getTag();
                    onClickSendObj.sendObject(list.get(position), "snapquotes");

                }
                break;

            }
        } catch (Exception e) {
            // A failed lookup or callback is reported here, and the tap is dropped.
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Receives the tapped Doc together with the action word.
     */
    public interface OnClickSendObj {
        void sendObject(Doc data, String type);
    }
}
