/*
 * A RecyclerView adapter that shows one row per string key in list and uses map to find the
 * GetSetCompanyId entries for each key. Each row shows the key and the getdIRNAME of that key's
 * first entry, and shows the tvMoreInfo link only when the key has more than one entry. Tapping
 * the row or the link reads the row position stored as the view's tag and passes that key's whole
 * entry list to the ilba_CompInfoI callback supplied at construction.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_CompInfo extends RecyclerView.Adapter<ILBA_CompInfo.ViewHolder> implements View.OnClickListener{

    private  HashMap<String,ArrayList<GetSetCompanyId>> map;
    private ArrayList<String> list= new ArrayList<>();
    private ilba_CompInfoI ilba_compInfoI;



    public ILBA_CompInfo(ArrayList<String> list,HashMap<String,ArrayList<GetSetCompanyId>> map,ilba_CompInfoI ilba_compInfoI)
    {
        // The keys are copied into the adapter's own list, so later changes to the caller's list
        // do not shift positions here; map is kept by reference, so changes to it show up on the
        // next bind.
        this.list.addAll(list);
        this.map = map;
        this.ilba_compInfoI=ilba_compInfoI;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_compinfo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The adapter itself is the click listener for both views; onClick tells rows apart by
            // the position tag set below, not by which listener fired.
            holder.rlMainLCI.setOnClickListener(this);
            holder.tvMoreInfo.setOnClickListener(this);

            String postName = list.get(position);

            holder.tvPostLCI.setText(postName);


            ArrayList<GetSetCompanyId> getSetCompanyIds = map.get(postName);
            // A key missing from map gives null here, and an empty entry list fails at get(0);
            // both throw into the catch block and leave the row partly bound. Example: a key with
            // 3 entries shows the first name and the link, while a key with 1 entry hides the
            // link.
            if (getSetCompanyIds.size() > 1) {
                holder.tvMoreInfo.setVisibility(View.VISIBLE);
            } else {
                holder.tvMoreInfo.setVisibility(View.GONE);
            }
            holder.tvNameLCI.setText(getSetCompanyIds.get(0).getdIRNAME());
            // Tagging with the adapter position lets onClick map a tap back to list, and the tag
            // stays valid because the adapter's list is never modified after construction.
            holder.rlMainLCI.setTag(position);
            holder.tvMoreInfo.setTag(position);
        }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {

        int i = (int) v.getTag();
        switch (v.getId())
        {
            // Both ids fall through to the same branch, so tapping the row or the link sends the
            // same entry list.
            case R.id.rlMainLCI:
                case R.id.tvMoreInfo:
                    i = (int) v.getTag();
                    ArrayList<GetSetCompanyId> getSetCompanyIds = map.get(list.get(i));
                    ilba_compInfoI.sendObject(getSetCompanyIds);
                    break;

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvPostLCI,tvNameLCI,tvMoreInfo;
        LinearLayout rlMainLCI;

        public ViewHolder(View itemView) {
            super(itemView);

            tvPostLCI=(TextView)itemView.findViewById(R.id.tvPostLCI);

            tvNameLCI=(TextView)itemView.findViewById(R.id.tvNameLCI);


            tvMoreInfo=(TextView)itemView.findViewById(R.id.tvMoreInfo);

            rlMainLCI=(LinearLayout)itemView.findViewById(R.id.rlMainLCI);

        }
    }

    public interface ilba_CompInfoI
    {
        /**
         * Receives the full entry list for the tapped key, including the first entry already shown
         * in the row.
         */
        public void sendObject(ArrayList<GetSetCompanyId> arrayList);
    }
}
