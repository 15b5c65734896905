/*
 * Draws a loading spinner of twelve dots on a ring, where the dot at the current step is full size
 * and the dots behind it shrink, and animates it by turning that step. An ObjectAnimator writes
 * the step through the STEP property; each write stores it and invalidates, so the next draw sizes
 * the dots from it. start, stop and isRunning pass through to the animator, and one Paint is
 * shared by draw, setColor, setAlpha and setColorFilter.
 */
package wxzd.com.maincostume.widget.drawable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * 加载中的转圈: 一圈 12 个点, 最大的点绕圈移动
 */
public class Circle extends Drawable implements Animatable {

    private static final int COUNT = 12;

    /**
     * The animator's only way into the drawable: invalidateSelf after each write makes the host
     * repaint, one frame per new step.
     */
    private static final IntProperty<Circle> STEP = new IntProperty<Circle>("step") {
        @Override
        public void setValue(Circle circle, int value) {
            circle.step = value;
            circle.invalidateSelf();
        }

        @Override
        public Integer get(Circle circle) {
            return circle.step;
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Runs 0 to 12 inclusive; in draw a step of 12 gives the same ages as 0, since (12 - i + 12) %
     * 12 equals (0 - i + 12) % 12, so the turn wraps without a jump.
     */
    private final ObjectAnimator animator = ObjectAnimator.ofInt(this, STEP, 0, COUNT);
    private int step;

    public Circle() {
        animator.setDuration(1200);
        // One full turn takes 1200 ms and repeats until stop cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(Ease.inOut());
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Half the shorter side keeps the ring inside non-square bounds; dot centres sit at radius
        // - dot so a full-size dot touches the edge.
        float radius = Math.min(b.width(), b.height()) / 2f;
        float dot = radius / 6f;
        for (int i = 0; i < COUNT; i++) {
            // Angle runs clockwise from twelve o'clock: x uses sin and y subtracts cos because
            // screen y grows downward; i = 3 gives pi/2, the dot at three o'clock.
            double angle = 2 * Math.PI * i / COUNT;
            // How many steps dot i trails the head; adding COUNT keeps the left side non-negative.
            // With step 2 and i 5: (2 - 5 + 12) % 12 = 9, so that dot is drawn at 3/12 of full
            // size.
            int age = (step - i + COUNT) % COUNT;
            canvas.drawCircle(b.exactCenterX() + (float) Math.sin(angle) * (radius - dot),
                    b.exactCenterY() - (float) Math.cos(angle) * (radius - dot),
                    dot * (COUNT - age) / COUNT, paint);
        }
    }

    @Override
    public void start() {
        // Without this guard a second start would restart the animation from step 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Cancel leaves step where it stopped, so the last frame stays drawn.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The dots leave most of the bounds uncovered, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
