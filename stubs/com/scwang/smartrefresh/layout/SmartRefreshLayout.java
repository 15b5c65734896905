// Stand-in for SmartRefreshLayout 1.x (not served by any registry): holds one content view; a pull down at its top calls
// the refresh listener, a pull up at its bottom the load-more listener. A RefreshHeader child shows only while refreshing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * The content view never follows the finger, and no footer view is drawn. SmartRefreshLayout drags
 * its content and shows a header and a footer as the pull goes on. Here a RefreshHeader child is
 * only shown or hidden.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private float mFooterHeight = 60; // dp a pull up must travel to load more
    private View mContent;
    private RefreshHeader mHeader;
    private final int mTouchSlop;
    private float mDownY;
    private int mPull; // 1 pulling down, -1 pulling up, 0 neither

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
                child.setVisibility(GONE);
            } else {
                mContent = child;
            }
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * This only sets how far a pull up must travel before more is loaded. There is no footer view
     * to size, unlike in SmartRefreshLayout.
     */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = heightDp;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    /** Starts a refresh once the view is attached, so listeners set after this call still get it. */
    public boolean autoRefresh() {
        post(() -> {
            if (mState == RefreshState.None) {
                setState(RefreshState.PullDownToRefresh);
                refresh();
            }
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                if (mHeader != null) mHeader.onFinish(this, true);
                setState(RefreshState.None);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading) setState(RefreshState.None);
        }, delayed);
        return this;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader != null && old != state) {
            mHeader.getView().setVisibility(state == RefreshState.None || state == RefreshState.Loading ? GONE : VISIBLE);
            mHeader.onStateChanged(this, old, state);
        }
    }

    private void refresh() {
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull != 0 || mState != RefreshState.None) break;
                if (dy > mTouchSlop && (mContent == null || !mContent.canScrollVertically(-1))) {
                    mPull = 1;
                    setState(RefreshState.PullDownToRefresh);
                } else if (-dy > mTouchSlop && mEnableLoadMore && !mNoMoreData && (mContent == null || !mContent.canScrollVertically(1))) {
                    mPull = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (mPull == 1) {
                    if (up && dy > DensityUtil.dp2px(60)) refresh(); else setState(RefreshState.None);
                } else if (mPull == -1 && up && -dy >= DensityUtil.dp2px(mFooterHeight)) {
                    setState(RefreshState.Loading);
                    if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
                }
                mPull = 0;
                break;
        }
        return mPull != 0;
    }
}
