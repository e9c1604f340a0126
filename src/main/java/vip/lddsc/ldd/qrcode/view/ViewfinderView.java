/*
 * Each draw computes a centred square five eighths of the shorter side and dims the four bands
 * around it. It then draws green corner brackets and a green line, and schedules a redraw of the
 * frame area 30 ms later, so the view keeps animating itself. The line's vertical position is the
 * only state kept between draws; drawViewfinder resets it.
 */
package vip.lddsc.ldd.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: dims all but a centred square where the code should go, frames
 * it with corners and runs a scan line through it.
 */
public class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Scan line top in view pixels. Resetting it to 0 puts it above frame.top, so the next draw
     * restarts the line at the top of the frame.
     */
    private int lineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts drawing the frame over a new scan.
     */
    public void drawViewfinder() {
        lineTop = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Example: a 1080x1920 view gives side 675 and a frame from (202, 622) to (877, 1297).
        int side = Math.min(w, h) * 5 / 8;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        paint.setColor(0x60000000);
        // The left and right strips span only frame.top to frame.bottom, so no area is dimmed
        // twice.
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        paint.setColor(0xFF00C853);
        // Corner arms are a tenth of the side long and at least 4 px thick; at side 675 that gives
        // len 67 and t 11.
        int len = side / 10;
        int t = Math.max(4, side / 60);
        // Each corner is two rects, one horizontal and one vertical, sharing the corner square.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + t, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + t, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + t, paint);
        canvas.drawRect(frame.right - t, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - t, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + t, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - t, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - t, frame.bottom - len, frame.right, frame.bottom, paint);
        // The line moves down t px per draw. It wraps to frame.top once it passes frame.bottom - t
        // or lies outside the frame, as after a resize or reset. At t 11, a 675 px frame takes
        // about 62 steps, at least 1.9 s.
        lineTop = lineTop < frame.top || lineTop > frame.bottom - t ? frame.top : lineTop + t;
        // Inset by t on both sides and t/2 + 1 px tall, so the line is never less than 1 px.
        canvas.drawRect(frame.left + t, lineTop, frame.right - t, lineTop + t / 2 + 1, paint);
        // Only the frame's area is marked for redraw on each step.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
