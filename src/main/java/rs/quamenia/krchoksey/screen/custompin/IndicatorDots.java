package rs.quamenia.krchoksey.screen.custompin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots showing how many digits of the PIN have been entered. It is driven by the
 * PinLockView it is attached to (PinLockView.attachIndicatorDots).
 * <p>
 * Indicator types: 0 shows one dot per PIN digit all the time and fills them as digits come in;
 * 1 shows a filled dot only for each digit entered; 2 does the same as 1 and lets each new dot
 * grow in.
 */
public class IndicatorDots extends LinearLayout {

    /**
     * The fill type 1 has no constant. Any type other than 0 takes the fill path, and only 2
     * animates.
     */
    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int TYPE_FIXED = 0;
    private static final int TYPE_FILL_WITH_ANIMATION = 2;

    private int mPinLength = DEFAULT_PIN_LENGTH;
    private int mIndicatorType = TYPE_FIXED;
    private int mEnteredLength = 0;
    private int mDotDiameter;
    private int mDotSpacing;
    private int mDotColor;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and scaled to pixels. At density 2.0, a dot is 28 px wide and the
        // spacing is 16 px.
        float density = getResources().getDisplayMetrics().density;
        mDotDiameter = (int) (14 * density);
        mDotSpacing = (int) (8 * density);
        // Takes the theme's primary text colour, or gray if the theme has none. The TypedArray
        // must be recycled after the read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        mDotColor = a.getColor(0, Color.GRAY);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This equals one dot plus its top and bottom margins. It keeps the row's height when the
        // fill types show no dots.
        setMinimumHeight(mDotDiameter + 2 * mDotSpacing);
        rebuildDots();
    }

    /**
     * 0 fixed dots, 1 dots that appear as digits are entered, 2 the same with a grow-in
     * animation.
     */
    public void setIndicatorType(int type) {
        mIndicatorType = type;
        rebuildDots();
    }

    void setPinLength(int pinLength) {
        mPinLength = pinLength;
        // Keeps the fixed type from filling more dots than the new length creates.
        if (mEnteredLength > pinLength) {
            mEnteredLength = pinLength;
        }
        rebuildDots();
    }

    /**
     * Shows that length digits have been entered so far.
     */
    void updateDot(int length) {
        // Clamps the length to 0..mPinLength, so a fill type never adds more dots than the PIN has
        // digits.
        if (length < 0) {
            length = 0;
        } else if (length > mPinLength) {
            length = mPinLength;
        }
        if (mIndicatorType == TYPE_FIXED) {
            // The fixed type repaints the dots that already exist, so their count stays at the PIN
            // length.
            mEnteredLength = length;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setBackground(dotDrawable(i < length));
            }
            return;
        }
        // Fill types: one filled dot per entered digit, new dots added at the end.
        while (getChildCount() > length) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < length) {
            View dot = addDot(true);
            if (mIndicatorType == TYPE_FILL_WITH_ANIMATION) {
                dot.setScaleX(0f);
                dot.setScaleY(0f);
                dot.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }
        mEnteredLength = length;
    }

    /**
     * Builds the dots again from scratch, which drops any running grow-in. It is needed after the
     * type or the length changes.
     */
    private void rebuildDots() {
        removeAllViews();
        if (mIndicatorType == TYPE_FIXED) {
            for (int i = 0; i < mPinLength; i++) {
                addDot(i < mEnteredLength);
            }
        } else {
            for (int i = 0; i < mEnteredLength; i++) {
                addDot(true);
            }
        }
    }

    private View addDot(boolean filled) {
        View dot = new View(getContext());
        LayoutParams params = new LayoutParams(mDotDiameter, mDotDiameter);
        // Half the spacing on each side gives a full spacing between neighbours. With 8 dp
        // spacing, that is 4 dp per side and 8 dp between dots.
        params.setMargins(mDotSpacing / 2, mDotSpacing, mDotSpacing / 2, mDotSpacing);
        dot.setLayoutParams(params);
        dot.setBackground(dotDrawable(filled));
        addView(dot);
        return dot;
    }

    private GradientDrawable dotDrawable(boolean filled) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (filled) {
            drawable.setColor(mDotColor);
        } else {
            drawable.setColor(Color.TRANSPARENT);
            // The ring is 1/8 of the diameter wide, and never thinner than 1 px. A 28 px dot gets
            // a 3 px ring, from the integer division 28/8.
            drawable.setStroke(Math.max(1, mDotDiameter / 8), mDotColor);
        }
        return drawable;
    }
}
