/*
 * Shows GetSetExchMsg entries as rows of message text and time, both trimmed of surrounding
 * whitespace. Entries are copied once from the constructor's list, and there is no update method
 * or click handling.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_ExchMsg extends RecyclerView.Adapter<ILBA_ExchMsg.ViewHolder> {
    private ArrayList<GetSetExchMsg> list = new ArrayList<>();

    public ILBA_ExchMsg(List<GetSetExchMsg> clientList) {
        list.addAll(clientList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the inflater does not apply the layout params declared on
        // the row's root element.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_exchmsg, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetExchMsg getSetExchMsg = list.get(position);

        // trim is called on both getters' results, so an entry with a null message or time throws
        // here while binding.
        holder.tvMsgE.setText(getSetExchMsg.geteXMSGENERALMESG().trim());
        holder.tvTimeE.setText(getSetExchMsg.getEXMSTIME().trim());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTimeE, tvMsgE;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTimeE = (TextView) itemView.findViewById(R.id.tvTimeE);
            tvMsgE = (TextView) itemView.findViewById(R.id.tvMsgE);
        }
    }
}
