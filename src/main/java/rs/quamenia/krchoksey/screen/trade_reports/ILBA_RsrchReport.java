/*
 * Lists research reports in a RecyclerView and passes taps on a report's PDF icon, description or
 * read-more link to a caller-supplied OnClicker along with the report's media path. The
 * constructor reverses the caller's list in place and keeps that same list object, so the caller
 * sees the new order and later changes to that list show up here. Binding joins the download path
 * and media URL and stores the result as the tag on all three clickable views. The holder's click
 * handler reads the tag back, so the path passed on is the one from the latest bind of that row.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.research.GetSetRPReport;

public class ILBA_RsrchReport extends RecyclerView.Adapter<ILBA_RsrchReport.ViewHolder> {

    private ArrayList<GetSetRPReport> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnClicker clickObj;

    public ILBA_RsrchReport(Context context, ArrayList<GetSetRPReport> list, OnClicker clickObj) {
        this.context = context;
        // The reversal changes the argument itself, so whatever order the caller built is flipped
        // for the caller as well.
        Collections.reverse(list);
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.clickObj = clickObj;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.list_researchreport, parent, false);
        return new ILBA_RsrchReport.ViewHolder(v);
    }

    public List<GetSetRPReport> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ILBA_RsrchReport.ViewHolder holder, int position) {

        GetSetRPReport obj = list.get(position);
        holder.tvNameLR.setText(obj.getReportName());
        holder.tvRepDateLR.setText(obj.getCreateddate());
        holder.tvDescLR.setText(obj.getReportDesc());
        // String concatenation turns a null part into the text null, so the check below finds an
        // empty path only when both parts are empty strings.
        String mediaUrl = obj.getDownloadPath() + obj.getMediaUrl();

        // INVISIBLE keeps the link's space in the layout; the icon and description still stay
        // clickable and would pass the same path on.
        if (mediaUrl.equals("")) {
            holder.tvReadMoreLR.setVisibility(View.INVISIBLE);
        } else {
            holder.tvReadMoreLR.setVisibility(View.VISIBLE);
        }

        // The tags are the only way the click handler learns the path, so each bind must set them
        // to replace a recycled row's earlier path.
        holder.imgPdfLR.setTag(mediaUrl);
        holder.tvReadMoreLR.setTag(mediaUrl);
        holder.tvDescLR.setTag(mediaUrl);
    }

    private void setStatusColor(ImageView imageColorView, TextView textColorView, int color) {
        textColorView.setTextColor(ContextCompat.getColor(context, color));
        imageColorView.setColorFilter(ContextCompat.getColor(context, color));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private String getProperDate(String dateTime) {
        int secs = Integer.parseInt(dateTime);

        Calendar mydate = Calendar.getInstance();

        mydate.clear();
        mydate.set(1980, Calendar.JANUARY, 1);
        mydate.add(Calendar.SECOND, secs);

        Date date = mydate.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");

        return sdf.format(date);
    }

    /**
     * Callback that receives the joined download path of the tapped report.
     */
    public interface OnClicker {
        void onClick(String path);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvNameLR;
        private TextView tvRepDateLR;
        private TextView tvDescLR;
        private TextView tvReadMoreLR;
        private ImageView imgPdfLR;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNameLR = (TextView) itemView.findViewById(R.id.tvNameLR);
            tvRepDateLR = (TextView) itemView.findViewById(R.id.tvRepDateLR);
            tvDescLR = (TextView) itemView.findViewById(R.id.tvDescLR);
            tvReadMoreLR = (TextView) itemView.findViewById(R.id.tvReadMoreLR);
            imgPdfLR = (ImageView) itemView.findViewById(R.id.imgPdfLR);

            // Listeners are set once per holder rather than on each bind, since the handler reads
            // the current tag at click time.
            imgPdfLR.setOnClickListener(this);
            tvReadMoreLR.setOnClickListener(this);
            tvDescLR.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            String path;

            // All three ids share one branch and pass the same tagged path; clicks from any other
            // view are ignored.
            switch (v.getId()) {
                case R.id.imgPdfLR:
                case R.id.tvDescLR:
                case R.id.tvReadMoreLR:
                    path = v.getTag().toString();

                    clickObj.onClick(path);
                    break;
            }
        }
    }
}
