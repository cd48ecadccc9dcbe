/*
 * Stand-in for the circle page indicator of the cn.lightsky.infiniteindicator carousel library,
 * which no registry serves: one dot per slider in a row, the current one filled.
 */
package cn.lightsky.infiniteindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int pageCount;
    private int currentPage;

    public CircleIndicator(Context context) {
        super(context);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x80ffffff);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /** Colour of the dots that are not current. */
    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    /** Colour of the current dot. */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setPageCount(int count) {
        pageCount = count;
        if (currentPage >= count) {
            currentPage = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float stroke = strokePaint.getStrokeWidth();
        // Dot centres are three radii apart.
        float dots = pageCount > 0 ? (pageCount - 1) * 3 * radius + 2 * radius + stroke : 0;
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + dots);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = strokePaint.getStrokeWidth();
        float cy = getPaddingTop() + stroke / 2 + radius;
        float left = getPaddingLeft() + stroke / 2 + radius;
        for (int i = 0; i < pageCount; i++) {
            float cx = left + i * 3 * radius;
            canvas.drawCircle(cx, cy, radius, pagePaint);
            if (stroke > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
        if (pageCount > 0) {
            canvas.drawCircle(left + currentPage * 3 * radius, cy, radius, fillPaint);
        }
    }
}
