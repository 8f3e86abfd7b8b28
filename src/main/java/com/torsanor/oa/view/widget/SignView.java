/*
 * Collects touch points into a single Path drawn as a black stroke, and renders the whole view,
 * background included, to PNG bytes. Each down starts a new stroke and every later event extends
 * it. signed turns true on the first non-down event, so even a plain tap counts once its ACTION_UP
 * adds a line.
 */
package com.torsanor.oa.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Signature pad: draws the finger's strokes; toPng gives them as a PNG image.
 */
public class SignView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean signed;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new stroke starts in the same path, so earlier strokes stay visible.
            path.moveTo(event.getX(), event.getY());
        } else {
            // Every non-down event, including up and cancel, extends the stroke to the event's
            // position.
            path.lineTo(event.getX(), event.getY());
            signed = true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public boolean isSigned() {
        return signed;
    }

    public byte[] toPng() {
        // createBitmap throws if the view has no width or height yet, for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw includes the view's background; with no background, the PNG is transparent apart
        // from the strokes.
        draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
