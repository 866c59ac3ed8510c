/*
 * Fills a ListView with per-day delivery figures: a date, the delivery percentage, the traded
 * volume, and two progress bars that animate to the volume and the delivered quantity. Values come
 * from GetSetGDDross items, either as numeric totals or as strings parsed on each bind, depending
 * on the check mode given at construction. Both bars in every row share one maximum taken from the
 * max string. Rows reuse their views through a holder stored as the tag, and any exception during
 * binding is sent to the crash reporter instead of being thrown.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

class ILBA_delivery extends BaseAdapter {
    private List<GetSetGDDross> list;
    private Context context;
    private String max = "";
    private ObjectAnimator animation;
    private String check = "";
    private LayoutInflater inflater;
    /**
     * max is the shared progress-bar ceiling as a decimal string; check equal to "all", in any
     * case, selects the totals mode and the "L" volume suffix.
     */
    public ILBA_delivery(List<GetSetGDDross> list, Context context, String max, String check) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.max = max;
        this.check = check;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position1, View convertView, ViewGroup parent) {
        final int position = position1;
        ViewHolder holder;
       try {
            // A null convertView means a fresh row, so the layout is inflated and its child views
            // are cached in a holder stored as the tag; recycled rows just read that holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_delivery, null);

                holder.tvDate = convertView.findViewById(R.id.tvDate);
                holder.tvDelD = convertView.findViewById(R.id.tvDelD);
                holder.tvVolD = convertView.findViewById(R.id.tvVolD);
                holder.volProg = convertView.findViewById(R.id.volProg);
                holder.delProg = convertView.findViewById(R.id.delProg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            double del = 0, vol = 0,per = 0;
            GetSetGDDross getSetGDDross  = list.get(position);

            // In "all" mode each numeric total is used only when it is non-zero; a zero total
            // falls back to parsing the matching string field.
            if(check.equalsIgnoreCase("all")) {
              if(getSetGDDross.getTotdel() == 0){
                  del = Double.parseDouble(getSetGDDross.getGDQ());
              }else{
                  del = getSetGDDross.getTotdel();
              }

              if(getSetGDDross.getTotvol() == 0){
                  vol = Double.parseDouble(getSetGDDross.getTotTQ());
              }else{
                  vol = getSetGDDross.getTotvol();
              }

              if(getSetGDDross.getTotDelper() == 0){
                  per = Double.parseDouble(getSetGDDross.getGDQPer());
              }else{
                  per = getSetGDDross.getTotDelper();
              }

            }else{
                // Other modes always parse the string fields; a non-numeric value throws and is
                // caught by the outer handler, which skips the rest of this bind.
                del = Double.parseDouble(getSetGDDross.getGDQ());
                vol = Double.parseDouble(getSetGDDross.getTotTQ());
                per = Double.parseDouble(getSetGDDross.getGDQPer());
            }

            DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
            DecimalFormat volformatter = StatVar.VOLUMEFORMATTER;
            int v = 0;
            try {
                // Only the integer part of max is used, so "1500.75" gives 1500; if it cannot be
                // parsed, the error is reported and v stays 0.
                if(max.contains(".")){
                    v = Integer.parseInt(max.split("\\.")[0]);
                }else{
                    v = Integer.parseInt(max);
                }

            }catch (NumberFormatException ex){
                StatMethod.sendCrashlytics(ex);
            }

            holder.volProg.setMax(v);
            holder.delProg.setMax(v);

            if(per < 0){
                holder.tvDelD.setTextColor(ContextCompat.getColor(context, R.color.red));
            }else {
                holder.tvDelD.setTextColor(ContextCompat.getColor(context, R.color.green));
            }

            // A percentage of -2.5 shows in red and 3 shows in green; zero counts as green.
            holder.tvDelD.setText(formatter.format(per) + "%");
            // In "all" mode vol is printed as it is with an "L" suffix; otherwise it is divided by
            // 1000, so 25000 is formatted from 25 and shown with "K".
            if(check.equalsIgnoreCase("all")) {
                holder.tvVolD.setText(formatter.format(vol) + "L");
            }else{
                holder.tvVolD.setText(formatter.format(vol/1000) + "K");
            }

            // Input dates must be dd/MM/yyyy and are shown as day plus short month name, such as
            // "05 Mar" for the fifth of March in an English locale. A parse failure is reported
            // and leaves the date text unchanged, which on a recycled row is the previous item's
            // date.
            SimpleDateFormat inputFormat= new SimpleDateFormat("dd/MM/yyyy");
            try
            {
                Date date= inputFormat.parse(getSetGDDross.getGDate());
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM");
                holder.tvDate.setText(outputFormat.format(date));
            }
            catch (ParseException ex)
            {
                StatMethod.sendCrashlytics(ex);
            }

            // Each bind restarts both bars at 0 and animates them for one second to the truncated
            // volume and delivery, overshooting slightly before settling; the ProgressBar clamps
            // values above the shared max.
            ObjectAnimator animation = ObjectAnimator.ofInt(holder.volProg, "progress", 0,(int) vol);
            animation.setDuration(1000);
            animation.setInterpolator(new OvershootInterpolator());
            animation.start();

           ObjectAnimator animationDel = ObjectAnimator.ofInt(holder.delProg, "progress", 0,(int) del);
           animationDel.setDuration(1000);
           animationDel.setInterpolator(new OvershootInterpolator());
           animationDel.start();
        }catch (Exception ex){
          StatMethod.sendCrashlytics(ex);
       }
        return convertView;
    }

    public class ViewHolder {
        private TextView tvDate,tvDelD,tvVolD;
        private ProgressBar volProg,delProg;
    }
}
