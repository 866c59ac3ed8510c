/*
 * Shows option rows in a RecyclerView, each with symbol, bid price, premium, return percentage and
 * underlying price, plus a detail section for IV, volume, option name, price and Greeks. Only one
 * row's detail section is shown at a time, the position held in open. The adapter is its own click
 * listener: a header tap toggles open and rebinds all rows, while the chart, quote and add buttons
 * pass their row position and an action string to GetPosI. Positions reach onClick through view
 * tags set during binding.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetBullBear;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_BullBear extends RecyclerView.Adapter<ILBA_BullBear.MyBullish> implements View.OnClickListener {

    private Context context;
    /**
     * Position of the expanded row, or -1 when every row is collapsed.
     */
    private int open = -1;
    private ArrayList<GetSetBullBear> list;
    /**
     * Formats with two decimals and at least one integer digit, for example 3.14159 as "3.14" and
     * 0.5 as "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private GetPosI getPosI;

    public ILBA_BullBear(Context context, ArrayList<GetSetBullBear> list, GetPosI getPosI) {
        this.context = context;
        // The list is held by reference, and getList returns that same object, so changes made
        // through either show after a notify call.
        this.list = list;
        this.getPosI = getPosI;
    }

    @NonNull
    @Override
    public MyBullish onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_inthemoney, viewGroup, false);
        return new MyBullish(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyBullish myBullish, int pos) {
        GetSetBullBear ob = list.get(pos);

        // The value from convertAttToColorBackgroud is passed to ContextCompat.getColor as a color
        // resource id.
        int colorBackground = StatMethod.convertAttToColorBackgroud(context);
        // Every row is rebound after open changes, which is how only one row stays expanded: the
        // old row falls into the GONE branch and the new one into VISIBLE.
        if (open == pos) {
            myBullish.llMainClickIN.setBackgroundColor(ContextCompat.getColor(context, colorBackground));
            myBullish.llMainIN.setVisibility(View.VISIBLE);
        } else {
            myBullish.llMainClickIN.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            myBullish.llMainIN.setVisibility(View.GONE);
        }

        if (ob.isStar()) {
            myBullish.imgStarIN.setVisibility(View.VISIBLE);
        } else {
            myBullish.imgStarIN.setVisibility(View.GONE);
        }

        String opt = ob.getOptType();
        String exp = ob.getExpiry();
        // Joins expiry, option type, the rupee string and the strike price, separated by single
        // spaces.
        String optionName = exp + " " + opt + " " + context.getString(R.string.rupee) + " " + ob.getStrikePrice();


        myBullish.tvCol.setText(ob.getSymbol());
        myBullish.tvCol2.setText(df.format(ob.getBidPrice()));
        myBullish.tvCol2Sub.setText(df.format(ob.getTotPremium()));
        myBullish.tvCol3.setText(df.format(ob.getPerReturn()) + " %");
        myBullish.tvCol3Sub.setText(df.format(ob.getUnderlyingPrice()));


        myBullish.tvIVIN.setText(df.format(ob.getIV()));
        myBullish.tvVolumeIN.setText("" + ob.getVolume());
        myBullish.tvOptEIN.setText(optionName);
        myBullish.tvDelta.setText("" + ob.getOptGeek().getDelta());
        myBullish.tvTheorPrc.setText("" + df.format(ob.getOptGeek().getTheoreticalPrc()));
        myBullish.tvVega.setText(ob.getOptGeek().getVega() + "");
        myBullish.tvRho.setText(df.format(ob.getOptGeek().getRho()));

        myBullish.tvGamma.setText(ob.getOptGeek().getGamma() + "");
        myBullish.tvTheta.setText(df.format(ob.getOptGeek().getTheta()));

        myBullish.tvLTP.setText(df.format(ob.getOptionPrice()));

        myBullish.tvCol.setSelected(true);
        myBullish.tvCol2.setSelected(true);
        myBullish.tvCol2Sub.setSelected(true);
        myBullish.tvCol3.setSelected(true);
        myBullish.tvCol3Sub.setSelected(true);
        myBullish.tvIVIN.setSelected(true);
        myBullish.tvDelta.setSelected(true);
        myBullish.tvVolumeIN.setSelected(true);
        myBullish.tvOptEIN.setSelected(true);
        myBullish.tvCol.setSelected(true);

        myBullish.llMainClickIN.setOnClickListener(this);
        myBullish.llMainIN.setOnClickListener(this);
        myBullish.llChart.setOnClickListener(this);
        myBullish.llDetail.setOnClickListener(this);
        myBullish.lladd.setOnClickListener(this);

        // Each tag holds the bound position; onClick reads the buttons' tags directly and, for a
        // header tap, the tag on tvCol.
        myBullish.llChart.setTag(pos);
        myBullish.lladd.setTag(pos);
        myBullish.llDetail.setTag(pos);
        myBullish.tvCol.setTag(pos);

    }

    public ArrayList<GetSetBullBear> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickIN:
                // The header handler finds tvSymLI inside the clicked layout and reads its
                // position tag. Tapping the open row sets open to -1, and tapping any other row
                // moves the expansion there.
                int pos = (int) v.findViewById(R.id.tvSymLI).getTag();
                if (open == pos) {
                    open = -1;
                } else {
                    open = pos;
                }
                // A full refresh is needed because both the previously expanded row and the newly
                // tapped one must be rebound.
                notifyDataSetChanged();

                break;

            case R.id.llChartN:
                pos = (int) v.getTag();
                // GetPosI receives the row position with "chart", "snapQuote" or "add", depending
                // on which button was tapped.
                getPosI.getPosI(pos, "chart");
                break;

            case R.id.llQuoteN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "snapQuote");
                break;

            case R.id.llAddN:
                pos = (int) v.getTag();
                getPosI.getPosI(pos, "add");
                break;
        }
    }

    /**
     * Field names differ from layout ids: tvCol maps to tvSymLI, llChart to llChartN, llDetail to
     * llQuoteN and lladd to llAddN, and onClick switches on those ids.
     */
    public class MyBullish extends RecyclerView.ViewHolder {
        private TextView tvCol, tvCol2, tvCol2Sub, tvCol3, tvCol3Sub, tvOptEIN, tvVolumeIN, tvIVIN, tvDelta, tvTheta, tvGamma, tvRho, tvVega, tvTheorPrc, tvLTP;
        private ImageView imgStarIN;
        private LinearLayout llMainIN, llMainClickIN, llBuyW, llSellW, lladd, llChart, llDetail;
        private ImageButton tvChartIN;
        private TextView tvAddIN, tvQuotesIN, tvTradeIN;

        public MyBullish(View view) {
            super(view);
            tvCol = (TextView) view.findViewById(R.id.tvSymLI);
            tvCol2 = (TextView) view.findViewById(R.id.tvCol2LI);
            tvCol2Sub = (TextView) view.findViewById(R.id.tvCol2subLI);
            tvCol3 = (TextView) view.findViewById(R.id.tvCol3LI);
            tvCol3Sub = (TextView) view.findViewById(R.id.tvCol3subLI);
            tvOptEIN = (TextView) view.findViewById(R.id.tvExpLI);
            tvVolumeIN = (TextView) view.findViewById(R.id.tvVolumeIN);
            tvIVIN = (TextView) view.findViewById(R.id.tvIVIN);
            tvDelta = (TextView) view.findViewById(R.id.tvDeltaIN);
            tvTheta = (TextView) view.findViewById(R.id.tvThetaIN);
            tvGamma = (TextView) view.findViewById(R.id.tvGammaIN);
            tvRho = (TextView) view.findViewById(R.id.tvRhoIN);
            tvVega = (TextView) view.findViewById(R.id.tvVegaIN);
            tvTheorPrc = (TextView) view.findViewById(R.id.tvTheorPrcIN);

            tvLTP = (TextView) view.findViewById(R.id.tvLtpIN);

            llMainIN = (LinearLayout) view.findViewById(R.id.llMainIN);
            llMainClickIN = (LinearLayout) view.findViewById(R.id.llMainClickIN);
            llBuyW = (LinearLayout) view.findViewById(R.id.llBuyW);
            llSellW = (LinearLayout) view.findViewById(R.id.llSellW);
            llChart = (LinearLayout) view.findViewById(R.id.llChartN);
            llDetail = (LinearLayout) view.findViewById(R.id.llQuoteN);
            lladd = (LinearLayout) view.findViewById(R.id.llAddN);

            imgStarIN = (ImageView) view.findViewById(R.id.imgStarIN);
        }

    }


}
