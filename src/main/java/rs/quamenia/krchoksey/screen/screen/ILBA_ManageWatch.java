/*
 * Lists watchlists and turns each row's four action labels into callbacks. onBindViewHolder shows
 * the name, shows either the default badge or the set-default label, and stores the row position
 * in the tag of each action view. The adapter itself is the one click listener for those views.
 * onClick maps the clicked view's id to an action string and passes the watchlist at the stored
 * position to DeleteScripI. The list is held by reference, so changes to it appear only after a
 * notify call.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetWatchlist;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchNames;

/**
 * Watchlists in FragManageWatch, one row each with its actions: delete scrips, rename, delete and
 * set as default. A tap hands the row's watchlist, its position and the action ("deletescrip",
 * "rename", "deleteW" or "default") to DeleteScripI.
 */
public class ILBA_ManageWatch extends RecyclerView.Adapter<ILBA_ManageWatch.ViewHolder> implements View.OnClickListener {

    private SendObjectI sendObjectI;
    private DeleteScripI deleteScripI;
    private Context context;
    private List<GetSetWatchNames> list;

    public ILBA_ManageWatch(SendObjectI sendObjectI, DeleteScripI deleteScripI, Context context, List<GetSetWatchNames> list) {
        this.sendObjectI = sendObjectI;
        this.deleteScripI = deleteScripI;
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_row_manage_watch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetSetWatchNames watch = list.get(position);
        holder.tvNameMW.setText(watch.getwLNAME());
        // "Y" marks the default watchlist.
        boolean isDefault = watch.getfLAG() != null && watch.getfLAG().equalsIgnoreCase("Y");
        // Exactly one of the two labels is visible, so a watchlist that is already the default
        // offers no set-default action. A null flag counts as not default.
        holder.tvDefaultMW.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        holder.tvSetDefaultMW.setVisibility(isDefault ? View.GONE : View.VISIBLE);

        // Each tag holds the position as of this bind. Rows must be rebound through a notify call
        // whenever the list is added to, removed from or reordered, or a tap reaches the wrong
        // watchlist.
        holder.tvDelScripMW.setTag(position);
        holder.tvRenameMW.setTag(position);
        holder.tvDeleteMW.setTag(position);
        holder.tvSetDefaultMW.setTag(position);
        // One listener serves all four views, and onClick tells them apart by view id.
        holder.tvDelScripMW.setOnClickListener(this);
        holder.tvRenameMW.setOnClickListener(this);
        holder.tvDeleteMW.setOnClickListener(this);
        holder.tvSetDefaultMW.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the Integer tag set in onBindViewHolder. Only views tagged there should reach this
        // method.
        int pos = (int) v.getTag();
        String flag;
        switch (v.getId()) {
            case R.id.tvDelScripMW:
                flag = "deletescrip";
                break;
            case R.id.tvRenameMW:
                flag = "rename";
                break;
            case R.id.tvDeleteMW:
                flag = "deleteW";
                break;
            case R.id.tvSetDefaultMW:
                flag = "default";
                break;
            // An id outside the four action views sends no callback.
            default:
                return;
        }
        // Example: tapping rename on the row at position 2 calls deleteScrip(list.get(2), 2,
        // "rename").
        deleteScripI.deleteScrip(list.get(pos), pos, flag);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameMW, tvDefaultMW, tvDelScripMW, tvRenameMW, tvDeleteMW, tvSetDefaultMW;

        public ViewHolder(View view) {
            super(view);
            tvNameMW = view.findViewById(R.id.tvNameMW);
            tvDefaultMW = view.findViewById(R.id.tvDefaultMW);
            tvDelScripMW = view.findViewById(R.id.tvDelScripMW);
            tvRenameMW = view.findViewById(R.id.tvRenameMW);
            tvDeleteMW = view.findViewById(R.id.tvDeleteMW);
            tvSetDefaultMW = view.findViewById(R.id.tvSetDefaultMW);
        }
    }

    public interface SendObjectI {
        void sendObject(GetSetWatchlist obj, View view);
    }

    /**
     * Receives the tapped watchlist, its position and one of the four action strings. The
     * implementer carries out the action.
     */
    public interface DeleteScripI {
        void deleteScrip(GetSetWatchNames obj, int pos, String flag);
    }
}
