package rs.quamenia.krchoksey.screen.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view, used in layouts by its full name.
 */
public class MyTextView extends AppCompatTextView {

    /**
     * All three constructors are kept so the view can be built in code, inflated from XML, or
     * inflated with a style attribute.
     */
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
