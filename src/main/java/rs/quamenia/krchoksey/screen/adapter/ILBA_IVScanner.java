/*
 * Shows option rows from a caller-owned GetSetDelta list in a RecyclerView. Each row shows the
 * symbol, an option description built from expiry, option type, rupee sign and strike, bid and IV
 * at two decimals, and LTP, underlying volume, volume, OI and the getOptGeek values as plain text.
 * A tap on a row toggles the open position and rebinds all rows. onBindViewHolder uses that
 * position to highlight one row and show its llMainDelta section. The add, chart and quote views
 * carry their row position as a tag, which onClick sends with an action word to the GetPosI
 * callback.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetDelta;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_IVScanner extends RecyclerView.Adapter<ILBA_IVScanner.MyDelte> implements View.OnClickListener {

    /**
     * Position of the expanded row, or -1 when none is expanded.
     */
    private int open=-1;

    private Context context;
    private ArrayList<GetSetDelta> deltaArrayList;
    /**
     * Formats with two decimals and at least one integer digit, so 0.5 becomes "0.50".
     */
    DecimalFormat df= new DecimalFormat("#0.00");

    private GetPosI getPosI;

    /**
     * Keeps the caller's list reference, so later changes to it are seen by getItemCount and
     * getList.
     */
    public ILBA_IVScanner(Context context,ArrayList<GetSetDelta> deltaArrayList,GetPosI getPosI) {
        this.context=context;
        this.deltaArrayList=deltaArrayList;
        this.getPosI=getPosI;
    }

    @NonNull
    @Override
    public MyDelte onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ivscanner, parent, false);
        return new MyDelte(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDelte holder, int position) {

        GetSetDelta delta=deltaArrayList.get(position);

        // Set on each bind because a reused holder must report its current position.
        holder.llMainClickDelta.setOnClickListener(this);
        holder.llMainClickDelta.setTag((Integer) position);

        // The returned value is used as a colour resource id for the expanded row's background.
        int color = StatMethod.convertAttToColorBackgroud(context);
        // Here the llMainDelta section is shown or hidden. Both branches reset it, so a recycled
        // holder does not keep another row's expanded state.
        if (open==position){
            holder.llMainClickDelta.setBackgroundColor(ContextCompat.getColor(context, color));
            holder.llMainDelta.setVisibility(View.VISIBLE);
        }else {
            holder.llMainClickDelta.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainDelta.setVisibility(View.GONE);
        }

        if (delta.isStar()){
            holder.imgStarDel.setVisibility(View.VISIBLE);

        }else {
            holder.imgStarDel.setVisibility(View.GONE);
        }

        holder.tvCol.setText(delta.getSymbol());
        holder.tvCol.setSelected(true);
        String bidPrice=df.format(delta.getBidPrice());
        String strIV=df.format(delta.getIV());
        // The strike arrives as a string and is parsed before formatting, so "250" shows as
        // "250.00". A non-numeric string throws NumberFormatException and null throws
        // NullPointerException, which aborts the bind.
        String strike=df.format(Double.parseDouble(delta.getStrikePrice()));
        // Joins expiry, option type, the rupee string resource and the formatted strike with
        // single spaces into one subtitle line.
        String optionName=delta.getExpiry()+" "+delta.getOptType()+" "+context.getString(R.string.rupee)+" "+strike;

        holder.tvColSub.setText(optionName);
        holder.tvCol2.setText(bidPrice);
        // Concatenating with "" prints these values in their default string form, so unlike bid
        // and IV they are not rounded to two decimals.
        holder.tvCol2Sub.setText(""+delta.getLTP());
        holder.tvCol3.setText(strIV);
        holder.tvCol3Sub.setText(""+delta.getUnderlyingVolume());
        holder.tvVolumeDel.setText(""+delta.getVolume());
        holder.tvOIDel.setText(""+delta.getOI());
        holder.tvDelta.setText(""+delta.getOptGeek().getDelta());
        holder.tvTheta.setText(""+delta.getOptGeek().getTheta());
        holder.tvGamma.setText(""+delta.getOptGeek().getGamma());
        holder.tvRho.setText(""+delta.getOptGeek().getRho());
        holder.tvVega.setText(""+delta.getOptGeek().getVega());
        holder.tvTheorPrc.setText(""+delta.getOptGeek().getTheoreticalPrc());

        //text view
        holder.tvCol.setSelected(true);
        holder.tvColSub.setSelected(true);
        holder.tvCol2.setSelected(true);
        holder.tvCol2Sub.setSelected(true);
        holder.tvCol3.setSelected(true);
        holder.tvCol3Sub.setSelected(true);
        holder.tvVolumeDel.setSelected(true);
        holder.tvOIDel.setSelected(true);
        // Both layouts are marked selected along with the text views; marquee scrolling needs the
        // selected state, and the layout must also set marquee ellipsizing.
        holder.llMainClickDelta.setSelected(true);
        holder.llMainDelta.setSelected(true);

        //action view
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        holder.llAddN.setOnClickListener(this);
        //set tag
        holder.tvCol.setTag((Integer) position);
        // onClick's row toggle reads the tag on tvCol, set just above, and the three action tags
        // give the position sent to getPosI.
        holder.snapQuote.setTag((Integer) position);
        holder.llChartN.setTag((Integer) position);
        holder.llAddN.setTag((Integer) position);


    }
    /**
     * Returns the adapter's own list, so a caller can map a reported position back to the bound
     * entry.
     */
    public ArrayList<GetSetDelta> getList(){
        return deltaArrayList;
    }

    @Override
    public int getItemCount() {
        return deltaArrayList.size();
    }

    /**
     * Looks up every row view once, when the row is inflated, so binding only sets values.
     */
    public class MyDelte extends RecyclerView.ViewHolder {

        private TextView tvCol,tvColSub,tvCol2,tvCol2Sub, tvCol3,tvCol3Sub;
        private TextView tvVolumeDel,tvOIDel,tvDelta,tvTheta,tvGamma,tvRho,tvVega,tvTheorPrc;
        /**
         * The action views here are LinearLayouts; onClick needs only their ids and position tags.
         */
        private  LinearLayout llMainClickDelta,llMainDelta,snapQuote,llChartN,llAddN;
        private ImageView imgStarDel;

        public MyDelte(View itemView) {
            super(itemView);
            tvCol=(TextView)itemView.findViewById(R.id.tvSymLI);
            tvColSub=(TextView)itemView.findViewById(R.id.tvExpLD);
            tvCol2=(TextView)itemView.findViewById(R.id.tvCol2LI);
            tvCol2Sub=(TextView)itemView.findViewById(R.id.tvCol2subLI);
            tvCol3=(TextView)itemView.findViewById(R.id.tvCol3LI);
            tvCol3Sub=(TextView)itemView.findViewById(R.id.tvCol3subLI);
            tvVolumeDel=(TextView)itemView.findViewById(R.id.tvVolumeDel);
            tvOIDel=(TextView)itemView.findViewById(R.id.tvOIDel);
            tvDelta=(TextView)itemView.findViewById(R.id.tvDeltaD);
            tvTheta=(TextView)itemView.findViewById(R.id.tvThetaD);
            tvGamma=(TextView)itemView.findViewById(R.id.tvGammaD);
            tvRho=(TextView)itemView.findViewById(R.id.tvRhoD);
            tvVega=(TextView)itemView.findViewById(R.id.tvVegaD);
            tvTheorPrc=(TextView)itemView.findViewById(R.id.tvTheorPrcD);

            llMainClickDelta = (LinearLayout) itemView.findViewById(R.id.llMainClickDelta);
            llMainDelta = (LinearLayout) itemView.findViewById(R.id.llMainDelta);
            snapQuote = (LinearLayout) itemView.findViewById(R.id.llQuoteN);
            llChartN = (LinearLayout) itemView.findViewById(R.id.llChartN);
            llAddN=(LinearLayout)itemView.findViewById(R.id.llAddN);
            imgStarDel=(ImageView)itemView.findViewById(R.id.imgStarDel);
        }

    }

    @Override
    public void onClick(View v) {
        // Each action branch unboxes the clicked view's Integer tag as the row position and
        // reports it with a fixed action word.
        switch (v.getId()){
            case R.id.llAddN:
                int pos=(Integer)v.getTag();
                getPosI.getPosI(pos,"add");
                break;
            case R.id.llChartN:
                int posChart=(Integer)v.getTag();
                getPosI.getPosI(posChart,"chart");
                break;
            case R.id.llMainClickDelta:
                // findViewById searches the tapped row container and its children, so this reads
                // the position tag from the symbol view in that row. With open at 2, tapping row 2
                // gives -1 and tapping row 6 gives 6.
                int val=(int)v.findViewById(R.id.tvSymLI).getTag();
                if (open==val) {
                    open=-1;

                }else {
                        open=val;

                }
                // The full rebind redraws both the row that lost the expansion and the row that
                // gained it.
                notifyDataSetChanged();
                break;
            case R.id.llQuoteN:
                int posQuote=(Integer)v.getTag();
                getPosI.getPosI(posQuote,"snapQuote");
                break;

        }
    }
}
