/*
 * Fills a ListView with dashboard symbol rows showing the underlying name, the last price and the
 * percentage change. Prices use four decimals for segment "C" and two for any other segment. A tap
 * passes the row position and "snapQuotes" to the GetPosI callback. Rows can be replaced one at a
 * time with updateRow or all at once with datasetChange, and both methods refresh the list.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

class Ilba_Nifty extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String TAG = "adapter.ILBA_IndexComp";
    private GetPosI getPosI;
    private List<GetSetSymbol> tList;
    private int open = -1;
    private DecimalFormat df, dfPC;

    public Ilba_Nifty(Context context, List<GetSetSymbol> tList, GetPosI paramGetPos) {
        this.context = context;
        // Copies the items so the adapter owns its list.
        this.tList = new ArrayList<>(tList.size());
        this.tList.addAll(tList);
        this.getPosI = paramGetPos;

        inflater = LayoutInflater.from(context);
        dfPC = new DecimalFormat("#0.00");
    }


    public void datasetChange(List<GetSetSymbol> newList) {
        tList = new ArrayList<>();
        tList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the item at an existing position, which must be between 0 and getCount() - 1, then
     * redraws the whole list.
     */
    public void updateRow(final int position, GetSetSymbol symbol) {

        tList.set(position, symbol);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return tList.size();
    }

    /**
     * Returns the adapter's live list, so changes made through it show up at the next refresh.
     */
    public  List<GetSetSymbol> getList(){
        return this.tList;
    }

    @Override
    public Object getItem(int i) {
        return tList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call instead of reusing convertView, so no earlier row's
        // views are carried over. Any exception is reported through StatMethod.sendCrashlytics,
        // and whatever view exists at that point is returned.
        try {
            final ViewHolder vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_dashwatch, null);
            vh.symName = (TextView) convertView.findViewById(R.id.tvSym);
            vh.ltp = (TextView) convertView.findViewById(R.id.tvLtp);
            vh.percChng = (TextView) convertView.findViewById(R.id.tvPChg);
            vh.llMainDW = (LinearLayout)convertView.findViewById(R.id.llMainDW);

            OnClick onClick = new OnClick();
            vh.llMainDW.setOnClickListener(onClick);
            vh.llMainDW.setTag(position);

            vh.symName.setTag(position);

            final GetSetSymbol sym = tList.get(position);



            // Chooses the price format from the segment, matched case-sensitively. A price of 12.5
            // shows as "12.5000" for "C" and as "12.50" for any other segment.
            if(sym.getSeg().equals("C")){
                df=new DecimalFormat("#,##,##0.0000");
            }
            else {
                df=new DecimalFormat("#,##,##0.00");
            }

            //Insert data
            vh.symName.setTag(position);
            vh.symName.setText(sym.getUnderlying());

            vh.ltp.setText(df.format(sym.getLtp()));
            vh.percChng.setText(dfPC.format(sym.getPercChng())+"%");

            // A negative change is passed as StatVar.RED and any other change as StatVar.GREEN;
            // getColor gives red only for -1 and green for every other value.
            if(sym.getPercChng() < 0)
            {
                vh.percChng.setTextColor(getColor(StatVar.RED));

            }
            else{
                vh.percChng.setTextColor(getColor(StatVar.GREEN));
            }


        } catch (Exception ae) {
            StatMethod.sendCrashlytics(ae);
        }
        return convertView;
    }

    private int getColor(int paramColor) {
        return (paramColor != -1) ? ContextCompat.getColor(context, R.color.green) :  ContextCompat.getColor(context, R.color.red);
    }

    private int getBgColor(int paramColor) {
        return (paramColor != -1) ? R.color.green :  R.color.red;
    }

    private class ViewHolder {
        TextView exch;
        LinearLayout llMainDW;
        TextView ltp;
        TextView percChng;
        TextView symName;

        private ViewHolder() {
        }
    }

    private class OnClick implements View.OnClickListener {
        private OnClick() {
        }

        public void onClick(View v) {

            // Disables the row while its click is handled, then enables it again once the callback
            // and refresh have run.
            v.setEnabled(false);

            if (v.getId() == R.id.llMainDW) {
                int pos = (Integer) v.getTag();
                // The tag holds the position this row was built for in getView.
                getPosI.getPosI(pos,"snapQuotes");

                notifyDataSetChanged();
            }

            v.setEnabled(true);
        }
    }


}
