/*
 * Draws a horizontal step timeline: circles spaced across the view on its vertical midline, a
 * label above each circle, a date and a time below, and line segments joining the circles. mStep
 * sets progress: points below it are drawn complete and points above it pending, and any
 * fractional part draws a partial segment after its whole-number point. onDraw recomputes
 * positions with initViewsPos on every pass and refills circleCenterList as each circle is drawn,
 * so hit-testing in onTouchEvent uses the last frame drawn. setPointStrings and setStep change the
 * data and call invalidate; a tap on a circle reports that circle's index to the registered
 * listener.
 */
package wxzd.com.maincostume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wxzd.com.maincostume.R;

public class TimeLineView extends View {
    private Paint mPaint;
    private Paint exPaint;
    private float mRadius = 10;
    private List<String> pointStringList;
    private List<String> timeStringList;
    private List<String> dateStringList;
    private float mLineWidth = 2;
    private float mTextHeight;
    /**
     * Completed circles and segments use mCompleteColor; pending ones use mNoCompleteColor.
     */
    private int mCompleteColor = Color.parseColor("#1CB84E"), mNoCompleteColor = Color.GRAY;
    private float mTextSize = 20;
    /**
     * Progress value: point i is complete when i < mStep. A point is drawn as current only when i
     * equals mStep, which needs a whole-number mStep.
     */
    private float mStep = 2;
    private float mLineY;
    /**
     * X centre of each point, rebuilt by initViewsPos at the start of each draw.
     */
    private Float[] pointXArray;
    /**
     * Centres in drawing order, so list index equals point index; isInTheCircles searches this
     * list.
     */
    List<CircleCenter> circleCenterList;
    OnTimeLineStepClickListener onTimeLineStepClickListener;

