/*
 * List popup that is set up once at construction with a width, an anchor view and modal mode, so
 * callers only set an adapter and call show; dpValue goes to setWidth unchanged, which takes
 * pixels.
 */
package rs.quamenia.krchoksey.screen.global;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;

public class MyListPopupWindow extends ListPopupWindow {

    public MyListPopupWindow(Context context, View v, int dpValue) {
        super(context);

        setWidth(dpValue);
        setAnchorView(v);
        setModal(true);
    }

    @Override
    public void show() {
        super.show();
    }
}
