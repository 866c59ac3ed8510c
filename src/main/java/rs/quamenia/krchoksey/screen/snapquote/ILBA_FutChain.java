/*
 * A RecyclerView adapter over an array of futures rows. onBindViewHolder fills each row's texts
 * and colours the last price by its colour code and the change by its sign. It also tags the row's
 * expiry view with its position and uses this adapter as the row's click listener. onClick reads
 * that tag back and passes the matching item to the ILBA_FutI callback with "main". datasetChange
 * swaps in a new array and rebinds every row.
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

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class ILBA_FutChain extends RecyclerView.Adapter<ILBA_FutChain.ViewHolder> implements View.OnClickListener {
    private RecyclerView listView;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GetSetSymbol> list;
    private int openPos = -1;
    private ILBA_FutI ilba_futI;

    /**
     * getItemCount reads its length, so it must not be null while the list is shown.
     */
    GetSetFutures.GetSetFutData[] array;

    public ILBA_FutChain(Context context, GetSetFutures.GetSetFutData[] array, RecyclerView listView, ILBA_FutI ilba_futI) {
        super();
        this.context = context;
        this.array = array;
        this.listView = listView;
        this.ilba_futI = ilba_futI;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The array reference is kept, not copied, and the whole list is rebound.
     */
    public void datasetChange(GetSetFutures.GetSetFutData[] array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public ILBA_FutChain.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_futchain, parent, false);

        // Inflated against the parent with attachToRoot false, so layout params apply without
        // adding the view twice.
        return new ILBA_FutChain.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ILBA_FutChain.ViewHolder holder, int position) {

        GetSetFutures.GetSetFutData futData = array[position];
        // Every row shares this adapter as its click listener, and onClick tells rows apart by the
        // tag set below.
        holder.llMainLFC.setOnClickListener(this);

        holder.tvExchFC.setText(futData.getExch());
        // tvExpiry receives the symbol, and tvVol receives the expiry date.
        holder.tvExpiry.setText(futData.getSymbol());
        holder.tvVol.setText(futData.getExpDate());
        holder.tvLtp.setText(futData.getLtp());
        String chng = futData.getChange();
        String percChng = futData.getPercChng();
        // For example, a change of "1.5" and a percent change of "0.8" display as "1.5 (0.8%)".
        holder.tvPC.setText(chng + " (" + percChng + "%)");
        holder.tvOI.setText(futData.getOi());
        // Shows the volume followed by the same percent change in brackets.
        holder.tvPercChngLW.setText(futData.getVolume() + " (" + futData.getPercChng() + "%)");
        // Position is read back in onClick
        holder.tvExpiry.setTag(position);
        // A colour code of -1 gives red and 1 gives green; any other value falls to default and
        // gives black. The position of default among the cases does not affect matching.
        switch (futData.getLtpColor()) {
            case -1:
                holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                break;
            default:
                holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
            case 1:
                holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
                break;
        }

        // A plain string test: "-0.5" turns red, while "0" or "0.5" turns green.
        if (futData.getPercChng().startsWith("-")) {

            holder.tvPC.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else {
            holder.tvPC.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }
    }

    @Override
    public int getItemCount() {
        return array.length;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public GetSetFutures.GetSetFutData[] getArray() {
        return array;
    }

    public interface ILBA_FutI {
        void sendSelectedFut(GetSetFutures.GetSetFutData futData, String fragType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llMainLFC:
                TextView tvExp = (TextView) view.findViewById(R.id.tvExpLFC);
                // The tag is the Integer position stored at bind time, unboxed here to index the
                // current array.
                int tag = (int) tvExp.getTag();
                ilba_futI.sendSelectedFut(array[tag], "main");
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvExchFC, tvExpiry, tvVol, tvLtp, tvPC, tvOI, tvPercChngLW;
        LinearLayout llMainLFC;


        public ViewHolder(View itemView) {
            super(itemView);
            tvExpiry = (TextView) itemView.findViewById(R.id.tvExpLFC);
            tvLtp = (TextView) itemView.findViewById(R.id.tvLtpLFC);
            tvOI = (TextView) itemView.findViewById(R.id.tvOILFC);
            tvVol = (TextView) itemView.findViewById(R.id.tvVolLFC);
            tvPC = (TextView) itemView.findViewById(R.id.tvPCLFC);
            tvExchFC = (TextView) itemView.findViewById(R.id.tvExchFC);
            tvPercChngLW = (TextView) itemView.findViewById(R.id.tvPercChngLW);
            llMainLFC = (LinearLayout) itemView.findViewById(R.id.llMainLFC);
        }
    }
}
