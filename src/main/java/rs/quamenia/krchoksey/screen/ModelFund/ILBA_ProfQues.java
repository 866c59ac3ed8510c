/*
 * Lists risk-profile questions, each with up to four radio-button options, and records the weight
 * of the checked option as that question's score. The constructor copies the caller's items into
 * the adapter's own list, and getList returns that list with the scores set on its items. Each
 * radio group is tagged with its adapter position when bound, and onCheckedChanged uses that tag
 * to find the question and pick the matching weight.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

class ILBA_ProfQues extends RecyclerView.Adapter<ILBA_ProfQues.ViewHolder> implements RadioGroup.OnCheckedChangeListener {
    private Context context;
    private List<GetSetProfQues> list;
    private List<GetSetProfQues> listScore;
    private LayoutInflater inflater;

    public ILBA_ProfQues(Context context, List<GetSetProfQues> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.listScore = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ques_list, parent, false);
        return new ViewHolder(view);
    }

    public List<GetSetProfQues> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            GetSetProfQues obj = list.get(position);

            // Questions are numbered from one: position 0 shows "1. " before its text.
            holder.tvQuest.setText((position + 1) + ". " + obj.getQuestion());
            // An empty option text hides its button. A button with text is made visible again, so a
            // recycled holder shows every option this question has.
            if (!obj.getoPT1().equals("")) {
                holder.rbOpt1.setText(obj.getoPT1());
                holder.rbOpt1.setVisibility(View.VISIBLE);
            } else {
                holder.rbOpt1.setVisibility(View.GONE);
            }
            if (!obj.getoPT2().equals("")) {
                holder.rbOpt2.setText(obj.getoPT2());
                holder.rbOpt2.setVisibility(View.VISIBLE);
            } else {
                holder.rbOpt2.setVisibility(View.GONE);
            }
            if (!obj.getoPT3().equals("")) {
                holder.rbOpt3.setText(obj.getoPT3());
                holder.rbOpt3.setVisibility(View.VISIBLE);
            } else {
                holder.rbOpt3.setVisibility(View.GONE);
            }
            if (!obj.getoPT4().equals("")) {
                holder.rbOpt4.setText(obj.getoPT4());
                holder.rbOpt4.setVisibility(View.VISIBLE);
            } else {
                holder.rbOpt4.setVisibility(View.GONE);
            }

            // Without a listener, clearCheck cannot reach onCheckedChanged, so clearing the
            // display leaves any score already stored on the item unchanged. A rebound question
            // shows no choice even if it has a score.
            holder.rgOptions.setOnCheckedChangeListener(null);
            holder.rgOptions.clearCheck();
            // Holds the position that onCheckedChanged looks up. It is rewritten on each bind, so
            // a recycled group points at its current question.
            holder.rgOptions.setTag(position);
            // The listener is set after binding, and the group's checked state is cleared first
            // without it, so a recycled holder does not show an earlier question's choice.
            holder.rgOptions.setOnCheckedChangeListener(this);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row rather than the question.
        return position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int pos = (int) group.getTag();

        GetSetProfQues obj = list.get(pos);
        // Each option id maps to the weight with the same number, for example rbOpt3 to getwT3.
        // Any other id, such as the -1 a cleared group reports, matches no case and leaves the
        // score unchanged. list.set puts back the same object, so the score is already on the item
        // before it runs.
        switch (checkedId) {
            case R.id.rbOpt1:
                obj.setScore(obj.getwT1());
                list.set(pos, obj);
                break;
            case R.id.rbOpt2:
                obj.setScore(obj.getwT2());
                list.set(pos, obj);
                break;
            case R.id.rbOpt3:
                obj.setScore(obj.getwT3());
                list.set(pos, obj);
                break;
            case R.id.rbOpt4:
                obj.setScore(obj.getwT4());
                list.set(pos, obj);
                break;
        }
    }

    /**
     * Finds the question text, the group and the four buttons once per holder, so binding only
     * sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView tvQuest;
        RadioGroup rgOptions;
        RadioButton rbOpt1, rbOpt2, rbOpt3, rbOpt4;

        public ViewHolder(View convertView) {
            super(convertView);

            tvQuest = (TextView) convertView.findViewById(R.id.tvQuest);
            rgOptions = (RadioGroup) convertView.findViewById(R.id.rgOptions);
            rbOpt1 = (RadioButton) convertView.findViewById(R.id.rbOpt1);
            rbOpt2 = (RadioButton) convertView.findViewById(R.id.rbOpt2);
            rbOpt3 = (RadioButton) convertView.findViewById(R.id.rbOpt3);
            rbOpt4 = (RadioButton) convertView.findViewById(R.id.rbOpt4);
        }

    }

}
