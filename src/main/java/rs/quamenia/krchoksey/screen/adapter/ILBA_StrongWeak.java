/*
 * Shows a RecyclerView of strong/weak rows, each with a symbol, last price, OI change and percent
 * change. The adapter itself is the single click listener for every row and tells the click
 * sources apart by view id. Tapping a row's main area toggles which one row is expanded, tracked
 * in open, and then rebinds all rows. Tapping an action in the expanded bar reports the row
 * position and an action name through GetPosI. Positions reach the click handler only through view
 * tags written during binding.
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
import rs.quamenia.krchoksey.screen.getset.GetSetStrongWeak;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_StrongWeak extends RecyclerView.Adapter<ILBA_StrongWeak.MyStrongWeak> implements View.OnClickListener {

    /**
     * Held by reference, not copied, so changes the caller makes to this list are what the adapter
     * shows once notified; getList returns this same object.
     */
    private ArrayList<GetSetStrongWeak> strongWeakArrayList;
    private GetPosI getPosI;
    private GetSetStrongWeak getSetStrongWeak;
    /**
     * Adapter position of the single expanded row, or -1 when every row is collapsed.
     */
    private int open = -1;
    private Context context;

    public ILBA_StrongWeak(Context ct, ArrayList<GetSetStrongWeak> strongWeakArrayList, GetPosI getPosI) {
        this.context = ct;
        this.strongWeakArrayList = strongWeakArrayList;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyStrongWeak onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyStrongWeak(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_strongweak, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyStrongWeak holder, int position) {
        GetSetStrongWeak strongWeak = strongWeakArrayList.get(position);

        // Every clickable view in the row shares this adapter as its listener, so onClick must
        // distinguish them by view id.
        holder.llMainClickLSB.setOnClickListener(this);
        holder.llMainClickLSB.setTag(position);
        int colorPriamryLightDark = StatMethod.convertAttToColorBackgroud(context);
        // Only the row matching open gets the themed highlight and a visible action bar. Every
        // other row is reset, which matters because recycled holders still carry the previous
        // row's state.
        if (open == position) {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, colorPriamryLightDark));
            holder.llAction.setVisibility(View.VISIBLE);
        } else {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        if (strongWeak.isStar()) {
            holder.imgStarLSB.setVisibility(View.VISIBLE);
        } else {
            holder.imgStarLSB.setVisibility(View.GONE);
        }

        holder.symName.setText(strongWeak.getSymbol());
        holder.last.setText(strongWeak.getLtp() + "");

        holder.oiChng.setText(strongWeak.getOI() + "");
        holder.prcChng.setText(strongWeak.getPerChange() + "%");

        // A zero percent change counts as non-negative and is shown green; the OI check below
        // follows the same rule.
        if (strongWeak.getPerChange() < 0) {
            holder.prcChng.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.prcChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        if (strongWeak.getOI() < 0) {
            holder.oiChng.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.oiChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        // The selected state lets these text views scroll long text when their layout uses marquee
        // ellipsizing.
        holder.symName.setSelected(true);
        holder.prcChng.setSelected(true);
        holder.last.setSelected(true);
        holder.oiChng.setSelected(true);

        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);

        holder.llAction.setOnClickListener(this);

        // The main-area click reads its position from this tag, so the symbol view must carry the
        // position even though it has no listener of its own.
        holder.symName.setTag(position);

        holder.llAction.setTag(position);

        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);
    }

    public ArrayList<GetSetStrongWeak> getList() {
        return strongWeakArrayList;
    }

    @Override
    public int getItemCount() {
        return strongWeakArrayList.size();
    }

    @Override
    public void onClick(View view) {
        int id;
        switch (view.getId()) {

            case R.id.llMainClickLSB:
                // The clicked container is searched for the symbol text view, whose tag supplies
                // the position. Tapping the expanded row again sets open to -1. Tapping another
                // row moves the expansion there, and the full rebind collapses the old row.
                id = (int) view.findViewById(R.id.tvSymNameLLSB).getTag();
                if (open == id) {
                    open = -1;
                } else {
                    open = id;
                }
                notifyDataSetChanged();
                break;

            // The quote button's view id is llQuoteN, and it is reported under the action name
            // snapQuote.
            case R.id.llQuoteN:
                id = (int) view.getTag();
                getPosI.getPosI(id, "snapQuote");
                break;

            case R.id.llChartN:
                id = (int) view.getTag();
                getPosI.getPosI(id, "chart");
                break;

            case R.id.llBuyN:
                id = (int) view.getTag();
                getPosI.getPosI(id, "buy");
                break;

            case R.id.llSellN:
                id = (int) view.getTag();
                getPosI.getPosI(id, "sell");
                break;
            case R.id.llAddN:
                id = (int) view.getTag();
                getPosI.getPosI(id, "add");
                break;
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the hierarchy
     * again.
     */
    public class MyStrongWeak extends RecyclerView.ViewHolder {
        private TextView symName, prcChng, last, oiChng;
        private LinearLayout llAction;
        private TextView llBuyN;
        private TextView llSellN;
        private TextView snapQuote;
        private TextView llChartN;
        private ImageButton tvChartLSB;
        private TextView tvTradeLSB;
        private TextView tvQuotesLSB;
        private TextView tvAddLSB;
        private LinearLayout llMainClickLSB;
        private LinearLayout llMainLSB;
        private ImageView imgStarLSB;


        public MyStrongWeak(View itemView) {
            super(itemView);

            symName = itemView.findViewById(R.id.tvSymNameLLSB);
            prcChng = itemView.findViewById(R.id.tv2DPrcChngLLSB);
            last = itemView.findViewById(R.id.tvLastLLSB);
            oiChng = itemView.findViewById(R.id.tvOiChngLLSB);
            llAction = itemView.findViewById(R.id.llAction);

            llBuyN = itemView.findViewById(R.id.llBuyN);
            llSellN = itemView.findViewById(R.id.llSellN);
            snapQuote = itemView.findViewById(R.id.llQuoteN);
            llChartN = itemView.findViewById(R.id.llChartN);

            llMainClickLSB = itemView.findViewById(R.id.llMainClickLSB);
            imgStarLSB = itemView.findViewById(R.id.imgStarLSB);
        }
    }
}
