/*
 * Binds a three-column table header inside parent and keeps exactly one column selected. Each
 * column has a title TextView, an optional subtitle TextView and a ViewFlipper. Child 2 of the
 * flipper marks an unselected column, while children 0 and 1 alternate as the selected column is
 * tapped again. Taps on the three column containers reach selColumn through onClick, which updates
 * selection and flippers and reports the column and a direction flag to the supplied object. The
 * constructor selects the initial column, so that callback already fires once during construction.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import rs.quamenia.krchoksey.screen.R;

public class ColHeads implements View.OnClickListener {

    private View parent;
    /**
     * Cast to OnClickInterface in selColumn; the constructor only stores it after confirming that
     * type.
     */
    private Object object;
    private TextView tvCol1, tvCol1Sub;
    private TextView tvCol2, tvCol2Sub;
    private TextView tvCol3, tvCol3Sub;
    private ViewFlipper flipper1, flipper2, flipper3;

    public ColHeads(View parent, int col, Object object) {

        // When the check fails, nothing is stored, no views are looked up and no listeners are
        // attached.
        if (!(object instanceof OnClickInterface))
            return;

        this.parent       = parent;
        this.object       = object;
        this.initCols(col);
    }

    private void initCols(int col) {
        tvCol1 = (TextView)parent.findViewById(R.id.tvColSym_CH);
        tvCol2 = (TextView)parent.findViewById(R.id.tvColumn1_CH);
        tvCol3 = (TextView)parent.findViewById(R.id.tvColumn2_CH);
        // Preselecting column 2 ensures exactly one column is selected before selColumn runs; its
        // else branches rely on that invariant.
        tvCol3.setSelected(true);

        tvCol1Sub = (TextView)parent.findViewById(R.id.tvColumn_sub_CH);
        tvCol2Sub = (TextView)parent.findViewById(R.id.tvColumn1_sub_CH);
        tvCol3Sub = (TextView)parent.findViewById(R.id.tvColumn2_sub_CH);
        tvCol1Sub.setSelected(true);
        tvCol2Sub.setSelected(true);
        tvCol3Sub.setSelected(true);

        parent.findViewById(R.id.rlColSym_CH).setOnClickListener(this);
        parent.findViewById(R.id.rlCol1_CH).setOnClickListener(this);
        parent.findViewById(R.id.rlCol2_CH).setOnClickListener(this);
        
        flipper1 = (ViewFlipper) parent.findViewById(R.id.imgFlipSym_CH);
        flipper2 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol1_CH);
        flipper3 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol2_CH);
        // All flippers start at child 2, the unselected state.
        flipper1.setDisplayedChild(2);
        flipper2.setDisplayedChild(2);
        flipper3.setDisplayedChild(2);

        // Trace for col 0: tvCol1 becomes selected with flipper child 0, tvCol3 is deselected with
        // child 2, and the callback receives (0, true).
        selColumn(col);
    }

    /**
     * parent must be a LinearLayout whose three column containers carry LinearLayout.LayoutParams,
     * otherwise the casts throw ClassCastException.
     */
    public void setRatio(float symWeight, float col1Weight, float col2Weight) {
        View header = this.parent;
        LinearLayout headerLayout = (LinearLayout) header;
        View vChSym = header.findViewById(R.id.rlColSym_CH);
        View vChCol1 = header.findViewById(R.id.rlCol1_CH);
        View vChCol2 = header.findViewById(R.id.rlCol2_CH);

        // Example: weights 2, 1, 1 give a sum of 4, so the symbol column takes half the width.
        headerLayout.setWeightSum(symWeight + col1Weight + col2Weight);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vChSym.getLayoutParams();
        params.weight = symWeight;
        vChSym.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) vChCol1.getLayoutParams();
        params.weight = col1Weight;
        vChCol1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) vChCol2.getLayoutParams();
        params.weight = col2Weight;
        vChCol2.setLayoutParams(params);
    }

    private void selColumn(int column) {
        // true means the flipper now shows child 0, false means child 1; a newly selected column
        // always reports true.
        boolean flag = true;
        switch (column) {
            case 0:
                if (!tvCol1.isSelected()) {
                    tvCol1.setSelected(true);
                    flipper1.setDisplayedChild(0);
                    // Exactly one other column was selected, so if it was not column 1 it must be
                    // column 2.
                    if (tvCol2.isSelected()) {
                        tvCol2.setSelected(false);
                        flipper2.setDisplayedChild(2);
                    } else {
                        tvCol3.setSelected(false);
                        flipper3.setDisplayedChild(2);
                    }
                } else {
                    // Repeated tap toggles direction: child 0 becomes 1 with flag false; child 1,
                    // or 2 after setImgChild, becomes 0 with flag true.
                    if(flipper1.getDisplayedChild() == 0)
                        flag = false;
                    else
                        flag = true;
                    flipper1.setDisplayedChild(flag ? 0 : 1);
                }
                break;
            case 1:
                if (!tvCol2.isSelected()) {
                    tvCol2.setSelected(true);
                    flipper2.setDisplayedChild(0);
                    if (tvCol1.isSelected()) {
                        tvCol1.setSelected(false);
                        flipper1.setDisplayedChild(2);
                    } else {
                        tvCol3.setSelected(false);
                        flipper3.setDisplayedChild(2);
                    }
                } else {
                    if(flipper2.getDisplayedChild() == 0)
                        flag = false;
                    else
                        flag = true;
                    flipper2.setDisplayedChild(flag ? 0 : 1);
                }
                break;
            case 2:
                if (!tvCol3.isSelected()) {
                    tvCol3.setSelected(true);
                    flipper3.setDisplayedChild(0);
                    if (tvCol1.isSelected()) {
                        tvCol1.setSelected(false);
                        flipper1.setDisplayedChild(2);
                    } else {
                        tvCol2.setSelected(false);
                        flipper2.setDisplayedChild(2);
                    }
                } else {
                    if(flipper3.getDisplayedChild() == 0)
                        flag = false;
                    else
                        flag = true;
                    flipper3.setDisplayedChild(flag ? 0 : 1);
                }
                break;
        }
        ((OnClickInterface) this.object).onColClick(column, flag);
    }

    @Override
    public void onClick(View v) {
        // Only the three column containers are registered with this listener, so other ids never
        // arrive here.
        switch (v.getId()) {
            case R.id.rlColSym_CH:
                selColumn(0);
                break;
            case R.id.rlCol1_CH:
                selColumn(1);
                break;
            case R.id.rlCol2_CH:
                selColumn(2);
                break;
        }
    }

    public void setHeaderText(int col, String text) {
        switch (col) {
            case 0:
                tvCol1.setText(text);
                break;
            case 1:
                tvCol2.setText(text);
                break;
            case 2:
                tvCol3.setText(text);
                break;
            // Codes 3 to 5 address the subtitles and make them visible; other codes are ignored.
            case 3:
                tvCol1Sub.setText(text);
                tvCol1Sub.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvCol2Sub.setText(text);
                tvCol2Sub.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvCol3Sub.setText(text);
                tvCol3Sub.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Changes a flipper without touching selection; the next selColumn reads this displayed child
     * to choose the flag.
     */
    public void setImgChild(int col, int child) {
        switch (col) {
            case 0:
                flipper1.setDisplayedChild(child);
                break;
            case 1:
                flipper2.setDisplayedChild(child);
                break;
            case 2:
                flipper3.setDisplayedChild(child);
                break;
        }
    }
}
