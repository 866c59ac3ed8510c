/*
 * Shows at most the first three GetSetPosition entries as compact rows. Each row has a symbol, the
 * unrealised value, a percentage move against the average price, a background tinted by the
 * value's sign, and a pair of progress bars animated toward that value. The full list is copied
 * and kept, and getList returns it, while getItemCount caps the visible rows at three. Binding
 * reads and writes adapter-level fields (Tvmtm, realize, newTvMtm and the animators), so they hold
 * values from whichever row was bound last, not per-row state. datasetChange replaces the list and
 * redraws all rows.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetPosition;

class ILBA_DashPosition extends RecyclerView.Adapter<ILBA_DashPosition.ViewHolder> {
    /**
     * Unrealised value of the row currently being bound; it is reset and parsed again on every
     * bind.
     */
    private double Tvmtm = 0;
    private int openPos = -1;
    private boolean isFirst = true;
    private LayoutInflater inflater;
    private Context context;
    private double perPL = 0, realize = 0;
    /**
     * Unrealised value of the last row whose bars were animated; a later bind with an equal value
     * skips the animation block.
     */
    private double newTvMtm = 0;
    private List<GetSetPosition> list;
    private ObjectAnimator animation, animation1;

    public ILBA_DashPosition(Context context, ArrayList<GetSetPosition> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetPosition> positionList) {
        // Presized copy of the new positions; at most three of them are then shown.
        list = new ArrayList<>(positionList.size());
        this.list.addAll(positionList);
        this.notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.overview_poslist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the adapter's internal list itself, so a caller that changes it also changes what
     * later binds read.
     */
    public List<GetSetPosition> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            GetSetPosition setPos = list.get(position);
            try {
                // For segments D, C or M (any case), only the text before the first hyphen is
                // shown, e.g. "ABC-EQ" shows "ABC"; other segments, and any exception such as a
                // null segment, show the whole id.
                String symb = setPos.getSYMBSECID().split("-")[0];
                if (setPos.getSEGMNT().equalsIgnoreCase("D") || setPos.getSEGMNT().equalsIgnoreCase("c") || setPos.getSEGMNT().equalsIgnoreCase("m"))
                    holder.tvSymPos.setText(symb);
                else
                    holder.tvSymPos.setText(setPos.getSYMBSECID());
            } catch (Exception e) {
                holder.tvSymPos.setText(setPos.getSYMBSECID());
            }

            // If parsing fails, Tvmtm and realize stay at 0 for this row.
            Tvmtm = 0;
            realize = 0;
            try {
                // Unrealised arrives as a string and is parsed here, while realised profit is read
                // directly; any failure is reported through StatMethod.sendCrashlytics.
                Tvmtm = Double.parseDouble(setPos.getUnrealised());
                realize = setPos.getREALISEDPROFIT();
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            perPL = ((Tvmtm - realize) / realize) * 100;
            holder.tvPL.setText("" + StatVar.VOLUMEFORMATTER.format(Tvmtm));

            int netQty = setPos.getNETQTY();
            double buyAvg = setPos.getBUYAVG();
            double sellAvg = setPos.getSELLAVG();
            double lTp = setPos.getLASTTRADEDPRICE();
            // Percent move of the last traded price against the average entry price, with the sign
            // flipped for short positions so that a gain is positive.
            if (netQty != 0) {
                if (netQty > 0) {
                    // Long example: netQty 10, buyAvg 100, last price 110 gives points 1000, then
                    // (1100 - 1000) / 1000 * 100 = 10%.
                    double points = (netQty * buyAvg);
                    double c = ((lTp * netQty) - points) / (points);
                    c = c * 100;
                    holder.tvperPL.setText(StatVar.EQUITY_SINGLE.format(c) + "%");
                    changeColor(c, holder.tvperPL);
                } else {
                    // Short example: netQty -10, sellAvg 100, last price 90 gives points -1000,
                    // then (-1000 + 900) / -1000 * 100 = 10%.
                    double points = (netQty * sellAvg);
                    double c = (points - (lTp * netQty)) / (points);
                    c = c * 100;
                    holder.tvperPL.setText(StatVar.EQUITY_SINGLE.format(c) + "%");
                    changeColor(c, holder.tvperPL);
                }
            } else {
                // A flat position shows 0% and leaves the text colour as the holder last had it.
                holder.tvperPL.setText("0%");
            }
            if (Tvmtm > 0) {
                holder.llMain.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_green_rec));
            } else if (Tvmtm < 0) {
                holder.llMain.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red_rec));
            } else {
                holder.llMain.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_dull_gray_rec));
            }

            // newTvMtm is shared, so two rows with equal values animate only for the first; a
            // fresh adapter starts it at 0, so a row whose value is 0 skips animation.
            if (newTvMtm == Tvmtm)
                return;
            // isChecked is stored on the data object, so each position animates at most once while
            // that flag stays set.
            if (!setPos.isChecked()) {
                setPos.setChecked(true);

                if (Tvmtm > 0) {
                    newTvMtm = Tvmtm;
                    // Progress is the integer part of the value, e.g. 1234.9 animates from 0 to
                    // 1234; the bar's maximum decides how full that looks.
                    animation = ObjectAnimator.ofInt(holder.posMTM, "progress", 0, (int) Tvmtm);
                    animation.setDuration(3000);
                    animation.setInterpolator(new OvershootInterpolator());
                    animation1 = ObjectAnimator.ofInt(holder.negMTM, "progress", 0, 0);
                    animation1.setDuration(3000);
                    animation1.setInterpolator(new OvershootInterpolator());
                    animation1.start();
                    animation.start();
                } else {
                    newTvMtm = Tvmtm;
                    // Math.abs(0) is 0, so the positive bar stays empty; the negative bar runs to
                    // the magnitude, e.g. -250.7 gives 250, and is rotated to fill from its far
                    // end.
                    animation = ObjectAnimator.ofInt(holder.posMTM, "progress", Math.abs(0), 0);
                    animation.setDuration(2500);
                    animation.setInterpolator(new OvershootInterpolator());
                    animation1 = ObjectAnimator.ofInt(holder.negMTM, "progress", 0, Math.abs((int) Tvmtm));
                    holder.negMTM.setRotation(180);
                    animation1.setDuration(2500);
                    animation1.setInterpolator(new OvershootInterpolator());
                    animation1.start();
                    animation.start();
                }

            }

        } catch (Exception e) {
            // Any exception during binding is logged to Crashlytics and leaves the row partly
            // filled instead of crashing the list.
            Crashlytics.logException(e);
        }
    }

    /**
     * Only a strictly positive value is green; zero and negative values are red.
     */
    private void changeColor(double c, TextView tvperPL) {
        if (c > 0) {
            tvperPL.setTextColor(ContextCompat.getColor(context, R.color.green));

        } else {
            tvperPL.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        // With seven positions only three rows exist; with two positions, two rows.
        return Math.min(3, list.size());
    }

    /**
     * The id is the position, so an item's id changes whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymPos, tvPL;
        private ProgressBar negMTM, posMTM;
        TextView tvperPL;
        LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSymPos = (TextView) itemView.findViewById(R.id.tvSymPos);
            tvPL = (TextView) itemView.findViewById(R.id.tvPL);
            negMTM = (ProgressBar) itemView.findViewById(R.id.negMTM);
            posMTM = (ProgressBar) itemView.findViewById(R.id.posMTM);
            tvperPL = (TextView) itemView.findViewById(R.id.tvperPL);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
