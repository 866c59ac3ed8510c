/*
 * A seek bar that paints a row of coloured segments across its width and then lets the standard
 * seek bar draw over them. initData fills the segment list, and onDraw lays the segments end to
 * end from the left edge, each as wide as its percentage of the view's width. Until initData has
 * been called, onDraw draws nothing at all.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class CustomSeekBar extends AppCompatSeekBar {

    /**
     * Null until initData runs; while it is null or empty, onDraw skips both the segments and the
     * standard drawing.
     */
    private ArrayList<ProgressItem> mProgressItemsList;

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context) {
        super(context);
    }

    /**
     * Replaces any existing list with a single segment that covers 100 percent of the width.
     */
    public void initData() {
        ArrayList<ProgressItem> progressItemList = new ArrayList<>();
        ProgressItem mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 100;
        // Holds a colour resource id, not a colour value; onDraw resolves it through
        // getResources().getColor.
        mProgressItem.color = R.color.footer_icon_bg;
        progressItemList.add(mProgressItem);
        mProgressItemsList = progressItemList;
    }

    @Override
    protected synchronized void onMeasure(
            int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgressItemsList != null && mProgressItemsList.size() > 0) {
            int progressBarWidth = getWidth();
            int progressBarHeight = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidth, progressItemRight;
            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint progressPaint = new Paint();
                progressPaint.setColor(getResources().getColor(
                        progressItem.color));
                // For example, a 100 percent segment on a 400-pixel-wide bar gives a width of 400.
                progressItemWidth = (int) (progressItem.progressItemPercentage
                        * progressBarWidth / 100);

                // Each segment starts where the previous one ended, so the segments never overlap.
                progressItemRight = lastProgressX + progressItemWidth;
                // The last segment always reaches the full width
                if (i == mProgressItemsList.size() - 1
                        && progressItemRight != progressBarWidth) {
                    progressItemRight = progressBarWidth;
                }

                Rect progressRect = new Rect();
                // The rectangle is inset by half the thumb offset at the top and bottom; with a
                // height of 60 and an offset of 20 it spans y 10 to 50.
                progressRect.set(lastProgressX, thumboffset / 2, progressItemRight,
                        progressBarHeight - thumboffset / 2);
                canvas.drawRect(progressRect, progressPaint);
                lastProgressX = progressItemRight;

            }

            // Runs after the segments so the standard track and thumb are drawn on top of them.
            super.onDraw(canvas);

        }
    }

}
