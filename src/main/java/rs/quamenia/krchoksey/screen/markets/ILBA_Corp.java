/*
 * Displays GetSetCorp records as rows of symbol, record date, expiry date and purpose text, with
 * no click handling. The constructor and datasetChange both copy the given entries into a list the
 * adapter owns. The caller's list can therefore change without affecting the rows until
 * datasetChange is called again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_Corp extends RecyclerView.Adapter<ILBA_Corp.ViewHolder> {
    private ArrayList<GetSetCorp> list = new ArrayList<>();
    private Context context;

    public ILBA_Corp(ArrayList<GetSetCorp> list, Context context) {
        this.list.addAll(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_corp, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Swaps in a fresh copy of newList and redraws every row; without notifyDataSetChanged,
     * RecyclerView keeps showing the rows it already bound.
     */
    public void datasetChange(ArrayList<GetSetCorp> newList) {
        list = new ArrayList<>();
        list.addAll(newList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetCorp getSetCorp = list.get(position);
        holder.tvSymbolC.setText(getSetCorp.getSymbol());
        // Both dates are shown as the strings the getters return, with no parsing or reformatting.
        holder.tvRecordD.setText(getSetCorp.getRecordedDate());
        holder.tvExpD.setText(getSetCorp.getExpDate());
        holder.tvPurpC.setText(getSetCorp.getPurpose());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymbolC, tvRecordD, tvExpD, tvPurpC;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSymbolC = (TextView) itemView.findViewById(R.id.tvSymbolC);
            tvRecordD = (TextView) itemView.findViewById(R.id.tvRecordD);
            tvExpD = (TextView) itemView.findViewById(R.id.tvExpD);
            tvPurpC = (TextView) itemView.findViewById(R.id.tvPurpC);
        }
    }
}