    public TimeLineView(Context context) {
        this(context, null);
    }


    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before init(), which copies mTextSize and mLineWidth into the paint. When attrs
        // is null these fields keep their defaults.
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {
        if (null != attrs) {
            // Attributes are read by position: 0 and 1 are the complete and pending colors, 2 the
            // line width, 3 the text size and 4 the radius, each falling back to the field
            // default.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TimeLineView);
            mTextSize = ta.getDimension(3, 20);
            mRadius = ta.getDimension(4, 10);
            mLineWidth = ta.getDimension(2, 2);
            mCompleteColor = ta.getColor(0, Color.parseColor("#1CB84E"));
            mNoCompleteColor = ta.getColor(1, Color.GRAY);
            // recycle must come after the last read from ta.
            ta.recycle();

        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setStrokeWidth(mLineWidth);

        exPaint = new Paint();

        // Height of one text line, from ascent to descent; measureHeight and the time row offset
        // use it.
        mTextHeight = mPaint.descent() - mPaint.ascent();

        pointStringList = new ArrayList<>();
        pointStringList.add("已创建");
        pointStringList.add("客服接单");
        pointStringList.add("客服联系");
        pointStringList.add("服务商签收");
        pointStringList.add("服务商签收");


        // Dates and times pair with points by index; only the points that have an entry in both
        // lists get text below them.
        timeStringList = new ArrayList<>();
        dateStringList = new ArrayList<>();
        dateStringList.add("2023-10-26");
        dateStringList.add("2023-10-27");
        dateStringList.add("2023-10-28");
        timeStringList.add("11:29:30");
        timeStringList.add("18:54:25");
        timeStringList.add("22:13:54");

        circleCenterList = new ArrayList<>();

        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = getSuggestedMinimumWidth();
        int defaultHeight = getSuggestedMinimumHeight();
        int width = measureWidth(defaultWidth, widthMeasureSpec);
        int height = measureHeight(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    /**
     * AT_MOST and EXACTLY both return the full spec size, so wrap_content fills the available
     * width; UNSPECIFIED returns the larger of the suggested minimum and the spec size.
     */
    private int measureWidth(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultSize, specSize);
                break;
            case View.MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private int measureHeight(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = Math.max(defaultSize, specSize);
                break;
            case View.MeasureSpec.AT_MOST:
                //=2*半径+上下边距+6行文字
                result = (int) (((2 * mRadius)) + mTextHeight * 6) + getPaddingTop()
                        + getPaddingBottom();
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mLineY is half the view height; labels sit at mLineY/2, dates at 1.5*mLineY+5, and times
        // one text height further down.
        mLineY = getHeight() >> 1;
        if (pointStringList.size() > 0) {
            // pointXArray must be filled before anything below reads it, and the old centres are
            // dropped so hit-testing matches this frame only.
            initViewsPos();
            circleCenterList.clear();
            //绘制底层线条
            for (int i = 0; i < pointXArray.length; i++) {
                if (i >= 1) {
                    if (i > mStep) {
                        mPaint.setColor(mNoCompleteColor);
                    } else {
                        mPaint.setColor(mCompleteColor);
                    }
                    drawLine(canvas, pointXArray[i - 1], pointXArray[i]);
                }
            }
            // Set when at least one point lies beyond mStep, which is when a partial segment may
            // be drawn.
            boolean loadFailed = false;
            for (int i = 0; i < pointXArray.length; i++) {
                if (i <= mStep) {
                    // Every point up to mStep reads dateStringList and timeStringList where
                    // both have an entry for it.
                    if (i < dateStringList.size() && i < timeStringList.size()) {
                        drawDownDateText(canvas, dateStringList.get(i), pointXArray[i], getResources().getColor(R.color.black));
                        drawDownTimeText(canvas, timeStringList.get(i), pointXArray[i], getResources().getColor(R.color.grey1));
                    }
                    if (i < mStep) {
                        drawCirlce(canvas, pointXArray[i], mRadius, mCompleteColor);
                        drawUpText(canvas, pointStringList.get(i), pointXArray[i], Color.parseColor("#333333"));
                    } else {
                        // Current point: a larger dark circle (radius + 3) with a white check mark
                        // from drawRight, and its label in the complete color.
                        drawCirlce(canvas, pointXArray[i], mRadius + 3, Color.parseColor("#333333"));
                        drawUpText(canvas, pointStringList.get(i), pointXArray[i], mCompleteColor);
                        drawRight(canvas, "√", pointXArray[i]);
                    }
                } else {
                    drawCirlce(canvas, pointXArray[i], mRadius, mNoCompleteColor);
                    drawUpText(canvas, pointStringList.get(i), pointXArray[i], mNoCompleteColor);
                    loadFailed = true;
                }
            }
            if (loadFailed) {
                // mStep is rounded to two decimals and its fractional part taken; for example,
                // mStep 2.5 gives 0.5, so half a section is drawn from point 2, while a whole
                // mStep gives 0 and a zero-length line.
                bigDecimal = new BigDecimal(mStep);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                float point = bigDecimal.floatValue();
                float partCount = point - (int) point;
                drawExtrasLine(canvas, partCount);
            }

        }
    }

    BigDecimal bigDecimal;

    float sectionLength;

    //默认按width平分
    private void initViewsPos() {

        // Both end margins are half the width of the first date string, so text centred under the
        // end points stays inside the view.
        int size = pointStringList.size();
        pointXArray = new Float[size];

        float leftMargin;
        float rightMargin;
        if (dateStringList != null) {
            leftMargin = mPaint.measureText(dateStringList.get(0)) / 2;
            rightMargin = leftMargin;
        } else {
            leftMargin = Math.max(mRadius, mPaint.measureText(pointStringList.get(0)) / 2);
            rightMargin = Math.max(mRadius, mPaint.measureText(pointStringList.get(pointStringList.size() - 1)) / 2);
        }
        // Example: width 500, margins 40 and five points give space 420 and sectionLength 105, so
        // x = 40, 145, 250, 355, 460.
        float space = getWidth() - leftMargin - rightMargin;
        sectionLength = space / (size - 1);
        for (int i = 0; i < pointXArray.length; i++) {
            if (i == 0) {
                pointXArray[i] = leftMargin;
            } else if (i == pointXArray.length - 1) {
                pointXArray[i] = getWidth() - rightMargin;
            } else {
                pointXArray[i] = leftMargin + sectionLength * i;
            }
        }
    }

    /*绘制圆点*/
    private void drawCirlce(Canvas canvas, float cx, float radius, int color) {
        mPaint.setColor(color);
        canvas.drawCircle(cx, mLineY, radius, mPaint);
        // Every circle drawn adds its centre, so onDraw's second loop adds exactly one entry per
        // point, in index order.
        circleCenterList.add(new CircleCenter(cx, mLineY));
    }

    class CircleCenter {
        //圆心坐标
        float x;
        float y;

        private CircleCenter(float x, float y) {
            this.x = x;
            this.y = y;
        }

        private float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        private float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /*绘制上方文字*/
    private void drawUpText(Canvas canvas, String upText, float center, int color) {
        mPaint.setColor(color);
        canvas.drawText(upText, center - mPaint.measureText(upText) / 2, mLineY / 2, mPaint);
    }


    /*绘制√*/
    private void drawRight(Canvas canvas, String right, float center) {
        mPaint.setColor(Color.WHITE);
        // A two-stroke check mark scaled by mRadius, drawn in white over the current point's dark
        // circle.
        canvas.drawLine(center - mRadius / 5 * 4, mLineY - mRadius / 6, center - mRadius / 4, mLineY + mRadius / 2, mPaint);
        canvas.drawLine(center - mRadius / 4, mLineY + mRadius / 2, center + mRadius / 3 * 2, mLineY - mRadius / 3 * 2, mPaint);
    }

    /*绘制底下文字*/
    private void drawDownDateText(Canvas canvas, String downText, float center, int color) {
        mPaint.setColor(color);
        canvas.drawText(downText, center - mPaint.measureText(downText) / 2, mLineY / 2 * 3 + 5, mPaint);
    }

    /*绘制底下文字*/
    private void drawDownTimeText(Canvas canvas, String downText, float center, int color) {
        mPaint.setColor(color);
        canvas.drawText(downText, center - mPaint.measureText(downText) / 2, mLineY / 2 * 3 + mTextHeight + 8, mPaint);
    }

    /*绘制线条*/
    private void drawLine(Canvas canvas, float startX, float endX) {

        // Each end is inset by mRadius so the segment stops at the circle edges.
        canvas.drawLine(startX + mRadius, mLineY, endX - mRadius, mLineY, mPaint);
    }


    /*步骤中的补充线条*/
    private void drawExtrasLine(Canvas canvas, float percent) {
        // The whole part of mStep selects the start point; the partial line begins at that
        // circle's edge and covers percent of sectionLength, drawn with exPaint in the complete
        // color and line width.
        int exLineIndex = (int) mStep;
        float startX = pointXArray[exLineIndex];
        exPaint.setColor(mCompleteColor);
        exPaint.setStrokeWidth(mLineWidth);
        canvas.drawLine(startX + mRadius, mLineY, startX + mRadius + sectionLength * percent, mLineY, exPaint);
    }

    /*设置圆点*/
    public void setPointStrings(String[] pointList, float step) {
        // An empty array clears labels and centres and resets the step to 0; onDraw then draws
        // nothing because the label list is empty.
        if (pointList.length == 0) {
            pointStringList.clear();
            circleCenterList.clear();
            mStep = 0;
            invalidate();
        } else {
            // The caller's array is copied into a new modifiable list. The step is
            // clamped to the point count; for example, 5 points with step 7 gives 5, so every
            // point is drawn complete.
            pointStringList = new ArrayList<>(Arrays.asList(pointList));
            mStep = Math.min(step,pointStringList.size());
            invalidate();
        }

    }


    public void setStep(float s) {
        // Clamped to the current point count, just as setPointStrings clamps it.
        mStep = Math.min(s,pointStringList.size());
        invalidate();
    }

    /*监听触摸事件*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // On ACTION_UP, a tap inside a circle sends that circle's index to the listener;
                // when this condition fails, control falls through to the ACTION_CANCEL case and
                // breaks.
                if ((getLeft() + x) < getRight() && getTop() + y < getBottom()) {
                    int index = isInTheCircles(x, y);
                    if (index < 0) {
                        break;
                    } else {
                        if (onTimeLineStepClickListener != null) {
                            onTimeLineStepClickListener.onStepClick(index);
                        }
                        break;
                    }
                }
            case MotionEvent.ACTION_CANCEL:
                break;
        }


        // Returning true consumes the gesture from ACTION_DOWN on, so ACTION_UP reaches this view.
        return true;
    }

    private int isInTheCircles(float x, float y) {

        for (int i = 0; i < circleCenterList.size(); i++) {
            CircleCenter circleCenter = circleCenterList.get(i);
            //计算点到圆心的距离
            float legX = Math.abs(circleCenter.getX() - x);
            float legY = Math.abs(circleCenter.getY() - y);
            // The distance is cut to an int before the comparison, so with radius 10 a distance of
            // 10.9 becomes 10 and counts as a hit; the first matching circle wins, and each circle
            // is tested with mRadius even when it was drawn at mRadius + 3.
            int btwnDis = (int) Math.sqrt(Math.pow(legX, 2) + Math.pow(legY, 2));
            if (btwnDis <= mRadius) {
                //如果距离不大于半径，就证明点在圆内
                return i;
            }
        }
        return -1;
    }

    public void setOnTimeLineStepChangeListener(OnTimeLineStepClickListener onTimeLineStepClickListener) {
        this.onTimeLineStepClickListener = onTimeLineStepClickListener;
    }

    public interface OnTimeLineStepClickListener {
        /**
         * Receives the tapped circle's int index widened to float.
         */
        void onStepClick(float step);
    }

}
