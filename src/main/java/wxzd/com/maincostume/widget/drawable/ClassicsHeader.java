/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a centred ImageView holding a Circle
 * drawable tinted with the theme color. The layout drives it through RefreshHeader callbacks:
 * onStateChanged starts the drawable when the state becomes None or PullDownToRefresh and keeps
 * the view visible while refreshing, and onFinish stops it. getSpinnerStyle returns Translate, so
 * the header moves with the pull, and horizontal drag is not supported. The remaining callbacks do
 * nothing.
 */
package wxzd.com.maincostume.widget.drawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import wxzd.com.maincostume.R;

/**
 * 经典下拉头部
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final Circle mProgressDrawable = new Circle();
    private final ImageView mProgressView;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setGravity(Gravity.CENTER);

        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressDrawable.setColor(context.getResources().getColor(R.color.theme_color));
        // The progress view is 32dp square, and the header is at least 60dp tall.
        addView(mProgressView, DensityUtil.dp2px(32), DensityUtil.dp2px(32));
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressDrawable.stop();
        mProgressView.setVisibility(VISIBLE);
        // Returning 0 asks the layout for no extra delay before it closes the header.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressDrawable.start();
                mProgressView.setVisibility(VISIBLE);
                break;
            // Refreshing only keeps the view visible; the animation started on pull-down keeps
            // running.
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                break;
        }
    }
    //<editor-fold desc="RefreshHeader">

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }



    @Override
    public void setPrimaryColors(int ... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    //</editor-fold>
}
