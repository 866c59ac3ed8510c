/*
 * Lists GetSetHolding entries in list_port_item_new rows showing the NSE symbol, last traded price
 * and stored P/L percentage. Tapping a row sends its holding with code "D" to SendTransactI. The
 * constructor keeps the caller's list by reference. datasetChange copies new items into a presized
 * list and redraws all rows. openPos decides which row gets the highlighted background instead of
 * its divider.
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

public class ILBA_Port_New extends RecyclerView.Adapter<ILBA_Port_New.MyPort> {
    private Context context;
    private ArrayList<GetSetHolding> getsetport;

    /**
     * -1 means no row is highlighted; binding compares it with each position.
     */
    private int openPos = -1;
    private SendTransactI sendTransactI;

    public ILBA_Port_New(Context context, ArrayList<GetSetHolding> getsetport, SendTransactI sendTransactI) {
        this.context = context;
        this.getsetport = getsetport;
        this.sendTransactI = sendTransactI;
    }

    @Override
    public MyPort onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_port_item_new, viewGroup, false);

        return new MyPort(itemView);
    }

    /**
     * Later changes to the argument do not reach the adapter; a null argument throws
     * NullPointerException at size().
     */
    public void datasetChange(List<GetSetHolding> getsetport) {
        this.getsetport = new ArrayList<>(getsetport.size());
        this.getsetport.addAll(getsetport);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyPort myPort, final int position) {
        try {
            final GetSetHolding object = getsetport.get(position);
            // This value is used below as a colour resource id for the highlighted background.
            int lastColor = StatMethod.convertAttToColorBackgroud(context);

            // Both branches set both properties so recycled holders do not carry over another
            // row's state.
            if (openPos == position) {
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, lastColor));
                myPort.viewPort.setVisibility(View.GONE);
            } else {
                myPort.llMainP.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                myPort.viewPort.setVisibility(View.VISIBLE);
            }
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            myPort.tvSymNameShortPort.setText(object.getnSESYMBOL());
            myPort.tvLtpP.setText(decimalFormat.format(object.getlTP()));
            myPort.tvOverPerPl.setText(decimalFormat.format(object.getPlPer()) + "%");
            // The listener is rebuilt on each bind and captures this position's holding.
            myPort.llMainPort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendTransactI.sendData(object, "D");
                }
            });
        }catch (Exception e){
            // Bind errors are logged to Crashlytics as non-fatal and the row stays partly bound.
            Crashlytics.logException(e);
        }
    }

    public ArrayList<GetSetHolding> getList() {
        return getsetport;
    }

    @Override
    public int getItemCount() {
        return getsetport.size();
    }

    /**
     * The owning screen receives the tapped holding and the action code.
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
            // This layout uses the id llMainPortO for its tappable area.
            llMainPort = itemView.findViewById(R.id.llMainPortO);
            llMainP = itemView.findViewById(R.id.llMainP);
            viewPort = itemView.findViewById(R.id.viewPort);
        }
    }
}
