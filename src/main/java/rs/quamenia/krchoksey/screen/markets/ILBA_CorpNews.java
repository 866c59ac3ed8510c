/*
 * Lists GetSetCorpNewsGson news items with heading, section, HTML article text, and a reformatted
 * date followed by the time. Entries are copied into the adapter's own list at construction.
 * onBindViewHolder tags each row's tvReadMore with its position. onClick looks that position up in
 * the same list and hands the whole item to the SendNewsDataI callback.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

class ILBA_CorpNews extends RecyclerView.Adapter<ILBA_CorpNews.ViewHolder> implements View.OnClickListener{
    private ArrayList<GetSetCorpNewsGson> list = new ArrayList<>();
    private Context context;
    private SendNewsDataI sendNewsDataI;

    public ILBA_CorpNews(Context context, List<GetSetCorpNewsGson> list, SendNewsDataI sendNewsDataI) {
        this.list.addAll(list);
        this.context = context;
        this.sendNewsDataI=sendNewsDataI;
    }

    @Override
    public void onClick(View v) {
        // The tag comes from onBindViewHolder; list.get runs before the id check, so any view
        // using this listener must carry a valid position tag.
        int pos=(int) v.getTag();
        GetSetCorpNewsGson getSetCorpNewsGson=list.get(pos);
        switch (v.getId()){
            case R.id.tvReadMore:
                sendNewsDataI.sendNewsData(getSetCorpNewsGson);
                break;
        }
    }

    /**
     * Implemented by the owner to receive the full news item whose "read more" view was tapped.
     */
    public interface SendNewsDataI {
        void sendNewsData(GetSetCorpNewsGson getSetCorpNewsGson);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the inflater does not apply the layout params declared
        // on the row's root element.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_corp_news, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetCorpNewsGson getSetCorpNewsGson = list.get(position);
        holder.tvHeading.setText(getSetCorpNewsGson.getHEADING());
        holder.tvSectionName.setText(getSetCorpNewsGson.getSECTIONNAME());
        String stateCode = getSetCorpNewsGson.getARTTEXT();
        // Html.fromHtml renders markup in the article text as styled text instead of showing the
        // tags literally.
        holder.tvArtText.setText(Html.fromHtml(stateCode));
        // Only the part before the first space is treated as the date, so a dd/MM/yyyy value
        // followed by a space and a time keeps just the dd/MM/yyyy part.
        String[] date = getSetCorpNewsGson.getDATE().split(" ");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Date date1;
        String strMonth = "";
        try {
            date1 = sdf.parse(date[0]);
            // The parsed date is shown as day, abbreviated month name and year; the month name
            // follows the device's default locale.
            sdf = new SimpleDateFormat("dd MMM yyyy");
            strMonth = sdf.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvDateTime.setText(strMonth + " " + getSetCorpNewsGson.getTIME());

        holder.tvReadMore.setTag(position);
        holder.tvReadMore.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeading;
        private TextView tvSectionName;
        private TextView tvDateTime, tvArtText;
        private TextView tvReadMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHeading = (TextView) itemView.findViewById(R.id.tvHeading);
            tvSectionName = (TextView) itemView.findViewById(R.id.tvSectionName);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            tvArtText = (TextView) itemView.findViewById(R.id.tvArtText);
            tvReadMore = (TextView) itemView.findViewById(R.id.tvReadMore);
        }
    }
}
