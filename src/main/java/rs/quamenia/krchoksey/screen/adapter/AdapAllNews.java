/*
 * Shows news cards in a RecyclerView from the adapter's own copy of the GetSetNewsNew list.
 * datasetChange replaces the contents and appendAll adds to the end; both redraw every row. Each
 * bind fills the title, optional description, source, two time formats and the image, and sends
 * row taps to OnItemClickListener with that row's item. Exceptions in building, binding and
 * clicking are logged to Crashlytics, not thrown. createPopup builds a popup menu from an item's
 * pipe-separated symbols and its source.
 */
package rs.quamenia.krchoksey.screen.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.OnItemClickListener;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.markets.GetSetNewsNew;
import rs.quamenia.krchoksey.screen.utility.TimeUtil;

public class AdapAllNews extends RecyclerView.Adapter<AdapAllNews.Holder> {
    private String TAG = "adapter.AdapAllNews";
    private Context context;
    private ArrayList<GetSetNewsNew> list;
    private LayoutInflater inflater;
    private OnItemClickListener listenerObj;
    private int sourceMenuID = 30, symbolMenuID = 10;

    public AdapAllNews(Context context, List<GetSetNewsNew> list, OnItemClickListener listenerObj) {
        try {
            this.context = context;
            // The list is copied, so the later clear and addAll calls never change the caller's
            // list.
            this.list = new ArrayList<>(list);
            this.inflater = LayoutInflater.from(context);
            this.listenerObj = listenerObj;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void datasetChange(List<GetSetNewsNew> list) {
        try {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_card, parent, false);
        return new Holder(view);
    }

    /**
     * All binding runs in one try block, so an exception stops at that field and is logged. Views
     * set after that point keep whatever the recycled holder last showed.
     */
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        try {
            final GetSetNewsNew obj = list.get(position);
            holder.tvTitleLC.setText(obj.getRnTitle().trim());

            // The description is hidden when it is null, empty, or equal to "null" or "na"
            // ignoring case, so "NA" and "Null" are hidden as well.
            if (obj.getRnDescription() != null
                    && !obj.getRnDescription().equalsIgnoreCase("null")
                    && !obj.getRnDescription().equalsIgnoreCase("na")
                    && !obj.getRnDescription().equalsIgnoreCase("")) {
                holder.tvDescripLC.setVisibility(View.VISIBLE);
                holder.tvDescripLC.setText(obj.getRnDescription().trim());
            } else {
                holder.tvDescripLC.setVisibility(View.GONE);
            }

            holder.tvSrcLC.setText(obj.getRnSource().trim());

            // Both time strings parse the same "yyyy-MM-dd'T'HH:mm:ss" value. The second is in its
            // own try block, so a failure there still lets the click listener and the image be
            // set.
            String timeText = TimeUtil.utcFormatter(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");
            holder.tvTimeLC.setText(timeText);

            try {
                String time = TimeUtil.utcFormatterTimeDate(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");
                holder.tvDateTime.setText(time);

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            final String strSymbol = obj.getRnSymbol();

            // A new listener is attached on each bind and captures this position's item, so a
            // recycled holder always reports its current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        listenerObj.onItemClick(obj);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            });

            // The link is trimmed only for the "http" check, which also matches "https". Picasso
            // fits and centre-crops the image to the view's size.
            if (obj.getRnImageLink().trim().startsWith("http")) {
                holder.ivLC.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(obj.getRnImageLink())
                        .fit().centerCrop()
                        .into(holder.ivLC);
            } else {
                holder.ivLC.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void appendAll(List<GetSetNewsNew> list) {
        try {
            // Inserting at the current size appends, and notifyDataSetChanged redraws all rows,
            // not only the new ones.
            this.list.addAll(this.list.size(), list);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

/////////////  View Holder //////////////

    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvTitleLC, tvDescripLC, tvSrcLC, tvSymbolLC, tvTimeLC, tvDescription, tvDateTime;
        private ImageView ivLC, ivBookMarkLC, ivShareLC, ivDotLC, ivSentiLC, tvOptionsLC;

        public Holder(View itemView) {
            super(itemView);
            try {
                tvTitleLC = (TextView) itemView.findViewById(R.id.tvTitleLC);
                tvDescripLC = (TextView) itemView.findViewById(R.id.tvDescripLC);
                tvSrcLC = (TextView) itemView.findViewById(R.id.tvSrcLC);
                tvSymbolLC = (TextView) itemView.findViewById(R.id.tvSymbolLC);
                tvTimeLC = (TextView) itemView.findViewById(R.id.tvTimeLC);
                tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
                ivLC = (ImageView) itemView.findViewById(R.id.ivLC);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Menu items use the row position as their group id. For symbols "A|B" the trace gives "A" id
     * 1 order 2, "B" id 3 order 4, and the source id 5 order 6. With blank symbols, the source
     * gets id 1 order 2.
     */
    private void createPopup(final Holder holder, final int mPosition) {
        GetSetNewsNew obj = list.get(mPosition);

        String symbols = obj.getRnSymbol();
        PopupMenu pMenu = null;

        pMenu = new PopupMenu(context, holder.tvOptionsLC);

        // item ids start at 1 and advance by two, each item ordered right after its id
        int menuID = 1;
        if (!isSymbolBlank(symbols)) {
            // split takes a regex, so the pipe is escaped to split on a literal "|".
            String[] symArr = symbols.split("\\|");

            for (int i = 0; i < symArr.length; i++) {
                int menuOrder = menuID + 1;
                pMenu.getMenu()
                        .add(mPosition,
                                menuID,
                                menuOrder,
                                context.getString(R.string.more_symbol) + " " + symArr[i]);
                menuID = menuOrder + 1;
            }
        }

        String source = obj.getRnSource();
        pMenu.getMenu()
                .add(mPosition,
                        menuID,
                        menuID + 1,
                        context.getString(R.string.more_source) + " " + source);

        pMenu.show();
    }

    /**
     * Matches null, empty or exactly "NA". The check is case-sensitive, unlike the description
     * check in onBindViewHolder, so "na" counts as a symbol.
     */
    private boolean isSymbolBlank(String symbols) {
        boolean isblank = false;

        if (symbols == null
                || symbols.equals("") || symbols.equals("NA")) {
            isblank = true;
        }

        return isblank;
    }
}
