/*
 * Shows a list of market status rows, one per item, each with an exchange, a status text and a
 * segment name. The adapter copies the items once, when it is built. Each bind reads one item and
 * writes its values into the row's three text views, which the ViewHolder finds once when the row
 * is created.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_MktStatus extends RecyclerView.Adapter<ILBA_MktStatus.ViewHolder> {

    private Context context;
    private ArrayList<GetSetMktStatus> list = new ArrayList<>();

    public ILBA_MktStatus(List<GetSetMktStatus> list, Context context) {
        // Copies the caller's items into this adapter's own list, so items the caller later adds
        // or removes do not appear here.
        this.list.addAll(list);
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mktstatus,
                null);
        ILBA_MktStatus.ViewHolder viewHolder = new ILBA_MktStatus.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ILBA_MktStatus.ViewHolder holder, final int position) {

        GetSetMktStatus gsms = list.get(position);
        holder.exch.setText(gsms.getMktType());
        holder.status.setText(gsms.getMktStatus());
        String segtxt = "";
        // Maps the segment code to a label, ignoring case: "c" gives "Currency", "D" gives
        // "Derivative" and "E" gives "Equity". Any other code, such as "X", is shown unchanged.
        segtxt = gsms.getSeg().equalsIgnoreCase("C") ? "Currency" : gsms.getSeg().equalsIgnoreCase("D") ? "Derivative" :
                gsms.getSeg().equalsIgnoreCase("E") ? "Equity" : gsms.getSeg();
        holder.segMS.setText(segtxt);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView exch, status, segMS;

        public ViewHolder(View view) {
            super(view);
            exch = (TextView) view.findViewById(R.id.exchMS);
            status = (TextView) view.findViewById(R.id.statusMS);
            segMS = (TextView) view.findViewById(R.id.segMS);
        }

    }
}
