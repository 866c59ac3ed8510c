/*
 * Fills a ListView with news cards showing title, description, source, time and symbols. Cards are
 * recycled through a ViewHolder kept in each row's tag. A tap on a card looks up the item's link
 * by the position stored on the card and passes it to the ILBA_NewsAllI callback. The list can be
 * replaced with datasetChange or extended with appendAll, and both methods refresh the view.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.utility.TimeUtil;

public class ILBA_NewsAll extends BaseAdapter implements View.OnClickListener {
    private String TAG = "adapter.AdapAllNews";
    private LayoutInflater inflater;
    private Context context;
    private ILBA_NewsAllI ilba_newsAllI;
    private ArrayList<GetSetNewsNew> list;
    private int sourceMenuID = 30, symbolMenuID = 10;


    public ILBA_NewsAll(Context context, List<GetSetNewsNew> list, ILBA_NewsAllI ilba_newsAllI) {
        this.context = context;
        this.ilba_newsAllI = ilba_newsAllI;
        // Copies the items, so the adapter owns its list and later datasetChange or appendAll
        // calls do not change the caller's list.
        this.list = new ArrayList<>(list);
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetNewsNew> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Finds the child views and sets the click listener only when a row is first inflated;
        // recycled rows reuse the holder stored in the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_card, parent, false);
            holder.tvTitleLC = (TextView) convertView.findViewById(R.id.tvTitleLC);
            holder.tvDescripLC = (TextView) convertView.findViewById(R.id.tvDescripLC);
            holder.tvSrcLC = (TextView) convertView.findViewById(R.id.tvSrcLC);
            holder.tvSymbolLC = (TextView) convertView.findViewById(R.id.tvSymbolLC);
            holder.tvTimeLC = (TextView) convertView.findViewById(R.id.tvTimeLC);
            holder.ivLC = (ImageView) convertView.findViewById(R.id.ivLC);
            holder.llMainNews = (LinearLayout) convertView.findViewById(R.id.llMainNews);
            holder.llMainNews.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets the position tag on every bind, because a recycled card may have shown a
        // different item; onClick reads this tag to find the item.
        holder.llMainNews.setTag(position);

        GetSetNewsNew gsn = list.get(position);
        holder.tvTitleLC.setText(gsn.getRnTitle().trim());
        holder.tvDescripLC.setText(gsn.getRnDescription().trim());
        holder.tvSrcLC.setText(gsn.getRnSource().trim());

        // Passes the item's raw time string to TimeUtil.utcFormatter, together with the pattern
        // that string is expected to match.
        String newsDate = TimeUtil.utcFormatter(gsn.getRnTime(),"yyyy-MM-dd'T'HH:mm:ss","h");
        holder.tvTimeLC.setText(newsDate);

        String symbols = gsn.getRnSymbol();
        if (isSymbolBlank(symbols)) {
            //Remove TEXT VIEW AND REMOVE ALL WIDGETS FROM PARENT
            holder.tvSymbolLC.setVisibility(View.GONE);
            // A recycled row may still hold extra symbol views from an earlier item, so they are
            // removed even when this item has no symbols.
            LinearLayout llSymbolParent = convertView.findViewById(R.id.llSymbolLC);
            llSymbolParent.removeAllViews();
        } else {
            LinearLayout llSymbolParent = convertView.findViewById(R.id.llSymbolLC);//parent linearlayout
            // Clears old extra symbol views before adding this item's, so they do not pile up when
            // a row is reused.
            llSymbolParent.removeAllViews();
            // Splits on a literal pipe. For example, "A|B|C" puts "A" in tvSymbolLC and adds two
            // views reading ", B" and ", C".
            String[] symbolArray = symbols.split("\\|");

            holder.tvSymbolLC.setText("" + symbolArray[0]);
            holder.tvSymbolLC.setVisibility(View.VISIBLE);
            if(symbolArray.length>1){
                for (int i = 1; i < symbolArray.length; i++) {
                    TextView tv_symbol = (TextView) inflater.inflate(R.layout.tv_symbol_card, null);
                    tv_symbol.setText(", " + symbolArray[i]);
                    tv_symbol.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llSymbolParent.addView(tv_symbol);
                }
            }



        }


        if (gsn.getRnImageLink().trim().startsWith("http")) {
            holder.ivLC.setVisibility(View.GONE);
        } else {
            holder.ivLC.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llMainNews) {
            // The tag is the position that getView set during the latest bind of this card.
            int pos = (Integer) v.getTag();
            GetSetNewsNew gsn = list.get(pos);
            String url = gsn.getRnLink();
            // Items with an empty link are ignored, so the callback receives only non-empty links.
            if (!url.equalsIgnoreCase("")) {
                ilba_newsAllI.getUrl(url);
            }
        }

    }

    /**
     * Adds the new items after the current last item, keeping the existing ones in order.
     */
    public void appendAll(List<GetSetNewsNew> mList) {
        int startPos = list.size();
        list.addAll(startPos, mList);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private TextView tvTitleLC, tvDescripLC, tvSrcLC, tvSymbolLC, tvTimeLC;
        private ImageView ivLC;
        private LinearLayout llMainNews;
    }


    /**
     * Treats null, "" and the exact string "NA" as having no symbols. The check is case-sensitive,
     * so "na" counts as a symbol.
     */
    private boolean isSymbolBlank(String symbols) {
        if (symbols == null) return true;
        else if (symbols.equals("")) return true;
        else if (symbols.equals("NA")) return true;
        else return false;
    }

    /**
     * Receives the link of a tapped news card.
     */
    public interface ILBA_NewsAllI {
        void getUrl(String url);
    }
}
