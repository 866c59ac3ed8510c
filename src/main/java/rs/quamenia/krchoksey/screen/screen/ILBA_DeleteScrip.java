package rs.quamenia.krchoksey.screen.screen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;

/**
 * Scrips of one watchlist in DeleteScrip, each with a tick box; the ticked scrips make up
 * getCheckList(), which DeleteScrip deletes.
 */
public class ILBA_DeleteScrip extends RecyclerView.Adapter<ILBA_DeleteScrip.ViewHolder> {

    private Context context;
    private List<GetSetWatchScrips> list;
    /**
     * Ticked scrips, each held at most once. contains and remove match by
     * GetSetWatchScrips.equals.
     */
    private List<GetSetWatchScrips> checkList = new ArrayList<>();

    /**
     * The list is kept, not copied; getList returns this same object.
     */
    public ILBA_DeleteScrip(Context context, List<GetSetWatchScrips> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_row_delete_scrip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so that the check listener of this bind acts on this row's scrip.
        final GetSetWatchScrips scrip = list.get(position);
        holder.tvSymDS.setText(scrip.getsYMBOL());
        holder.tvExchDS.setText(scrip.geteXCHANGE());
        // The listener is cleared first, so restoring a recycled row's tick does not change the
        // ticked list.
        holder.cbDS.setOnCheckedChangeListener(null);
        holder.cbDS.setChecked(checkList.contains(scrip));
        holder.cbDS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The check stops a scrip from being added twice when the box reports checked
                    // again.
                    if (!checkList.contains(scrip))
                        checkList.add(scrip);
                } else {
                    checkList.remove(scrip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<GetSetWatchScrips> getCheckList() {
        // The live list, not a copy: changes made through it change which rows show ticked.
        return checkList;
    }

    public List<GetSetWatchScrips> getList() {
        return list;
    }

    /**
     * Shows the given scrips; a ticked scrip that is no longer in them (it was deleted) is no
     * longer ticked.
     */
    public void datasetChange(List<GetSetWatchScrips> list) {
        this.list = list;
        // Matched by equals as well: a scrip in the new list stays ticked, and any other tick is
        // dropped.
        checkList.retainAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbDS;
        TextView tvSymDS, tvExchDS;

        public ViewHolder(View view) {
            super(view);
            cbDS = view.findViewById(R.id.cbDS);
            tvSymDS = view.findViewById(R.id.tvSymDS);
            tvExchDS = view.findViewById(R.id.tvExchDS);
        }
    }
}
