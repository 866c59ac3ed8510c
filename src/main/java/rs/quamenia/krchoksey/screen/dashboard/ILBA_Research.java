/*
 * Adapts a list of GetSetRPReport entries into list-view rows and turns taps into string
 * callbacks. getView inflates a row once and caches its views in a ViewHolder kept as the row tag.
 * It then fills the name, date and description from the entry at that position. The image,
 * description and read-more views share this adapter as their click listener, and each carries a
 * tag built from the entry's download path plus media URL. onClick reads that tag back and hands
 * it to the OnClicker given at construction.
 */
package rs.quamenia.krchoksey.screen.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.research.GetSetRPReport;

public class ILBA_Research extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<GetSetRPReport> list;
    private LayoutInflater layoutInflater;
    private OnClicker clickObj;

    /**
     * The list is kept by reference, so getList and getCount see later changes the caller makes to
     * it.
     */
    public ILBA_Research(Context context, ArrayList<GetSetRPReport> list,OnClicker clickObj) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.clickObj = clickObj;
    }

    public ArrayList<GetSetRPReport> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Listeners are attached only when a row is first inflated. Recycled rows keep them, and
        // only their tags and texts are refreshed for the new position.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_researchreport, null);

            holder.tvNameLR = (TextView) convertView.findViewById(R.id.tvNameLR);
            holder.tvRepDateLR = (TextView) convertView.findViewById(R.id.tvRepDateLR);
            holder.tvDescLR = (TextView) convertView.findViewById(R.id.tvDescLR);
            holder.tvReadMoreLR = (TextView) convertView.findViewById(R.id.tvReadMoreLR);
            holder.imgPdfLR = (ImageView) convertView.findViewById(R.id.imgPdfLR);
            holder.imgPdfLR.setOnClickListener(this);
            holder.tvReadMoreLR.setOnClickListener(this);
            holder.tvDescLR.setOnClickListener(this);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imgPdfLR.setTag(position);
        holder.tvReadMoreLR.setTag(position);
        holder.tvDescLR.setTag(position);

        GetSetRPReport gsDashBoard = list.get(position);
        holder.tvNameLR.setText(gsDashBoard.getReportName());
        holder.tvRepDateLR.setText(gsDashBoard.getCreateddate());
        holder.tvDescLR.setText(gsDashBoard.getReportDesc());

        // The concatenation is empty only when both parts are empty. In that case read-more is
        // hidden with INVISIBLE, which still keeps its space in the row.
        String str = gsDashBoard.getDownloadPath() + gsDashBoard.getMediaUrl();

        if (str.equals("")) {
            holder.tvReadMoreLR.setVisibility(View.INVISIBLE);
        } else {
            holder.tvReadMoreLR.setVisibility(View.VISIBLE);
        }
        // These string tags replace the position tags set just above, so onClick receives the
        // combined path rather than the index.
        holder.imgPdfLR.setTag(str);
        holder.tvReadMoreLR.setTag(str);
        holder.tvDescLR.setTag(str);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only these three view ids are forwarded; taps on any other id fall through without a
        // callback.
        switch (v.getId()){
            case R.id.imgPdfLR:
            case R.id.tvDescLR:
            case R.id.tvReadMoreLR:
                String str = v.getTag().toString();
                clickObj.onClick(str);
                break;
        }
    }


    private class ViewHolder {
        private TextView tvNameLR, tvRepDateLR;
        private TextView tvDescLR;
        private TextView tvReadMoreLR;
        private ImageView imgPdfLR;

    }

    /**
     * Receives the combined path string taken from the tapped view's tag.
     */
    public interface OnClicker{
        public void onClick(String url);
    }
}
