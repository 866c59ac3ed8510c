/*
 * Shows each basket's name and descriptor in a list_baskets row and passes taps to the owner
 * through the ILBA_BasketI callback given to the constructor. The adapter is the click listener
 * for both the row body and its delete icon. onBindViewHolder stores the row position in each
 * view's tag, and onClick uses it to find the item in the adapter's copy of the list and report it
 * with the action "delete" or "click". The adapter never removes items itself.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

/*
    Baskets, Baskets Screen, Adapter for List of Baskets
 */
public class ILBA_Baskets extends RecyclerView.Adapter<ILBA_Baskets.ViewHolder> implements View.OnClickListener {
    /**
     * Filled from the caller's list in the constructor, so later additions or removals in the
     * caller's list are not seen here.
     */
    private ArrayList<GetSetBaskets> list;
    private LayoutInflater inflater;
    private Context context;

    private ILBA_BasketI ilba_basketI;

    /**
     * Receives the tapped basket and an action string: "delete" from the delete icon, "click" from
     * the row body.
     */
    public interface ILBA_BasketI {
        void sendObject(GetSetBaskets object, String action);
    }

    public ILBA_Baskets(List<GetSetBaskets> list, Context context, ILBA_BasketI ilba_basketI) {
        try {
            this.list = new ArrayList<GetSetBaskets>();
            this.list.addAll(list);
            this.context = context;
            this.ilba_basketI = ilba_basketI;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public ILBA_Baskets.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_baskets, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Listeners and tags are reset on each bind because holders are reused for different
            // positions.
            holder.imgDeleteLB.setOnClickListener(this);
            holder.llBaskets.setOnClickListener(this);

            GetSetBaskets object = list.get(position);

            holder.tvBasketNameLB.setText(object.getbASKETNAME());
            holder.tvBasketDescLB.setText(object.getdESCRIPTOR());

            holder.imgDeleteLB.setTag(position);
            holder.llBaskets.setTag(position);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBasketNameLB, tvBasketDescLB;
        ImageView imgDeleteLB;
        LinearLayout llBaskets;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                tvBasketNameLB = itemView.findViewById(R.id.tvBasketNameLB);
                tvBasketDescLB = itemView.findViewById(R.id.tvBasketDescLB);
                imgDeleteLB = itemView.findViewById(R.id.imgDeleteLB);
                llBaskets = itemView.findViewById(R.id.llBaskets);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.imgDeleteLB:
                    // The tag is the position stored during the last bind, cast back to int;
                    // exceptions from the callback are also caught and reported below.
                    int position = (int) view.getTag();
                    ilba_basketI.sendObject(list.get(position), "delete");
                    break;

                case R.id.llBaskets:
                    position = (int) view.getTag();
                    ilba_basketI.sendObject(list.get(position), "click");
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
