/*
 * Drives a four-column sortable header: each column container is clickable, a click marks only
 * that column's title as selected, and the listener passed in as object is told which column was
 * chosen. Columns can be resized by weight and given title and sub-title text. Construction looks
 * up the views and then selects the default column, which already notifies the listener once.
 */
package rs.quamenia.krchoksey.screen.portfolio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;

public class ColHeadsPortfolio implements View.OnClickListener {

    private TextView tvCol1, tvCol2, tvCol3, tvCol4, tvCol1Sub, tvCol2Sub, tvCol3Sub, tvCol4Sub;
    private View parent;
    /**
     * Held as Object and cast to OnClickInterface in selColumn; the constructor's type check is
     * what makes that cast hold.
     */
    private Object object;

    public ColHeadsPortfolio(View parent, int defSel, Object object) {
        // An object that is not an OnClickInterface makes the constructor return early, leaving
        // parent and every view field null.
        if (!(object instanceof OnClickInterface))
            return;
        this.parent = parent;
        this.object = object;
        initCols(defSel);
    }

    private void initCols(int defSel) {
        tvCol1 = parent.findViewById(R.id.tvColSym_port);
        tvCol2 = parent.findViewById(R.id.tvColumn1_port);
        tvCol3 = parent.findViewById(R.id.tvColumn2_port);
        tvCol4 = parent.findViewById(R.id.tvColumn3_port);
        // Column 3 starts selected; selColumn clears earlier selections, so only the chosen
        // column stays selected.
        tvCol3.setSelected(true);

        tvCol1Sub = parent.findViewById(R.id.tvColumn_sub_port);
        tvCol2Sub = parent.findViewById(R.id.tvColumn1_sub_port);
        tvCol3Sub = parent.findViewById(R.id.tvColumn2_sub_port);
        tvCol4Sub = parent.findViewById(R.id.tvColumn3_sub_port);

        parent.findViewById(R.id.rlColSym_port).setOnClickListener(this);
        parent.findViewById(R.id.rlCol1_port).setOnClickListener(this);
        parent.findViewById(R.id.rlCol2_port).setOnClickListener(this);
        parent.findViewById(R.id.rlCol3_port).setOnClickListener(this);

        // Runs last so all four title views exist before selColumn touches them.
        selColumn(defSel);
    }

    /**
     * parent must be a LinearLayout whose four column containers carry LinearLayout.LayoutParams,
     * or the casts throw ClassCastException. The weight sum is the total of the four weights: 2,
     * 1, 1, 1 gives 5, so the symbol column takes 2/5 of the width.
     */
    public void setRatio(float sym, float col1, float col2, float col3) {
        LinearLayout llUnderCards = (LinearLayout) parent;
        View rlSym = parent.findViewById(R.id.rlColSym_port);
        View rl1 = parent.findViewById(R.id.rlCol1_port);
        View rl2 = parent.findViewById(R.id.rlCol2_port);
        View rl3 = parent.findViewById(R.id.rlCol3_port);

        llUnderCards.setWeightSum(sym + col1 + col2 + col3);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlSym.getLayoutParams();
        lp.weight = sym;
        rlSym.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) rl1.getLayoutParams();
        lp.weight = col1;
        rl1.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) rl2.getLayoutParams();
        lp.weight = col2;
        rl2.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) rl3.getLayoutParams();
        lp.weight = col3;
        rl3.setLayoutParams(lp);
    }

    /**
     * All four titles are cleared first so only one stays selected; a position outside 0 to 3
     * leaves none selected but still notifies the listener, always with true as the second
     * argument.
     */
    private void selColumn(int position) {
        tvCol1.setSelected(false);
        tvCol2.setSelected(false);
        tvCol3.setSelected(false);
        tvCol4.setSelected(false);
        switch (position) {
            case 0:
                tvCol1.setSelected(true);
                break;
            case 1:
                tvCol2.setSelected(true);
                break;
            case 2:
                tvCol3.setSelected(true);
                break;
            case 3:
                tvCol4.setSelected(true);
                break;
        }
        ((OnClickInterface) object).onColClick(position, true);
    }

    @Override
    public void onClick(View view) {
        // Maps each container id to the column index selColumn expects; clicks from other views
        // are ignored.
        switch (view.getId()) {
            case R.id.rlColSym_port:
                selColumn(0);
                break;
            case R.id.rlCol1_port:
                selColumn(1);
                break;
            case R.id.rlCol2_port:
                selColumn(2);
                break;
            case R.id.rlCol3_port:
                selColumn(3);
                break;
        }
    }

    /**
     * Positions 0 to 3 set the column titles; 4 to 7 set the matching sub-titles and also make
     * them visible, so a sub-title stays hidden until text is given. Other positions do nothing.
     */
    public void setHeaderText(int pos, String str) {
        switch (pos) {
            case 0:
                tvCol1.setText(str);
                break;
            case 1:
                tvCol2.setText(str);
                break;
            case 2:
                tvCol3.setText(str);
                break;
            case 3:
                tvCol4.setText(str);
                break;
            case 4:
                tvCol1Sub.setText(str);
                tvCol1Sub.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvCol2Sub.setText(str);
                tvCol2Sub.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvCol3Sub.setText(str);
                tvCol3Sub.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvCol4Sub.setText(str);
                tvCol4Sub.setVisibility(View.VISIBLE);
                break;
        }
    }

}
