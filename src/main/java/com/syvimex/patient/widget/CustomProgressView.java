/*
 * Draws a translucent dark mask over the part of the view not yet uploaded, plus a centered white
 * percentage label; setProgress clamps to 0..100 and requests a redraw.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 盖在上传图片上的进度：未完成部分蒙一层半透明黑色，中间显示百分比。
 */
public class CustomProgressView extends View {
    private int progress = 0;
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.parseColor("#99000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 从上往下蒙住还没传完的部分
        canvas.drawRect(0, 0, width, height * (100 - progress) / 100f, maskPaint);
        // Subtracting half of descent plus ascent shifts the baseline so the text's vertical
        // middle sits at the view's middle.
        canvas.drawText(progress + "%", width / 2f,
                height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
