/*
 * Builds a numeric keypad as a RecyclerView of the twelve KEYS cells and keeps the typed PIN as a
 * string in mPin. A tap goes from an adapter click listener to onDigit or onDelete. These change
 * mPin first, then refresh any attached dots, then tell any listener. The PIN length, the dots and
 * the listener are optional and are read at each key press, and attachIndicatorDots brings
 * late-attached dots up to date.
 */
package rs.quamenia.krchoksey.screen.custompin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * PIN keypad: a 3-column grid of the digits 1-9, then an empty cell, 0 and a delete key. Each
 * digit is appended to the PIN up to the PIN length; the listener hears every change
 * (onPinChange), the full PIN (onComplete) and a cleared PIN (onEmpty). An attached IndicatorDots
 * shows how many digits have been entered. A long press on delete clears the whole PIN.
 */
public class PinLockView extends RecyclerView {

    private static final int DEFAULT_PIN_LENGTH = 4;
    /**
     * Keys in grid order; -1 is the empty cell and -2 the delete key.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0, -2};
    /**
     * Must match the marker values in KEYS, because getItemViewType and onBindViewHolder pick out
     * the delete and empty cells by them.
     */
    private static final int KEY_EMPTY = -1;
    private static final int KEY_DELETE = -2;

    /**
     * Never longer than mPinLength: onDigit refuses extra digits and setPinLength clears it.
     */
    private String mPin = "";
    private int mPinLength = DEFAULT_PIN_LENGTH;
    /**
     * Read at bind time for the digit text and the delete icon tint, so a change needs a rebind.
     */
    private int mTextColor;
    /**
     * Both may stay null, and every use is guarded.
     */
    private PinLockListener mPinLockListener;
    private IndicatorDots mIndicatorDots;
    private KeypadAdapter mAdapter;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        mTextColor = a.getColor(0, Color.BLACK);
        a.recycle();
        setLayoutManager(new LTRGridLayoutManager(context, 3));
        setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new KeypadAdapter();
        setAdapter(mAdapter);
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    /**
     * Links the dots to this keypad; they take its PIN length and the digits entered so far.
     */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        // Set the length first, then the count, because updateDot clamps to the dots' own length.
        // With dots at their default of 4 and a keypad of 6 holding 5 digits, the reverse order
        // would show 4.
        mIndicatorDots = indicatorDots;
        indicatorDots.setPinLength(mPinLength);
        indicatorDots.updateDot(mPin.length());
    }

    /**
     * Number of digits after which onComplete is called; the PIN entered so far is cleared.
     */
    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        // The listener is not told of this clearing.
        mPin = "";
        if (mIndicatorDots != null) {
            mIndicatorDots.setPinLength(pinLength);
            mIndicatorDots.updateDot(0);
        }
    }

    /**
     * Colour of the digits and of the delete key.
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        // Rebinds all twelve cells so that onBindViewHolder applies the new colour.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the entered digits so that a new PIN can be typed.
     */
    public void resetPinLockView() {
        // Unlike a long press on delete, this does not call onEmpty.
        mPin = "";
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(0);
        }
    }

    private void onDigit(int digit) {
        // Once the PIN is full, taps are ignored, so onComplete fires once per full PIN until a
        // delete or reset.
        if (mPin.length() >= mPinLength) {
            return;
        }
        // The digit is appended as text: "12" and 3 give "123".
        mPin = mPin + digit;
        // The dots change before the listener runs, so a listener that resets the view in
        // onComplete leaves them empty.
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(mPin.length());
        }
        if (mPinLockListener != null) {
            mPinLockListener.onPinChange(mPin.length(), mPin);
            // On the last digit, onPinChange comes first. With length 4, "123" plus 4 gives
            // onPinChange(4, "1234") and then onComplete("1234").
            if (mPin.length() == mPinLength) {
                mPinLockListener.onComplete(mPin);
            }
        }
    }

    private void onDelete(boolean all) {
        // Nothing to delete: no callbacks run, so onEmpty is not repeated.
        if (mPin.length() == 0) {
            return;
        }
        // all clears everything; otherwise only the last digit goes, so "123" becomes "12".
        mPin = all ? "" : mPin.substring(0, mPin.length() - 1);
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDot(mPin.length());
        }
        if (mPinLockListener != null) {
            // Reaching zero reports onEmpty in place of onPinChange, so a delete never sends
            // onPinChange with length 0.
            if (mPin.length() == 0) {
                mPinLockListener.onEmpty();
            } else {
                mPinLockListener.onPinChange(mPin.length(), mPin);
            }
        }
    }

    private class KeypadAdapter extends RecyclerView.Adapter<KeyHolder> {

        @Override
        public int getItemViewType(int position) {
            // Only the delete key gets type 1 and an ImageView; the empty cell shares type 0 with
            // the digits.
            return KEYS[position] == KEY_DELETE ? 1 : 0;
        }

        @Override
        public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                    context.getResources().getDisplayMetrics());
            View key;
            if (viewType == 1) {
                ImageView delete = new ImageView(context);
                delete.setImageResource(android.R.drawable.ic_input_delete);
                delete.setScaleType(ImageView.ScaleType.CENTER);
                delete.setContentDescription("Delete");
                key = delete;
            } else {
                TextView digit = new TextView(context);
                digit.setGravity(Gravity.CENTER);
                digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                key = digit;
            }
            // The theme's selectable background gives each key touch feedback, and the TypedArray
            // is recycled once it has been read.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            key.setBackground(a.getDrawable(0));
            a.recycle();
            key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new KeyHolder(key);
        }

        @Override
        public void onBindViewHolder(KeyHolder holder, int position) {
            final int key = KEYS[position];
            View view = holder.itemView;
            if (key == KEY_DELETE) {
                ((ImageView) view).setColorFilter(mTextColor);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDelete(false);
                    }
                });
                // Returning true consumes the long press, so the plain click does not also delete
                // one digit.
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onDelete(true);
                        return true;
                    }
                });
            } else if (key == KEY_EMPTY) {
                ((TextView) view).setText("");
                // Type-0 holders are reused between this cell and the digits. This cell is
                // therefore hidden and made unclickable here, and the digit branch undoes both.
                view.setOnClickListener(null);
                view.setClickable(false);
                view.setVisibility(INVISIBLE);
            } else {
                TextView digit = (TextView) view;
                digit.setText(String.valueOf(key));
                digit.setTextColor(mTextColor);
                // Needed because a holder may arrive from the hidden empty cell. Setting the click
                // listener also makes the cell clickable again.
                digit.setVisibility(VISIBLE);
                digit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDigit(key);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return KEYS.length;
        }
    }

    private static class KeyHolder extends RecyclerView.ViewHolder {
        KeyHolder(View itemView) {
            super(itemView);
        }
    }
}
