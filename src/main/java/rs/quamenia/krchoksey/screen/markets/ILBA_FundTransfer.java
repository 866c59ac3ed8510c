/*
 * Binds fund transfer records into RecyclerView rows. The constructor copies the given records
 * into its own list, onCreateViewHolder inflates list_funddetails, the ViewHolder looks up its
 * five TextViews once, and onBindViewHolder fills them with amount, reference, account number,
 * status and entry time. Each step that can fail reports its exception through
 * StatMethod.sendCrashlytics instead of throwing, so a bad record leaves its row partly filled
 * rather than stopping the list.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_FundTransfer extends RecyclerView.Adapter<ILBA_FundTransfer.ViewHolder> {
    private ArrayList<GetSetFundDetails> list;

    /**
     * The list is created before addAll, so a null argument is only reported and the adapter still
     * holds an empty list, giving zero rows.
     */
    public ILBA_FundTransfer(List<GetSetFundDetails> mList) {
        try {
            this.list = new ArrayList<>();
            list.addAll(mList);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_funddetails,null,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        try {
            GetSetFundDetails obj = list.get(i);
            // Each getter result is trimmed, so a null field throws here; the fields after it in
            // this row then keep whatever the reused holder showed before.
            viewHolder.tvAmtFT.setText(obj.getAmt().trim());
            viewHolder.tvRefFT.setText(obj.getRefId().trim());
            viewHolder.tvAccNoFT.setText(obj.getAccNo().trim());
            viewHolder.tvStatusFT.setText(obj.getStatus().trim());
            // Only a time holding a "." is reformatted. It is cut at the first dot and must match
            // "yyyy-MM-dd hh:mm:ss a" (12-hour with AM/PM), e.g. "2020-01-05 03:04:05 PM.123"
            // shows as "05-Jan-2020 03:04:05 PM".
            if (obj.getEntryTime().contains(".")) {
                // A string that does not parse is caught below and reported, and tvDateFT is then
                // not set on this bind.
                String entryTime = obj.getEntryTime().split("\\.")[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                Date date = sdf.parse(entryTime);
                // The output pattern keeps the AM/PM marker, so 03:00 AM and 03:00 PM show
                // different text.
                sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                entryTime = sdf.format(date);
                viewHolder.tvDateFT.setText(entryTime);
            } else {
                // Times without a dot are shown as given, only trimmed.
                viewHolder.tvDateFT.setText(obj.getEntryTime().trim());
            }

        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public int getItemCount() {
        try {
            return list.size();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAmtFT, tvRefFT, tvDateFT, tvAccNoFT, tvStatusFT;

        /**
         * The lookups run once per holder, so binding only has to set text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvAmtFT = (TextView) itemView.findViewById(R.id.tvAmtFT);
                tvRefFT = (TextView) itemView.findViewById(R.id.tvRefFT);
                tvDateFT = (TextView) itemView.findViewById(R.id.tvDateFT);
                tvAccNoFT = (TextView) itemView.findViewById(R.id.tvAccNoFT);
                tvStatusFT = (TextView) itemView.findViewById(R.id.tvStatusFT);
            } catch (Exception ex) {
                StatMethod.sendCrashlytics(ex);
            }
        }
    }
}
