package wxzd.com.maincostume.widget

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * 圆点指示器. One dot per page; the current page's dot is larger and drawn in selectedCircleColor.
 * While the pager scrolls, the current and the next dot trade size and colour by the scroll offset.
 * Tapping a dot passes its index to the circle click listener.
 */
class ScaleCircleNavigator(context: Context) : View(context), IPagerNavigator {
    var circleCount = 0
    var normalCircleColor = Color.LTGRAY
    var selectedCircleColor = Color.GRAY

    private val density = context.resources.displayMetrics.density
    private val minRadius = 3 * density
    private val maxRadius = 4 * density
    private val step = 2 * maxRadius + 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val argb = ArgbEvaluator()
    private var position = 0
    private var offset = 0f
    private var circleClickListener: ((Int) -> Unit)? = null

    fun setCircleClickListener(listener: (Int) -> Unit) {
        circleClickListener = listener
    }

    // The dots are centred in the view.
    private fun x(index: Int) = (width - (circleCount - 1) * step) / 2 + index * step

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (circleCount * step).toInt() + paddingLeft + paddingRight
        val h = (2 * maxRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until circleCount) {
            // 1 for the selected dot, 0 for the rest, in between for the two dots of a scroll.
            val f = when (i) {
                position -> 1 - offset
                position + 1 -> offset
                else -> 0f
            }
            paint.color = argb.evaluate(f, normalCircleColor, selectedCircleColor) as Int
            canvas.drawCircle(x(i), height / 2f, minRadius + (maxRadius - minRadius) * f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = circleClickListener
        if (listener == null || circleCount == 0) return super.onTouchEvent(event)
        // A tap between dots goes to the nearer one.
        if (event.action == MotionEvent.ACTION_UP) {
            listener(Math.round((event.x - x(0)) / step).coerceIn(0, circleCount - 1))
        }
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        offset = positionOffset
        invalidate()
    }
}
