/*
 * Binds a list of GetSetBasketList baskets into RecyclerView rows showing the name, a description
 * cut to 100 characters, the creation date and the total return as a coloured percentage, plus a
 * PDF icon made visible when the image URL is non-empty. Taps are routed by view id: the "more"
 * text opens a dialog with the full name and description, the row itself broadcasts an "rModel"
 * intent carrying the row position, and the icon opens the URL in another app. An exception while
 * binding a row is logged to Crashlytics instead of crashing the list.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatUI;

class ILBA_ModelFund extends RecyclerView.Adapter<ILBA_ModelFund.holder>
        implements View.OnClickListener {
    private Context context;
    private List<GetSetBasketList> list;
    private LayoutInflater inflater;
    private int open;
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_ModelFund(Context c, List<GetSetBasketList> baskets) {
        context = c;
        // Copies the references into a new list, so later changes to the caller's list do not
        // reach the adapter.
        list = new ArrayList<>();
        list.addAll(baskets);
        inflater = LayoutInflater.from(context);
    }

    public class holder extends RecyclerView.ViewHolder {
        private TextView name, tvValueLM, tvDescLM, tvDateLM, tvMore;
        private ImageView ivPdf;
        private LinearLayout llMainLM;

        public holder(View iv) {
            super(iv);
            name = iv.findViewById(R.id.tvPortNameLM);
            tvValueLM = iv.findViewById(R.id.tvValueLM);
            tvDescLM = iv.findViewById(R.id.tvDescLM);
            tvDateLM = iv.findViewById(R.id.tvDateLM);
            llMainLM = iv.findViewById(R.id.llMainLM);
            tvMore = iv.findViewById(R.id.tvMoreLM);
            ivPdf = iv.findViewById(R.id.imgPdfLM);
        }
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.fundlist, parent, false);
        return new holder(v);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up the next time
     * rows are bound.
     */
    public List<GetSetBasketList> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(holder mh, int position) {
        try {
            GetSetBasketList pom = list.get(position);
            double retPer = pom.getTotRetPer();

            mh.name.setText(pom.getName());

            if( ! pom.getImgUrl().equalsIgnoreCase("")){
                mh.ivPdf.setVisibility(View.VISIBLE);
            }

            // Show at most the first 100 characters of the description
            String desc = pom.getDesc();
            if(pom.getDesc().length() > 100){
                desc = pom.getDesc().substring(0,100);
            }
            mh.tvDescLM.setText(desc);

            mh.tvDateLM.setText(pom.getCreateDate());
            // Colour follows the sign, e.g. -2.5 shows red "-2.50%", 3 shows green "3.00%" and 0
            // shows gray "0.00%".
            if (retPer < 0) {
                mh.tvValueLM.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
            else if (retPer > 0) {
                mh.tvValueLM.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
            else {
                mh.tvValueLM.setTextColor(ContextCompat.getColor(context, R.color.dull_gray));
            }
            mh.tvValueLM.setText(df.format(retPer) + "%");

            // The position goes in each tag because one listener serves every row; tags are reset
            // on each bind since holders are recycled.
            mh.llMainLM.setTag(position);
            mh.tvMore.setTag(position);
            mh.ivPdf.setTag(position);

            mh.llMainLM.setOnClickListener(this);
            mh.tvMore.setOnClickListener(this);
            mh.ivPdf.setOnClickListener(this);
        } catch (Exception e) {
            // Steps done before the failure stay applied, so a row can be left partly bound.
            Crashlytics.logException(e);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMoreLM:
                int pos = (int) view.getTag();
                GetSetBasketList m = list.get(pos);
                StatUI ui = new StatUI(context);
                String desc = m.getName() + " \n\n" + m.getDesc();
                ui.createOneBtnDialog(true, desc, false).show();
            break;
            case R.id.llMainLM:
               int position = (int) view.getTag();
                // Any receiver registered for the "rModel" action gets the tapped position as the
                // int extra "pos".
                context.sendBroadcast(new Intent("rModel").putExtra("pos", position));
            break;
            case R.id.imgPdfLM:
               int index = (int) view.getTag();
               String url = list.get(index).getImgUrl();
                // Uri.parse does not check the URL; if no installed app handles ACTION_VIEW for
                // it, startActivity throws and the catch shows the link_unable text in a
                // one-button dialog.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (Exception e){
                    new StatUI(context)
                            .createOneBtnDialog(true,context.getString(R.string.link_unable), false).show();
                    e.printStackTrace();
                }
            break;
        }

    }

}
