/*
 * Maps GetSetPort entries onto nine-field list_port_item rows, copying each getter's value
 * straight into its TextView with no formatting or colouring. There is no click handling and no
 * method to replace the data. The list given to the constructor is the same one getList hands
 * back.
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

public class ILBA_Port extends RecyclerView.Adapter<ILBA_Port.MyPort> {
    private Context context;
    /**
     * Kept by reference; getList returns this same list.
     */
    private ArrayList<GetSetPort> getsetport;

    public ILBA_Port(Context context, ArrayList<GetSetPort> getsetport) {
        this.context = context;
        this.getsetport = getsetport;
    }

    @Override
    public ILBA_Port.MyPort onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_port_item, viewGroup, false);

        return new ILBA_Port.MyPort(itemView);
    }

    @Override
    public void onBindViewHolder(ILBA_Port.MyPort myPort, int position) {
        // There is no try/catch here, so an out-of-range position or a failing getter propagates
        // to the RecyclerView.
        GetSetPort getSetPort = getsetport.get(position);

        myPort.tvSymNameShortPort.setText(getSetPort.getSymbolShort());
        myPort.tvSymNameLongPort.setText(getSetPort.getSymbolLong());
        myPort.tvAvgpricePort.setText(getSetPort.getAveragePrice());
        myPort.tvMarketValuePort.setText(getSetPort.getMarketValue());
        myPort.tvHoldingValuePort.setText(getSetPort.getHoldingValue());
        myPort.tvDaysPlPort.setText(getSetPort.getDays());
        myPort.tvPLPort.setText(getSetPort.getDaysPl());
        myPort.tvOverAllPlPort.setText(getSetPort.getOverall());
        myPort.tvOverallProfitLoPort.setText(getSetPort.getOverallPL());

    }

    public ArrayList<GetSetPort> getList() {
        return getsetport;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Finds the nine TextViews once per inflated row, so binding only sets text.
     */
    public class MyPort extends RecyclerView.ViewHolder {

        private TextView tvSymNameShortPort, tvSymNameLongPort, tvAvgpricePort, tvMarketValuePort,
                tvHoldingValuePort, tvDaysPlPort, tvPLPort,
                tvOverAllPlPort, tvOverallProfitLoPort;

        public MyPort(View itemView) {
            super(itemView);
            tvSymNameShortPort = itemView.findViewById(R.id.tvSymNameShortPort);
            tvSymNameLongPort = itemView.findViewById(R.id.tvSymNameLongPort);
            tvAvgpricePort = itemView.findViewById(R.id.tvAvgpricePort);
            tvMarketValuePort = itemView.findViewById(R.id.tvMarketValuePort);
            tvHoldingValuePort = itemView.findViewById(R.id.tvHoldingValuePort);
            tvDaysPlPort = itemView.findViewById(R.id.tvDaysPlPort);
            tvPLPort = itemView.findViewById(R.id.tvPLPort);
            tvOverAllPlPort = itemView.findViewById(R.id.tvOverAllPlPort);
            tvOverallProfitLoPort = itemView.findViewById(R.id.tvOverallProfitLoPort);
        }
    }
}
