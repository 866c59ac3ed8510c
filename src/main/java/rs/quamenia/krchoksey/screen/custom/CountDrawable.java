package rs.quamenia.krchoksey.screen.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A count badge for a menu icon (a layer of its LayerDrawable): a red dot in the top right
 * corner with the count in it; nothing is drawn while the count is empty or "0".
 */
public class CountDrawable extends Drawable {

    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textRect = new Rect();
    private String count = "";
    private boolean willDraw;

    public CountDrawable(Context context) {
        // scaledDensity follows the user's font size, so 10 sp is 30 px at 3.0.
        float textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;

        badgePaint = new Paint();
        badgePaint.setColor(Color.RED);
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // The dot fills the top right quarter of the icon, a little larger for two digits.
        float radius = ((Math.max(width, height) / 2)) / 2;
        // For a 96 px icon, radius is 24 and the centre is at (76, 19). The +5 and -5 shift the
        // dot up and to the right.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        // For radius 24 the dot is drawn at 29 px for one or two characters and 30 px for three or
        // more; the cast truncates 29.5 and 30.5.
        if (count.length() <= 2) {
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), badgePaint);
        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), badgePaint);
        }

        // Any count of three or more characters shows "99+", so "100" and "1000" look the same.
        String shown = count.length() > 2 ? "99+" : count;
        textPaint.getTextBounds(shown, 0, shown.length(), textRect);
        float textHeight = textRect.bottom - textRect.top;
        // drawText takes a baseline, so adding half the text height centres the digits on the dot.
        canvas.drawText(shown, centerX, centerY + (textHeight / 2f), textPaint);
    }

    /**
     * Sets the number shown; an empty or "0" count hides the badge.
     */
    public void setCount(String count) {
        this.count = count == null ? "" : count;
        // The comparison is on text, so "00" or " 0" still draw the badge.
        willDraw = !this.count.equals("") && !this.count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    /**
     * Alpha and colour filters are ignored; both paints keep their fixed colours.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
