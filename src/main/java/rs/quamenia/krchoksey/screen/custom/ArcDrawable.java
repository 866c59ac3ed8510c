/*
 * Custom view that draws three stroked arcs on one oval: a full background circle, a first arc
 * from startAngle1, and a second arc beginning where the first ends. Sweep angles come either from
 * fill ratios through setParams1 and setParams2 (ratio times 360) or from animation. The three
 * paints are built in init and recoloured by the setters. onDraw recomputes the oval from the
 * canvas clip bounds on every frame, so the rect given to the five-argument constructor never
 * affects drawing. animateArc drives sweepAngle1 through ObjectAnimator and redraws on each frame.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import rs.quamenia.krchoksey.screen.R;

public class ArcDrawable extends View {
    private Context context;
    private Paint bgPaint;
    public CircleAngleAnimation animator;
    /**
     * Fraction of a full circle; 1 means a complete ring, and setParams1 converts it to degrees.
     */
    private float fillRatio1 = 1;
    private float fillRatio2 = 1;
    private int strokeOneColor = 0;
    private int bgStrokeColor = 0;
    private int strokeTwoColor;
    private RectF rectF;
    private Paint paint_one;
    private Paint paint_two;
    private float sweepAngle1 = 0;
    /**
     * In Canvas angles, 0 is three o'clock and angles grow clockwise, so 270 starts the arc at
     * twelve o'clock.
     */
    private float startAngle1 = 270f;
    private float sweepAngle2 = 0;
    private float startAngle2 = 270f;

    public float getStartAngle1() {
        return startAngle1;
    }

    public void setStartAngle1(float startAngle1) {
        this.startAngle1 = startAngle1;
    }

    public float getStartAngle2() {
        return startAngle2;
    }

    public void setStartAngle2(float startAngle2) {
        this.startAngle2 = startAngle2;
    }

    public float getSweepAngle2() {
        return sweepAngle2;
    }

    public void setSweepAngle2(float sweepAngle2) {
        this.sweepAngle2 = sweepAngle2;
    }

    public int getStrokeTwoColor() {
        return strokeTwoColor;
    }

    public void setStrokeTwoColor(int strokeTwoColor) {
        this.strokeTwoColor = strokeTwoColor;
        paint_two.setColor(this.strokeTwoColor);
        // Only this setter redraws; after the other setters or setParams1/2, the caller must
        // invalidate for the change to appear.
        invalidate();
    }

    public float getSweepAngle1() {
        return sweepAngle1;
    }

    public void setSweepAngle1(float sweepAngle1) {
        // ObjectAnimator in animateArc finds this method by reflection from the name
        // "sweepAngle1", so renaming it silently breaks the animation.
        this.sweepAngle1 = sweepAngle1;
    }

    public int getBgStrokeColor() {
        return bgStrokeColor;
    }

    public void setBgStrokeColor(int bgStrokeColor) {
        this.bgStrokeColor = bgStrokeColor;
        bgPaint.setColor(this.bgStrokeColor);
    }

    public int getStrokeOneColor() {
        return strokeOneColor;
    }

    private String TAG = "custom.ArcDrawable";


    /**
     * Worked value: a ratio of 0.25 gives a 90 degree sweep. The paints must already exist, so
     * this may only run after init.
     */
    public void setParams1(int strokeOneColor, float fillRatio1) {
        this.fillRatio1 = fillRatio1;
        setSweepAngle1(this.fillRatio1 * 360.0F);
        this.strokeOneColor = strokeOneColor;
        paint_one.setColor(this.strokeOneColor);
    }

    public void setParams2(int strokeTwoColor, float fillRatio2) {
        this.fillRatio2 = fillRatio2;
        // The second arc's sweep uses the same ratio-to-degrees rule; where it starts depends on
        // sweepAngle1 (see onDraw).
        setSweepAngle2(this.fillRatio2 * 360.0F);
        this.strokeTwoColor = strokeTwoColor;
        paint_two.setColor(this.strokeTwoColor);
    }


    public ArcDrawable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }


    public ArcDrawable(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public ArcDrawable(Context context, Rect rect, float fillRatio1, int strokeOneColor, int bgStrokeColor) {
        super(context);
        this.context = context;
        this.fillRatio1 = fillRatio1;
        rectF = new RectF(rect);
        this.strokeOneColor = strokeOneColor;
        this.bgStrokeColor = bgStrokeColor;
        // init must run before setParams1 and setBgStrokeColor, because they recolour paints that
        // init creates.
        init();
        setParams1(strokeOneColor, fillRatio1);
        setBgStrokeColor(bgStrokeColor);
    }


    private void init() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.textColor));
        bgPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 3 px; the 2 px inset in onDraw keeps the stroke, centred on the path,
        // 0.5 px inside the clip.
        bgPaint.setStrokeWidth(3);

        paint_one = new Paint();
        paint_one.setAntiAlias(true);
        paint_one.setColor(ContextCompat.getColor(context, R.color.green));
        paint_one.setStyle(Paint.Style.STROKE);
        paint_one.setStrokeWidth(3);

        paint_two = new Paint();
        paint_two.setAntiAlias(true);
        paint_two.setColor(ContextCompat.getColor(context, R.color.red));
        paint_two.setStyle(Paint.Style.STROKE);
        paint_two.setStrokeWidth(3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 100x100 clip becomes an oval from 2 to 98 on both axes. The same inset is
        // rebuilt before each arc.
        rectF = new RectF(canvas.getClipBounds());
        rectF.left += 2;
        rectF.top += 2;
        rectF.bottom -= 2;
        rectF.right -= 2;
        canvas.drawArc(rectF, 0, 360, false, bgPaint);
        rectF = new RectF(canvas.getClipBounds());
        rectF.left += 2;
        rectF.top += 2;
        rectF.bottom -= 2;
        rectF.right -= 2;
        canvas.drawArc(rectF, getStartAngle1(), getSweepAngle1(), false, paint_one);

        rectF = new RectF(canvas.getClipBounds());
        rectF.left += 2;
        rectF.top += 2;
        rectF.bottom -= 2;
        rectF.right -= 2;
        // The start is offset by sweepAngle1, not startAngle1, so the arcs only meet when both
        // start angles are equal. With the defaults and ratios 0.25 and 0.5, arc one covers 270 to
        // 360 and arc two covers 360 to 540.
        canvas.drawArc(rectF, getStartAngle2() + getSweepAngle1(), getSweepAngle2(), false, paint_two);

    }

    public void animateArc(float from, float to, long duration) {
        invalidate();
        // Reflection resolves "sweepAngle1" to setSweepAngle1 and getSweepAngle1; values are in
        // degrees, not ratios.
        ObjectAnimator sleepAnim = ObjectAnimator.ofFloat(this, "sweepAngle1", from, to);
        sleepAnim.setDuration(duration);
        sleepAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // setSweepAngle1 does not redraw, so each frame needs its own invalidate.
                invalidate();
            }
        });
        sleepAnim.start();
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the base View state is saved; angles, ratios and colours are not written into it.
        Parcelable saved = super.onSaveInstanceState();
        return saved;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }


    /**
     * oldAngle is captured when the animation is constructed, so create it immediately before
     * starting, or it interpolates from a stale angle.
     */
    public class CircleAngleAnimation extends Animation {

        private ArcDrawable circle;

        private float oldAngle;
        private float newAngle;

        public CircleAngleAnimation(ArcDrawable circle, float newAngle) {
            this.oldAngle = circle.getSweepAngle1();
            this.newAngle = newAngle;
            this.circle = circle;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend, e.g. old 0, new 180, interpolatedTime 0.5 gives 90 degrees.
            float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

            circle.setSweepAngle1(angle);
            circle.invalidate();
        }

    }


    private class Animator extends Animation {
        float startAngle = 0;
        float sweepAngle = 0;
        long duration = 0;

        public Animator(float startAngle, float sweepAngle, long duration) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.setDuration(duration);
            this.setInterpolator(new LinearInterpolator());

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            float newSwipeAngle = startAngle;

        }
    }
}
