/*
 * Feeds symbol rows to a ListView, each with name, exchange, expiry text, last price, change,
 * percent change and volume, plus a hidden action strip of buy, sell, quote and chart buttons. The
 * field open holds the one row whose strip is expanded; tapping a row's main area toggles it and
 * redraws the list. Each clickable view is tagged with its row position, so the shared OnClick
 * handler can pass that position and an action name to the GetPosI callback, which decides what
 * each action does. datasetChange and updateRow replace data and redraw.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_IndexComp extends BaseAdapter {
    private List<GetSetSymbol> tList;
    private Context context;
    private String TAG = "adapter.ILBA_IndexComp";
    private LayoutInflater inflater;
    private GetPosI getPosI;
    /**
     * Position of the expanded row, or -1 when none is open; a position beyond the data matches no
     * row, so nothing shows expanded.
     */
    private int open = -1;
    /**
     * dfPC always gives two decimals for percent change, while df is rebuilt for each row in
     * getView because its decimals depend on that row's segment.
     */
    private DecimalFormat dfPC , df;

    public ILBA_IndexComp(Context context, List<GetSetSymbol> tList,GetPosI getPosI) {
        this.context = context;
        // The list is copied, so the caller's later changes do not affect the rows until
        // datasetChange is called.
        this.tList = new ArrayList<>(tList.size());
        this.tList.addAll(tList);
        this.getPosI =getPosI;
        inflater = LayoutInflater.from(context);
        dfPC = new DecimalFormat("#0.00");
    }


    public void datasetChange(List<GetSetSymbol> tList) {
        this.tList = new ArrayList<>();
        this.tList.addAll(tList);
        notifyDataSetChanged();
    }
    /**
     * Replaces one row in place; pos must lie inside the current list or ArrayList.set throws, and
     * open is left unchanged.
     */
    public void updateRow(int pos, GetSetSymbol obj) {
        tList.set(pos, obj);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tList.size();
    }

    /**
     * Hands out the internal list, so a caller can look up the row that a GetPosI position refers
     * to.
     */
    public List<GetSetSymbol> getList() {
        return this.tList;
    }

    @Override
    public Object getItem(int pos) {
        return tList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // from layout defaults and gets all of its state set below.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.list_index_comp, null);
        holder.symName = (TextView) convertView.findViewById(R.id.tvSymNameIC);
        holder.exch = (TextView) convertView.findViewById(R.id.tvExchIC);
        holder.ltp = (TextView) convertView.findViewById(R.id.tvLtpIC);
        holder.change = (TextView) convertView.findViewById(R.id.tvChngIC);
        holder.percChng = (TextView) convertView.findViewById(R.id.tvPercChngIC);
        holder.expiry= (TextView) convertView.findViewById(R.id.tvExpIC);
        holder.expiry.setSelected(true);
        holder.volume=(TextView) convertView.findViewById(R.id.tvVolIC);

        holder.llBuyN = (TextView) convertView.findViewById(R.id.llBuyN);
        holder.llSellN = (TextView) convertView.findViewById(R.id.llSellN);
        holder.snapQuote=(TextView)convertView.findViewById(R.id.llQuoteN);
       holder.llChartN = (TextView) convertView.findViewById(R.id.llChartN);
        holder.llMainIC = (LinearLayout) convertView.findViewById(R.id.llMainIC);
        holder.llLtpIC = (LinearLayout) convertView.findViewById(R.id.llLtpIC);


        OnClick onClick = new OnClick();
        holder.llBuyN.setOnClickListener(onClick);
        holder.llSellN.setOnClickListener(onClick);
        holder.snapQuote.setOnClickListener(onClick);
        holder.llChartN.setOnClickListener(onClick);
        holder.llMainIC.setOnClickListener(onClick);
        convertView.setTag(holder);

        // The position tags are how OnClick learns which row was tapped; they are set again on
        // each getView so they match the current data.
        holder.llMainIC.setTag(position);
        holder.symName.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);

        // The expanded row and its action strip share the theme background colour resolved by
        // StatMethod; other rows get a transparent background and a hidden strip.
        int resourceid = StatMethod.convertAttToColorBackgroud(context);
        if (open == position) {
            holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context,resourceid));
           convertView.findViewById(R.id.llAction).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.llAction).setBackgroundColor(ContextCompat.getColor(context,resourceid));
        } else {
            holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            convertView.findViewById(R.id.llAction).setVisibility(View.GONE);
        }

        GetSetSymbol symbol = tList.get(position);
        // Segment "C" rows get four decimals and all others two, with grouping every three digits,
        // so 1234567.891 shows as "1,234,567.8910" for segment C and "1,234,567.89" otherwise.
        if (symbol.getSeg().equals("C")) {
            df = new DecimalFormat("#,##,##0.0000");
        } else {
            df = new DecimalFormat("#,##,##0.00");
        }

        holder.symName.setTag(position);
        holder.symName.setText(symbol.getUnderlying());
        holder.exch.setText(symbol.getExch());
        String expSym, inst = symbol.getInst();

        // Instruments starting with "E" show the long symbol and those starting with "FUT" show
        // expiry plus " FUT"; anything else shows expiry, option type and strike separated by
        // spaces.
        if (inst.startsWith("E")) {
            expSym = symbol.getSymLong();
            holder.expiry.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
        }  else if (inst.startsWith("FUT")) {
            expSym = symbol.getExpDate() +" FUT";
            holder.expiry.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
        }else {
            expSym = symbol.getExpDate() + " " + symbol.getOptnType() + " " + symbol.getStrkPrc();
            holder.expiry.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
        }
        if (!holder.expiry.getText().toString().equals(expSym)) {
            holder.expiry.setText(expSym);
        }
        holder.ltp.setText(context.getString(R.string.rupee)+" "+df.format(symbol.getLtp()));
        holder.change.setText(df.format(symbol.getChange()));
        holder.percChng.setText(dfPC.format(symbol.getPercChng()) + "%");
        holder.volume.setText(""+symbol.getVolume());

        // A negative percent change colours both change cells through getColor with StatVar.RED,
        // otherwise with StatVar.GREEN; zero counts as non-negative.
        if(symbol.getPercChng()<0.0) {
            holder.percChng.setTextColor(getColor(StatVar.RED));
            holder.change.setTextColor(getColor(StatVar.RED));
        } else {
            holder.percChng.setTextColor(getColor(StatVar.GREEN));
            holder.change.setTextColor(getColor(StatVar.GREEN));
        }
        // getBgColor returns a resource id, which ContextCompat.getColor resolves here; an
        // ltpBgColor of -1 gives red and any other value gives green.
        holder.ltp.setTextColor(ContextCompat.getColor(context,getBgColor(symbol.getLtpBgColor())));
        return convertView;
    }

    /**
     * Maps -1 to the red colour and every other value to green, returning a resolved colour int
     * rather than a resource id.
     */
    private int getColor(int value) {
        if(value != -1) {
            return ContextCompat.getColor(context, R.color.green);
        }
        return ContextCompat.getColor(context, R.color.red);
    }
    private int getBgColor(int value) {
        if(value != -1) {
            return R.color.green;
        }
        return R.color.red;
    }


    private class ViewHolder {
        TextView symName, exch, ltp, change, percChng, expiry, trade;
        LinearLayout llLtpIC, llMainIC;
        private TextView llBuyN,llChartN,llSellN,snapQuote;
        ImageButton chart;
        TextView tvAddN,volume;
    }

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tapped view is disabled while its action is handled and enabled again at the end
            // of the handler.
            v.setEnabled(false);
            switch (v.getId()) {
                case R.id.llAddN:
                    int selectForAdd = (int) v.getTag();
                    // Each case casts the position tag back to int and passes it on with an action
                    // name; these action strings are what the GetPosI implementation receives.
                    getPosI.getPosI(selectForAdd,"add");
                    break;

                case R.id.llBuyN:
                    int selectForBuy = (int) v.getTag();
                    getPosI.getPosI(selectForBuy,"buy");
                    break;

                case R.id.llSellN:
                    int selectForSell =(int) v.getTag();
                    getPosI.getPosI(selectForSell,"sell");
                    break;
                case R.id.llQuoteN:
                    int selectForQuote =(int) v.getTag();
                    getPosI.getPosI(selectForQuote,"snapQuote");
                    break;

                case R.id.llChartN:
                    int pos = (int) v.getTag();
                    getPosI.getPosI(pos,"chart");
                    break;

                case R.id.llMainIC:
                    // Toggle the action row of the tapped item
                    int openpos = (int) v.getTag();
                    // Only one row can be open: with row 2 open, tapping row 5 opens 5 and closes
                    // 2, and tapping row 2 again sets open to -1.
                    if (open == openpos) {
                        open = -1;
                    } else {
                        open = openpos;
                    }
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            v.setEnabled(true);
        }
    }


}
