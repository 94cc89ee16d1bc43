/*
 * Draws a pill-shaped outlined button whose inside fills from the left in proportion to the
 * progress, with centred text that stays readable over both parts. Each setter stores its value
 * and invalidates, and onDraw works out the fill again from the stored state on every frame. The
 * text is drawn twice, each pass clipped to one side of the fill edge: in the accent colour
 * outside the fill and in white over it.
 */
package com.valnofen.wankegame.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valnofen.wankegame.R;

/**
 * 下载进度按钮: a rounded outline with centred text. While downloading or paused the part
 * progress/max is filled; finished is filled whole. The text is white over the filled part.
 */
public class DownloadProgressButton extends View {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_FINISH = 3;

    /**
     * One paint serves every step; onDraw sets its colour and style again each time because the
     * last step leaves it white.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int color;
    private CharSequence currentText = "";
    private float textSize;
    private float progress;
    /**
     * Progress is measured against this; at 0 or below the fill stays empty unless the state is
     * finished.
     */
    private float maxProgress = 100;
    private int state = STATE_NORMAL;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(context, R.color.widget_accent);
        // The default text size of 12sp, converted to pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    /** Text size in sp. */
    public void setButtonTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        // Null becomes empty text so that toString in onDraw never meets null.
        currentText = text == null ? "" : text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** 0 normal, 1 downloading, 2 paused, 3 finished. */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 72x28 dp by default; resolveSize takes the parent's exact size instead, or the
        // smaller of the two under an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (72 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        // The stroke is one dp wide, and the rect is inset by half of it so the outline is not cut
        // off at the view's edge.
        float stroke = getResources().getDisplayMetrics().density;
        // A radius of half the height gives fully round ends.
        float radius = height / 2f;
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float fraction = 0;
        if (state == STATE_FINISH) {
            fraction = 1;
        } else if (state != STATE_NORMAL && maxProgress > 0) {
            // Clamped to 0..1: progress 45 of 100 on a 200px button fills 90px, and progress 150
            // fills all of it.
            fraction = Math.max(0, Math.min(1, progress / maxProgress));
        }
        float filled = width * fraction;
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // Clipping the same rounded rect, rather than drawing a plain rectangle, keeps the fill's
        // left end round.
        canvas.clipRect(0, 0, filled, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();

        String text = currentText.toString();
        paint.setTextSize(textSize);
        float x = (width - paint.measureText(text)) / 2;
        // ascent is negative, so this baseline puts the middle of the text at half the height.
        float y = height / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.save();
        // This pass still uses the accent colour and covers only the unfilled part.
        canvas.clipRect(filled, 0, width, height);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, 0, filled, height);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
