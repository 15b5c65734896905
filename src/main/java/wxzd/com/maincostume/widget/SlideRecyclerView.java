package wxzd.com.maincostume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑删除列表. Each row is a ViewGroup whose last child is a menu placed past its right edge.
 * Dragging a row sideways slides the menu in; on release the row opens fully if more than half of
 * the menu shows, else it closes. Touching another row closes the open one. setCanScoll(false)
 * turns the sliding off.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private final Scroller scroller;
    private boolean canScroll = true;
    private boolean sliding;
    private ViewGroup row;
    private float downX, downY, lastX;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setCanScoll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Closes the open row at once, without animation. */
    public void closeMenuNow() {
        scroller.forceFinished(true);
        if (row != null) {
            row.scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    /** Follows the gesture; true once it is a sideways drag on a row. */
    private boolean slides(MotionEvent e) {
        if (!canScroll) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            sliding = false;
            View touched = findChildViewUnder(e.getX(), e.getY());
            if (touched != row) {
                closeMenuNow();
            }
            row = touched instanceof ViewGroup ? (ViewGroup) touched : null;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && row != null) {
            float dx = Math.abs(e.getX() - downX);
            sliding = dx > touchSlop && dx > Math.abs(e.getY() - downY);
        }
        lastX = e.getX();
        return sliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return slides(e) || super.onInterceptTouchEvent(e);
    }

    // Without a child taking the touch, the gesture comes here without passing the interception.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding && !slides(e)) {
            return super.onTouchEvent(e);
        }
        int x = row.getScrollX();
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            row.scrollTo((int) Math.max(0, Math.min(menuWidth(), x + lastX - e.getX())), 0);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            scroller.startScroll(x, 0, (x > menuWidth() / 2 ? menuWidth() : 0) - x, 0);
            invalidate();
        }
        lastX = e.getX();
        return true;
    }

    @Override
    public void computeScroll() {
        if (row != null && scroller.computeScrollOffset()) {
            row.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }
}
