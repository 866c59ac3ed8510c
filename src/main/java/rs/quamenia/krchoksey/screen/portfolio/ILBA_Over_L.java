/*
 * Shows a compact list of GetSetHolding entries, one list_port_item_l row per holding with its NSE
 * symbol, last traded price and stored P/L percentage. A tap on any row reports that holding to
 * SendTransactI with the code "D". openPos decides which row gets the highlighted background in
 * place of its divider. dataChange and datasetChange copy new data in and refresh every row, while
 * updateSparkLine swaps a single entry.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_Over_L extends RecyclerView.Adapter<ILBA_Over_L.MyPort> {
    private Context context;
    /**
     * Starts as the caller's own list; dataChange and datasetChange replace it with a copy.
     */
    private ArrayList<GetSetHolding> getsetport;

    private int openPos = -1;
    private SendTransactI sendTransactI;

    public ILBA_Over_L(Context context, ArrayList<GetSetHolding> getsetport, SendTransactI sendTransactI) {
        this.context = context;
        this.getsetport = getsetport;
        this.sendTransactI = sendTransactI;
    }

    public void dataChange(ArrayList<GetSetHolding> getsetport){
        this.getsetport = new ArrayList<>();
        this.getsetport.addAll(getsetport);
        notifyDataSetChanged();
    }

    @Override
    public MyPort onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_port_item_l, viewGroup, false);

        return new MyPort(itemView);
    }

    public void datasetChange(List<GetSetHolding> getsetport) {
        this.getsetport = new ArrayList<>(getsetport.size());
        this.getsetport.addAll(getsetport);
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyPort myPort, final int position) {
        try {
            final GetSetHolding object = getsetport.get(position);
            int lastColor = StatMethod.convertAttToColorBackgroud(context);

            // Both branches set background and divider, so a recycled holder never keeps the look
            // of the row it showed before.
            if (openPos == position) {
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, lastColor));
                myPort.viewPort.setVisibility(View.GONE);
            } else {
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                myPort.viewPort.setVisibility(View.VISIBLE);
            }
            DecimalFormat single = StatVar.EQUITY_FORMATTER;
            myPort.tvSymNameShortPort.setText(object.getnSESYMBOL());
            myPort.tvLtpP.setText(single.format(object.getlTP()));
            // The percentage comes ready-made from the holding; only a % sign is appended.
            myPort.tvOverPerPl.setText(single.format(object.getPlPer()) + "%");
            // A new listener is made on each bind and captures the bound object, so a tap reports
            // whichever holding the holder last displayed.
            myPort.llMainPort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTransactI.sendData(object, "D");
                }
            });
        }catch (Exception e){
            // Bind errors are logged to Crashlytics as non-fatal and swallowed.
            Crashlytics.logException(e);
        }
    }

    /**
     * Replaces one entry and refreshes only that row; the payload does not change the result
     * because the two-argument bind redraws the whole row.
     */
    public void updateSparkLine(int pos, GetSetHolding getset){
        getsetport.set(pos, getset);
        notifyItemChanged(pos, getset);
    }

    public ArrayList<GetSetHolding> getList() {
        return getsetport;
    }

    @Override
    public int getItemCount() {
        return getsetport.size();
    }

    /**
     * Receives the tapped holding together with the action code "D".
     */
    public interface SendTransactI {
        void sendData(GetSetHolding getSet, String action);
    }

    public class MyPort extends RecyclerView.ViewHolder {

        private TextView tvSymNameShortPort, tvLtpP, tvOverPerPl;
        private LinearLayout llMainPort, llMainP;
        private View viewPort;

        public MyPort(View itemView) {
            super(itemView);
            tvSymNameShortPort = itemView.findViewById(R.id.tvSymShortP);
            tvOverPerPl = itemView.findViewById(R.id.tvOverPerPl);
            tvLtpP = itemView.findViewById(R.id.tvLtpP);
            llMainPort = itemView.findViewById(R.id.llMainPortLP);
            llMainP = itemView.findViewById(R.id.llMainP);
            viewPort = itemView.findViewById(R.id.viewPort);
        }
    }
}
