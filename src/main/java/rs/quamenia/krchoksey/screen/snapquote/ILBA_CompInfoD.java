/*
 * A RecyclerView adapter that renders a flat list of GetSetCompanyId entries, one row each,
 * showing only getdIRNAME in tvNameD. It accepts the same ArrayList<GetSetCompanyId> type that
 * ILBA_CompInfo passes to its callback. It does no click handling.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_CompInfoD extends RecyclerView.Adapter<ILBA_CompInfoD.ViewHolder> {


    private ArrayList<GetSetCompanyId> list= new ArrayList<>();


    public ILBA_CompInfoD(ArrayList<GetSetCompanyId> list)
    {
        // Copies the entries, so later changes to the caller's list do not change the item count
        // or positions here.
        this.list.addAll(list);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_compinfo_d, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            GetSetCompanyId getSetCompanyIds = list.get(position);

            // A null entry throws here and is passed to StatMethod.sendCrashlytics, and a recycled
            // row then keeps whatever text it showed before.
            holder.tvNameD.setText(getSetCompanyIds.getdIRNAME());
        }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvNameD;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNameD=(TextView)itemView.findViewById(R.id.tvNameD);


        }
    }

    public interface ilba_CompInfoI
    {
        public void sendObject(ArrayList<GetSetCompanyId> arrayList);
    }
}
