/*
 * Binds a list of GetSetModelFund profiles into RecyclerView rows showing each profile's name and
 * description. A tap on a row broadcasts a "selectedProfile" intent whose int extra "pos" is the
 * row's position. getList returns the adapter's own list, in the same order as those positions.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_ModelList extends RecyclerView.Adapter<ILBA_ModelList.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<GetSetModelFund> list;
    private DecimalFormat df;
    private LayoutInflater inflater;

    public ILBA_ModelList(Context mContext, List<GetSetModelFund> prodList) {
        context = mContext;
        // Copies the references into a new list, so later changes to the caller's list do not
        // reach the adapter.
        list = new ArrayList<>();
        list.addAll(prodList);
        inflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProdName, tvProdDesc;
        LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProdDesc = itemView.findViewById(R.id.tvProdDesc);
            tvProdName = itemView.findViewById(R.id.tvProdName);
            llMain =  itemView.findViewById(R.id.llMain);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_modelfund, parent, false);
        return new ViewHolder(view);
    }

    public List<GetSetModelFund> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetModelFund m = list.get(position);
        holder.tvProdName.setText(m.getProfileName());
        holder.tvProdDesc.setText(m.getProfileDesc());

        // The position travels in the tag because one listener serves every row; it is reset on
        // each bind since holders are recycled.
        holder.llMain.setTag(position);
        holder.llMain.setOnClickListener(this);
    }

    /**
     * Uses the position as the id; RecyclerView consults this only when stable ids are turned on
     * with setHasStableIds(true).
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llMain:
                int pos = (int) view.getTag();
                // Any receiver registered for "selectedProfile" gets the tapped position as the
                // int extra "pos".
                context.sendBroadcast(new Intent("selectedProfile")
                        .putExtra("pos",pos));
            break;
        }
    }

}
