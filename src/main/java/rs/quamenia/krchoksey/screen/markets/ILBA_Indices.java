/*
 * Shows market indices in a RecyclerView with name, exchange, value and change, colouring the
 * change by its sign and the value background by ltpColor. onBindViewHolder tags each row's main
 * layout with its position, and the ViewHolder's click listener reads that tag back to tell the
 * IndexCompositionI callback which index was tapped. The constructor keeps the caller's list,
 * while datasetChange swaps in a copy and redraws.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_Indices extends RecyclerView.Adapter<ILBA_Indices.ViewHolder> {
    private IndexCompositionI indexCompositionI;
    private ArrayList<GetSetIndices> list;
    private LayoutInflater inflater;
    private Context context;
    private GetPosI getPosI;


    public ILBA_Indices(Context context, IndexCompositionI indexCompositionI, ArrayList<GetSetIndices> list, GetPosI getPosI) {

        this.context=context;
        // The list is held by reference here, unlike in datasetChange, so changes the caller makes
        // to it show after the next notify.
        this.list = list;
        this.indexCompositionI = indexCompositionI;
        this.getPosI=getPosI;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_indices,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        GetSetIndices obj = list.get(i);
        String sym = obj.getsIndexName();
        holder.tvSymLIO.setSelected(true);
        holder.tvLtpLIO.setText(StatVar.EQUITY_FORMATTER.format(obj.getfIndexValue()));
        // The change and the percent are joined in the form "change( percent%)", each formatted by
        // StatVar.EQUITY_FORMATTER.
        holder.tvPC_LIO.setText(StatVar.EQUITY_FORMATTER.format(obj.getfChange()) + "( " + StatVar.EQUITY_FORMATTER.format(obj.getfPercentChange()) + "%)");

        holder.tvExchLIO.setText(obj.getBHeader().getEi());

        holder.tvPC_LIO.setTextColor(getColor(obj.getLtpColor()));

        // The final colour of tvPC_LIO comes from the text of the percent change: a leading minus
        // gives red, anything else gives green.
        if(String.valueOf(obj.getfPercentChange()).startsWith("-")){
            holder.tvPC_LIO.setTextColor(ContextCompat.getColor(context,R.color.ask_red));

        }else {
            holder.tvPC_LIO.setTextColor(ContextCompat.getColor(context,R.color.green_bid));

        }

        // Only -1 and 1 set a background; any other value leaves the holder's current background,
        // which after reuse may be the one set for another row.
        if (obj.getLtpColor() == -1){
            holder.tvLtpLIO.setBackgroundResource(R.drawable.rounded_rectangle_fillred);
        }else {
            if (obj.getLtpColor() == 1){
                holder.tvLtpLIO.setBackgroundResource(R.drawable.rounded_rectangle_fillgreen);
            }
        }
        // The comparison ignores case, so a name that differs from the shown text only in letter
        // case is not replaced.
        if (!holder.tvSymLIO.getText().toString().equalsIgnoreCase(sym)) {
            holder.tvSymLIO.setText(sym);
        }
        // ViewHolder.onClick reads this tag, and setting it on every bind keeps it correct when
        // holders are reused.
        holder.llIndicesMain.setTag(i);
    }
    /**
     * Resolves -1 to red, 0 to white and any other value to green.
     */
    private int getColor(int value) {
        switch (value) {
            case -1:
                return ContextCompat.getColor(context, R.color.ask_red);
            case 0:
                return ContextCompat.getColor(context, R.color.white);
            default:
                return ContextCompat.getColor(context, R.color.green_bid);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies the given list, so the caller may keep changing its own list; every row is then
     * rebound.
     */
    public void datasetChange(List<GetSetIndices> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymLIO, tvLtpLIO, tvExchLIO, tvPC_LIO;
        LinearLayout llPC_LIO, llIndicesMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymLIO = (TextView) itemView.findViewById(R.id.tvSymLIO);
            tvLtpLIO = (TextView) itemView.findViewById(R.id.tvLtpLIO);
            tvExchLIO = (TextView) itemView.findViewById(R.id.tvExchLIO);
            tvPC_LIO = (TextView) itemView.findViewById(R.id.tvPC_LIO);
            llPC_LIO = (LinearLayout) itemView.findViewById(R.id.llPC_LIO);
            llIndicesMain = (LinearLayout) itemView.findViewById(R.id.llIndicesMain);
            // One listener per holder; the row position comes from the tag set in
            // onBindViewHolder, not from the holder.
            llIndicesMain.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.llIndicesMain:
                    int pos = (int) v.getTag();
                    indexCompositionI.indexComposition(pos);
                    break;
                default:
                    break;
            }

        }

    }


    /**
     * Receives the position of the tapped row, as tagged in onBindViewHolder.
     */
    public interface IndexCompositionI {
        void indexComposition(int position);
    }
}
