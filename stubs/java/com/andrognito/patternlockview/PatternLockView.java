// A stand-in for the PatternLockView widget (com.andrognito.patternlockview), not that library's
// code. A 3x3 grid of dots drawn with Canvas/Paint; dragging a finger over the dots selects them in
// order, and the listeners hear the pattern as it is drawn. Inflatable from XML.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int SIZE = 3;
    private static final int DEFAULT_SIZE_DP = 280;

    /** One dot of the grid; its id is row * 3 + column, so 0 to 8 row by row. */
    public static class Dot {

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * SIZE + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "Dot" + getId();
        }
    }

    private final Dot[][] dots = new Dot[SIZE][SIZE];
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean inStealthMode;
    private boolean drawing;
    private float fingerX, fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                dots[r][c] = new Dot(r, c);
            }
        }
        float density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.LTGRAY);
        dotPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** In stealth mode the selected dots and the lines between them are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    /** Removes the pattern from the grid and tells the listeners. */
    public void clearPattern() {
        resetPattern();
        invalidate();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        drawing = false;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                selected[r][c] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? w : side,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h : side);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(cellWidth(), cellHeight());
        float dotRadius = cell * 0.08f;
        float selectedRadius = cell * 0.14f;

        if (!inStealthMode && !pattern.isEmpty()) {
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
            }
        }

        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                boolean shown = selected[r][c] && !inStealthMode;
                canvas.drawCircle(centerX(c), centerY(r), shown ? selectedRadius : dotRadius,
                        shown ? selectedPaint : dotPaint);
            }
        }
    }

    /** The dot whose centre is near (x, y), or null. */
    private Dot hitDot(float x, float y) {
        float cw = cellWidth(), ch = cellHeight();
        if (cw <= 0 || ch <= 0) return null;
        int c = (int) ((x - getPaddingLeft()) / cw);
        int r = (int) ((y - getPaddingTop()) / ch);
        if (x < getPaddingLeft() || y < getPaddingTop() || c >= SIZE || r >= SIZE) return null;
        float radius = Math.min(cw, ch) * 0.35f;
        float dx = x - centerX(c), dy = y - centerY(r);
        return dx * dx + dy * dy <= radius * radius ? dots[r][c] : null;
    }

    private void addDotAt(float x, float y) {
        Dot dot = hitDot(x, y);
        if (dot == null || selected[dot.row][dot.column]) return;
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        if (pattern.size() == 1) {
            for (PatternLockViewListener l : listeners) {
                l.onStarted();
            }
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener l : listeners) {
            l.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!pattern.isEmpty()) {
                    clearPattern();
                }
                drawing = true;
                addDotAt(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) return true;
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDotAt(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) return true;
                drawing = false;
                invalidate();
                performClick();
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) {
                        l.onComplete(complete);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    clearPattern();
                }
                return true;
            default:
                return true;
        }
    }
}
