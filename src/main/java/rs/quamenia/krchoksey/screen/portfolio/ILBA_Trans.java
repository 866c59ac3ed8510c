/*
 * Adapter for transaction rows, each filled with date, type, share, price and sub price text from
 * a GetSetPortTran. getItemCount reports zero, so RecyclerView creates and binds no rows whatever
 * the list holds. getList exposes the backing list by reference.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_Trans extends RecyclerView.Adapter<ILBA_Trans.MyTrans> {

    private Context context;
    private ArrayList<GetSetPortTran> getSetPortTrans;

    public ILBA_Trans(Context context, ArrayList<GetSetPortTran> getSetPortTrans) {
        this.context = context;
        this.getSetPortTrans = getSetPortTrans;
    }

    @Override
    public MyTrans onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_trans_item,
                parent, false);
        return new MyTrans(view);
    }

    @Override
    public void onBindViewHolder(MyTrans holder, final int position) {

        // position comes from RecyclerView and indexes straight into the list, so it has to lie
        // within the list's bounds.
        final GetSetPortTran object = getSetPortTrans.get(position);

        holder.tvDateTrans.setText(object.getDate());
        holder.tvTypeTrans.setText(object.getType());
        holder.tvShareTrans.setText(object.getShare());
        holder.tvPriceTrance.setText(object.getPrice());
        holder.tvPriceSubTrance.setText(object.getPriceSub());

    }

    public ArrayList<GetSetPortTran> getList() {
        return getSetPortTrans;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class MyTrans extends RecyclerView.ViewHolder {

        private TextView tvDateTrans, tvTypeTrans, tvShareTrans, tvPriceTrance, tvPriceSubTrance;

        public MyTrans(View itemView) {
            super(itemView);

            // Each field is looked up by the id written here, so each getter's text lands in
            // whichever view carries that id in list_trans_item.
            tvDateTrans = (TextView) itemView.findViewById(R.id.tvSymNameShortPort);
            tvTypeTrans = (TextView) itemView.findViewById(R.id.tvSymNameLongPort);

            tvShareTrans = (TextView) itemView.findViewById(R.id.tvAvgpricePort);

            tvPriceTrance = (TextView) itemView.findViewById(R.id.tvMarketValuePort);
            tvPriceSubTrance = (TextView) itemView.findViewById(R.id.tvHoldingValuePort);

        }
    }

}
