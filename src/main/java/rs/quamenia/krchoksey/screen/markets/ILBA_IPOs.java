/*
 * Shows IPO rows in a RecyclerView, with the ipo value given to the constructor choosing which
 * fields go into the six TextViews of list_ipos. The adapter keeps its own copy of the data, which
 * datasetChange replaces and redraws. onBindViewHolder uses one of four arrangements of the same
 * views: mode 1 shows listed issues with their price change, modes 2 and 3 show a closing or
 * opening date with the lot multiple, and any other value shows the raw listing date with both
 * prices visible. Prices are formatted by the shared df field.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_IPOs extends RecyclerView.Adapter<ILBA_IPOs.ViewHolder> implements View.OnClickListener {
    private List<GetSetIpos> list;
    private LayoutInflater inflater;
    private Context context;
    private ListView listView;
    private int open = -1;
    /**
     * Picks the binding mode in onBindViewHolder; it is set only by the constructor, so every row
     * of one adapter uses the same mode.
     */
    private int ipo=0;

    public ILBA_IPOs(Context context, List<GetSetIpos> data, int ipo) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(data);
        this.listView = listView;
        this.ipo=ipo;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies newList, so later changes by the caller do not reach the adapter until the next call;
     * notifyDataSetChanged then rebinds all rows.
     */
    public void datasetChange(List<GetSetIpos> newList) {
        list = new ArrayList<>(newList.size());
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits made through it change what is shown once the
     * adapter is notified.
     */
    public List<GetSetIpos> getList() {
        return this.list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ipos, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        GetSetIpos obj = list.get(i);

        // The selected state lets a marquee-ellipsized TextView scroll; it is set again at the end
        // together with tvFaceVal.
        viewHolder.tvSymLI.setSelected(true);

        if(ipo==1){
            viewHolder.tvSymLI.setText(obj.getLNAME());
            String frmtDate = "";
            // The list date is read as day/month/year with a numeric month and rewritten with a
            // short month name in the default locale; if it fails to parse, frmtDate stays empty
            // and the issue-type cell is blank.
            try {
                SimpleDateFormat tempFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = tempFormat.parse(obj.getLISTDATE());
                tempFormat = new SimpleDateFormat("dd-MMM-yyyy");
                frmtDate = tempFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.tvIssueType.setText(frmtDate);
            // In this mode the lot-size cell carries the issue price and the issue-price cell
            // carries the closing price, formatted to two decimals.
            viewHolder.tvLotSize.setText(""+obj.getISSUEPRICE1());
            viewHolder.tvTradePrice.setVisibility(View.VISIBLE);
            viewHolder.tvIssuePrice.setText(""+df.format(obj.getCLOSE()));
            viewHolder.tvTradePrice.setText(""+obj.getLISTPRICE());

            // Zero counts as a rise and is shown green; for example -2.5 shows as "-2.50%" in red.
            if (obj.getPERCHANGE() < 0) {
                viewHolder.tvFaceVal.setText( df.format(obj.getPERCHANGE())+"%");
                viewHolder.tvFaceVal.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
            } else {
                viewHolder.tvFaceVal.setText( df.format(obj.getPERCHANGE())+"%");
                viewHolder.tvFaceVal.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
            }
        } else if (ipo==2){
            viewHolder.tvLotSize.setVisibility(View.VISIBLE);
            // The trade price text is still set below, but it stays hidden in this mode.
            viewHolder.tvTradePrice.setVisibility(View.GONE);
            viewHolder.tvSymLI.setText(obj.getLNAME());
            viewHolder.tvIssueType.setText(obj.getISSUETYPE());
            // Mode 2 puts the closing date into the face-value cell, while mode 3 puts the opening
            // date there.
            viewHolder.tvFaceVal.setText(""+obj.getCLOSDATE());
            viewHolder.tvLotSize.setText(""+obj.getMULTIPLES());
            viewHolder.tvIssuePrice.setText(""+obj.getISSUEPRICE1());
            viewHolder.tvTradePrice.setText(""+obj.getLISTPRICE());


        }else if(ipo==3){
            viewHolder.tvLotSize.setVisibility(View.VISIBLE);
            viewHolder.tvTradePrice.setVisibility(View.GONE);
            viewHolder.tvSymLI.setText(obj.getLNAME());
            viewHolder.tvIssueType.setText(obj.getISSUETYPE());
            viewHolder.tvFaceVal.setText(""+obj.getOPENDATE());
            viewHolder.tvLotSize.setText(""+obj.getMULTIPLES());
            viewHolder.tvIssuePrice.setText(""+obj.getISSUEPRICE1());
            viewHolder.tvTradePrice.setText(""+obj.getLISTPRICE());
        }else {
            // Any mode other than 1, 2 or 3 shows both the lot multiple and the trade price, with
            // the list date as given.
            viewHolder.tvLotSize.setVisibility(View.VISIBLE);
            viewHolder.tvTradePrice.setVisibility(View.VISIBLE);

            viewHolder.tvSymLI.setText(obj.getLNAME());
            viewHolder.tvIssueType.setText(obj.getISSUETYPE());
            viewHolder.tvFaceVal.setText(obj.getLISTDATE());

            viewHolder.tvLotSize.setText(""+obj.getMULTIPLES());
            viewHolder.tvIssuePrice.setText(""+obj.getISSUEPRICE1());
            viewHolder.tvTradePrice.setText(""+obj.getLISTPRICE());

        }
        viewHolder.tvSymLI.setSelected(true);
        viewHolder.tvFaceVal.setSelected(true);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvSymLI,tvIssueType,tvFaceVal,tvLotSize,tvIssuePrice,tvTradePrice;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSymLI=itemView.findViewById(R.id.tvSymLI);
            tvIssueType=itemView.findViewById(R.id.tvIssueType);
            tvFaceVal=itemView.findViewById(R.id.tvFaceVal);
            tvLotSize=itemView.findViewById(R.id.tvLotSize);
            tvIssuePrice=itemView.findViewById(R.id.tvIssuePrice);
            tvTradePrice=itemView.findViewById(R.id.tvTradePrice);
        }




    }
    /**
     * Field initializers run before the constructor body, so df is ready for every bind even
     * though it is declared last; "#0.00" always prints two decimals and at least one integer
     * digit, e.g. 0.5 as "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
}
