/*
 * Shows a list of GetSetSymbol rows in a RecyclerView, either as recent rows or as search rows
 * whose add icon and search section depend on the from string. Each bind tags the row's click
 * targets with its position, and the adapter handles every click itself: it looks the symbol up in
 * list and passes it, with an action string, to the ILBA_SSI callback. The filter reads originList
 * on a worker thread and publishes a new list on the UI thread. The constructor and changeDataset
 * make list and originList one list again. A row whose symbol carries a non-zero LTP background
 * flag plays a fading highlight once, and then the flag is cleared.
 */
package rs.quamenia.krchoksey.screen.searchsymbol;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_SS extends RecyclerView.Adapter<ILBA_SS.ViewHolder> implements View.OnClickListener, Filterable {
    /**
     * Used to turn color resources into color ints while binding.
     */
    private Context context;
    /**
     * The rows that are shown now, and the list that positions stored in view tags index into;
     * getItemCount and onClick both read it.
     */
    private ArrayList<GetSetSymbol> list;
    private volatile ArrayList<GetSetSymbol> originList; // read by the filter's thread
    /**
     * Chooses between the recent layout and the search layout in onBindViewHolder.
     */
    private boolean isRecent;
    private LayoutInflater inflater;
    private ILBA_SSI ilba_ssi;
    private boolean showAdd;
    /**
     * Compared with equalsIgnoreCase in onBindViewHolder and onClick, so it must not be null.
     */
    private String from;

    /**
     * The list passed in is kept by reference as both list and originList, so the caller's list
     * and the two fields are one object until a filter publishes a new list or changeDataset sets
     * its copy.
     */
    public ILBA_SS(Context context, ArrayList<GetSetSymbol> list, ILBA_SSI ilba_ssi, boolean isRecent, boolean showAdd, String from) {
        // Any exception here goes to crash reporting and is not thrown, so the adapter can be left
        // only partly set up.
        try {
            this.context = context;
            this.list = new ArrayList<>();
            this.list = list;
            this.originList = list;
            this.isRecent = isRecent;
            inflater = LayoutInflater.from(context);
            this.ilba_ssi = ilba_ssi;
            this.showAdd = showAdd;
            this.from = from;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The argument is copied (it may be list itself) into a new list that becomes both list and
     * originList. The old lists are not cleared, so a filter still running over originList on its
     * own thread never sees it change.
     */
    public void changeDataset(ArrayList<GetSetSymbol> list, boolean isRecent) {
        try {
            list = new ArrayList<>(list);
            originList = list;
            this.list = list;
            // The layout mode changes along with the data, so the full rebind below applies both.
            this.isRecent = isRecent;
            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void updateRow(int index, GetSetSymbol getSetSymbol) {
        try {
            // Writes into the list shown now: the filtered list if one was published, otherwise
            // the list shared with originList. An out-of-range index is caught and reported. The
            // symbol goes along as the change payload.
            list.set(index, getSetSymbol);
            notifyItemChanged(index, getSetSymbol);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root is not attached here because RecyclerView attaches rows itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ss, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isRecent) {
            holder.llSearchData.setVisibility(View.GONE);
            holder.llRecentData.setVisibility(View.VISIBLE);
        } else {
            holder.llSearchData.setVisibility(View.VISIBLE);
            holder.llRecentData.setVisibility(View.GONE);

            // For watch or alert, both sections end hidden, since llRecentData was already set
            // GONE above; any other from shows the add icon and the search section.
            if (from.equalsIgnoreCase("watch") || from.equalsIgnoreCase("alert")) {
                holder.imgAddSS.setVisibility(View.GONE);
                holder.llSearchData.setVisibility(View.GONE);

            } else {
                holder.llRecentData.setVisibility(View.GONE);
                holder.imgAddSS.setVisibility(View.VISIBLE);
                holder.llSearchData.setVisibility(View.VISIBLE);
            }
        }

        // One listener serves every clickable view, and onClick tells them apart by view id.
        holder.rlMainSS.setOnClickListener(this);
        holder.imgAddSS.setOnClickListener(this);
        holder.llBuySS.setOnClickListener(this);
        holder.llSellSS.setOnClickListener(this);

        // Tags hold the position at bind time. rlMainSS gets no tag, so onClick reads its position
        // from the symbol name view inside it.
        holder.tvSymNameSS.setTag(position);
        holder.imgAddSS.setTag(position);
        holder.llBuySS.setTag(position);
        holder.llSellSS.setTag(position);

        GetSetSymbol obj = list.get(position);
        holder.tvSymNameSS.setSelected(true);
        // recycled rows may still have this hidden from a futures row
        holder.tvSymLongSS.setVisibility(View.VISIBLE);
        // Commodity checks come first, so an "OPTFUT" on MCX takes the inner optfut branch, while
        // an "OPTFUT" elsewhere with a segment other than "E" reaches the option branch further
        // down. Inst "COM" is matched case-sensitively, and the exchange is matched in any case.
        if (obj.getInst().equals("COM") || obj.getExch().equalsIgnoreCase("mcx") || obj.getExch().equalsIgnoreCase("ncdex")) {
            // Example: inst "FUTCOM" on "mcx" shows "underlying expDate" and clears the second
            // line.
            if (obj.getInst().equalsIgnoreCase("futcom") || obj.getInst().startsWith("COM")) {
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
                holder.tvSymLongSS.setText("");
            } else if (obj.getInst().equalsIgnoreCase("optfut")) {
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
                holder.tvSymLongSS.setText(obj.getOptnType() + " " + obj.getStrkPrc());
                holder.tvSymLongSS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.tvSymLongSS.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else if (obj.getSeg().equalsIgnoreCase("E")) {
            holder.tvExchSS.setVisibility(View.VISIBLE);
            holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getSeries());
            holder.tvSymLongSS.setText(obj.getSymLong());
            holder.tvSymLongSS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            holder.tvSymLongSS.setTextColor(ContextCompat.getColor(context, R.color.grey_info));
        } else if (obj.getInst().equals("OPTSTK") || obj.getInst().equals("OPTCUR") || obj.getInst().equals("OPTFUT") || obj.getInst().equals("OPTIDX")) {
            holder.tvExchSS.setVisibility(View.VISIBLE);
            holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
            holder.tvSymLongSS.setText(obj.getOptnType() + " " + obj.getStrkPrc());
            holder.tvSymLongSS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.tvSymLongSS.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (obj.getInst().equals("FUTSTK") || obj.getInst().equals("FUTCUR") || obj.getInst().equals("FUTIDX")) {
            holder.tvExchSS.setVisibility(View.VISIBLE);
            holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
            // Futures rows drop the second line, which is why its visibility is reset above for
            // every bind.
            holder.tvSymLongSS.setVisibility(View.GONE);
        }

        holder.tvSymLongSS.setSelected(true);
        holder.tvExchSS.setText(obj.getExch());
        holder.tvExchSS.setSelected(true);

        holder.tvPerChngSS.setSelected(true);
        double change = obj.getChange();
        double percChng = obj.getPercChng();

        // A null underlying or a formatting error is reported here, and any views not yet set keep
        // what they last showed.
        try {
            // An underlying containing "INR" gets CURRENCY_FORMATTER for LTP and change. The
            // percentage uses EQUITY_FORMATTER in every case.
            if (obj.getUnderlying().contains("INR")) {
                holder.tvLtpSS.setText(StatVar.CURRENCY_FORMATTER.format(obj.getLtp()));
                holder.tvPerChngSS.setText(StatVar.CURRENCY_FORMATTER.format(change) + " (" + StatVar.EQUITY_FORMATTER.format(percChng) + "%)");
            } else {
                holder.tvLtpSS.setText(StatVar.EQUITY_FORMATTER.format(obj.getLtp()));
                holder.tvPerChngSS.setText(StatVar.EQUITY_FORMATTER.format(change) + " (" + StatVar.EQUITY_FORMATTER.format(percChng) + "%)");
            }

            // Negative percent uses StatVar.RED and zero or more uses StatVar.GREEN. getColor maps
            // -1 to ask_red and any other value to green_bid.
            if (obj.getPercChng() < 0) {
                holder.tvPerChngSS.setTextColor(getColor(StatVar.RED));
            } else {
                holder.tvPerChngSS.setTextColor(getColor(StatVar.GREEN));
            }
            //blink ltp
            if (obj.getLtpBgColor() != 0) {
                final int colorValue = ContextCompat.getColor(context, getBgColor(obj.getLtpBgColor()));
                final int colorSteady = ContextCompat.getColor(context, R.color.transparent);
                // Fades the LTP background from the flag's color to transparent over 3000 ms.
                // Rebuilding each color with Color.argb gives the same int back.
                ObjectAnimator colorAnim = ObjectAnimator.ofObject(holder.tvLtpSS, "backgroundColor",
                        new ArgbEvaluator(), Color.argb(Color.alpha(colorValue), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue)),
                        Color.argb(Color.alpha(colorSteady), Color.red(colorSteady), Color.green(colorSteady), Color.blue(colorSteady)));
                colorAnim.setDuration(3000);
                colorAnim.start();
                // The flag lives on the symbol object, so clearing it stops a later rebind, such
                // as one caused by scrolling, from playing the blink again; a new flag set on the
                // object triggers it once more.
                obj.setLtpBgColor(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the list shown now, which after a non-empty query is the filtered list and not
     * originList.
     */
    public ArrayList<GetSetSymbol> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Positions come from tags set at bind time and are looked up in the current list. Ids not
        // listed here are ignored.
        switch (v.getId()) {
            case R.id.imgAddSS:
                int position = (int) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(position), "add");
                break;
            case R.id.llBuySS:
                position = (int) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(position), "buy");
                break;
            case R.id.llSellSS:
                position = (int) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(position), "sell");
                break;
            case R.id.rlMainSS:
                // findViewById searches the clicked row's own children, so this gives the name
                // view of that row.
                position = (int) v.findViewById(R.id.tvSymNameSS).getTag();
                // The main row action becomes "mainW" for watch, "mainA" for alert and "main" for
                // any other from.
                if (from.equalsIgnoreCase("watch")) {
                    ilba_ssi.sendSelectedObj(list.get(position), "mainW");
                } else if (from.equalsIgnoreCase("alert")) {
                    ilba_ssi.sendSelectedObj(list.get(position), "mainA");
                } else {
                    ilba_ssi.sendSelectedObj(list.get(position), "main");
                }
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rlMainSS, llBuySS, llSellSS, llRecentData, llSearchData;
        private ImageView imgAddSS;
        private TextView tvSymNameSS, tvSymLongSS, tvExchSS, tvLtpSS, tvPerChngSS;

        public ViewHolder(View itemView) {
            super(itemView);
            // The casts assume these ids are LinearLayout, ImageView and TextView in list_ss, and
            // they run once per inflated row.
            rlMainSS = (LinearLayout) itemView.findViewById(R.id.rlMainSS);
            llBuySS = (LinearLayout) itemView.findViewById(R.id.llBuySS);
            llSellSS = (LinearLayout) itemView.findViewById(R.id.llSellSS);
            llRecentData = (LinearLayout) itemView.findViewById(R.id.llRecentData);
            llSearchData = (LinearLayout) itemView.findViewById(R.id.llSearchData);
            imgAddSS = (ImageView) itemView.findViewById(R.id.imgAddSS);
            tvSymNameSS = (TextView) itemView.findViewById(R.id.tvSymNameSS);
            tvSymLongSS = (TextView) itemView.findViewById(R.id.tvSymLongSS);
            tvExchSS = (TextView) itemView.findViewById(R.id.tvExchSS);
            tvLtpSS = (TextView) itemView.findViewById(R.id.tvLtpSS);
            tvPerChngSS = (TextView) itemView.findViewById(R.id.tvPerChngSS);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs off the UI thread and
        // publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence filterString) {
                FilterResults results = new FilterResults();
                ArrayList<GetSetSymbol> filterList = new ArrayList<>();
                // A null or empty query returns originList itself, not a copy, so publishing it
                // makes list and originList one list again.
                if (filterString == null || filterString.length() == 0) {
                    results.values = originList;
                    results.count = originList.size();
                } else {
                    // Matching is a case-sensitive prefix test on the strike price. Key "15" keeps
                    // strikes "1500" and "155.5" but not "215". A query of only spaces trims to
                    // "", which every string starts with, so all rows are kept in a new list.
                    String searchKey = filterString.toString().trim();
                    for (GetSetSymbol symbol : originList) {
                        if (symbol.getStrkPrc().startsWith(searchKey)) {
                            filterList.add(symbol);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // After a non-empty query, list becomes a new filtered list separate from
                // originList, until the next changeDataset makes them one list again.
                list = (ArrayList<GetSetSymbol>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns a resolved color int: ask_red for -1 and green_bid for any other value.
     */
    private int getColor(int change) {
        return change == -1 ? ContextCompat.getColor(context, R.color.ask_red) : ContextCompat.getColor(context, R.color.green_bid);
    }

    /**
     * Returns a resource id, not a color, and the caller resolves it through
     * ContextCompat.getColor.
     */
    private int getBgColor(int change) {
        return change == -1 ? R.color.ask_red : R.color.green_bid;
    }

    /**
     * Receives the chosen symbol and one action string: "add", "buy", "sell", "main", "mainW" or
     * "mainA".
     */
    public interface ILBA_SSI {
        void sendSelectedObj(GetSetSymbol symbol, String what);
    }
}
