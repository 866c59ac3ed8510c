/*
 * Renders GetSetGenMsgs messages as list rows, reusing recycled rows through a ViewHolder kept in
 * each row's tag. Each row shows the date and time taken from RMDATE and the message text. Only
 * for types "s" and "sm" does it also show a tappable link text, an image, or both. Every tap
 * sends the stored URL or media path to the OnClicker, which FragNoti implements.
 */
package rs.quamenia.krchoksey.screen.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.markets.GetSetGenMsgs;

class ILBA_Notify extends BaseAdapter {
    private Context context;
    private ArrayList<GetSetGenMsgs> list;
    private LayoutInflater inflater;
    private OnClicker onClickObj;

    public ILBA_Notify(Context context, List<GetSetGenMsgs> list, OnClicker onClickObj) {
        this.context = context;
        // Copies the incoming list, so later changes to the caller's list do not change the rows.
        this.list = new ArrayList<>(list);
        inflater = LayoutInflater.from(context);
        this.onClickObj = onClickObj;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag.
        if (row == null) {
            vh = new ViewHolder();
            row = inflater.inflate(R.layout.list_notify, null);
            vh.time = row.findViewById(R.id.tvTimeLN);
            vh.message = row.findViewById(R.id.tvMsgLN);
            vh.date = row.findViewById(R.id.tvDateLN);
            vh.submessage = row.findViewById(R.id.tvSubMsgLN);
            vh.imLN = row.findViewById(R.id.imLN);
            vh.llImageMsg = row.findViewById(R.id.llImageMsg);
            row.setTag(vh);
        } else {
            vh = (ViewHolder) row.getTag();
        }
        GetSetGenMsgs temp = list.get(position);
        // Expects a date and a time separated by "T" or a space; for example "D T12:30:45.123"
        // gives date "D" and time "12:30:45" once the fraction after the dot is dropped.
        String rmdate = temp.getRMDATE().replace("T", " ");
        String cDate = rmdate.split(" ")[0];
        String cTime = rmdate.split(" ")[1];
        if (cTime.contains(".")) {
            cTime = cTime.split("\\.")[0];
        }

        vh.time.setText(cTime);
        vh.date.setText(cDate);
        String rmmsg = temp.getRMMSG();
        vh.message.setText(rmmsg);

        // Type and URL are trimmed, and the type is lowercased, so " SM " matches "sm".
        String type = temp.getRMTYPE().trim().toLowerCase();
        String webURL = temp.getRMWEBURL().trim();
        String rnmMedia = temp.getRNMMEDIAFILE().trim();

        // Link and image handling applies only to types "s" and "sm"; for other types, the link
        // and image views are hidden.
        if (type.equals("s") || type.equals("sm")) {
            // Empty URLs and URLs ending in lowercase ".pdf" hide the link text.
            if (!webURL.equals("") && !webURL.endsWith(".pdf")) {
                if (!webURL.toLowerCase().startsWith("http")) {
                    webURL = "http://" + webURL;
                }
                // The URL is kept in the view's tag, and the listener reads that tag when tapped,
                // so a recycled row opens its current URL.
                vh.submessage.setTag(webURL);
                vh.submessage.setVisibility(View.VISIBLE);
                final ViewHolder clickHolder = vh;
                vh.submessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickObj.onClick(clickHolder.submessage.getTag().toString());
                    }
                });
            } else {
                vh.submessage.setVisibility(View.GONE);
            }
            /***for image**/
            if (!rnmMedia.equals("")) {
                // This tests webURL, not whether the link was shown, so a ".pdf" URL still takes
                // this branch and shows the image with the link text hidden.
                if (!webURL.equals("")) {
                    vh.llImageMsg.setWeightSum(2f);
                    vh.imLN.setTag(rnmMedia);
                    vh.imLN.setVisibility(View.VISIBLE);
                    // Picasso loads the image asynchronously into imLN without a fade-in.
                    Picasso.with(context)
                            .load(rnmMedia)
                            .noFade()
                            .into(vh.imLN);
                    final ViewHolder clickHolder = vh;
                    vh.imLN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickObj.onClick(clickHolder.imLN.getTag().toString());
                        }
                    });
                } else {
                    vh.llImageMsg.setWeightSum(1.5f);
                    // With no URL, the link text instead opens the media file path itself.
                    vh.submessage.setTag(rnmMedia);
                    vh.imLN.setVisibility(View.GONE);
                    vh.submessage.setVisibility(View.VISIBLE);
                    final ViewHolder clickHolder = vh;
                    vh.submessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickObj.onClick(clickHolder.submessage.getTag().toString());
                        }
                    });
                }
            } else {
                // With no media, only the image is hidden; the link text keeps the visibility set
                // by the URL check above.
                vh.imLN.setVisibility(View.GONE);
            }
        } else {
            vh.submessage.setVisibility(View.GONE);
            vh.imLN.setVisibility(View.GONE);
        }
        return row;
    }

    /**
     * Caches the row's view lookups so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView time;
        private TextView message;
        private TextView date;
        private TextView submessage;
        private ImageView imLN;
        private LinearLayout llImageMsg;
    }

    /**
     * Receives the tapped URL or media path as a string.
     */
    public interface OnClicker {
        public void onClick(String clickWEB);
    }
}
