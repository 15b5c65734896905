/*
 * Shows a list of image paths as swipeable pages in a bottom popup, with a row of dots and a close
 * button. onCreate gives the ViewPager an adapter that builds each page's ImageView when asked and
 * loads it through GlideUtils. It then fills a ScaleCircleNavigator with one dot per image and
 * binds it to the pager, so swipes and dot taps move each other. Every step reads the image list
 * set by the two-argument constructor.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lxj.xpopup.core.BottomPopupView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import wxzd.com.maincostume.R
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.utils.setOnNoMultiClick

/**
 * 故障部位图片弹窗
 */
class FailurePartDialog : BottomPopupView {

    /**
     * Only the two-argument constructor sets this. If the dialog is built with the one-argument
     * constructor, onCreate throws UninitializedPropertyAccessException when it reads the list.
     */
    private lateinit var list: List<String>

    constructor(context: Context) : super(context)
    constructor(context: Context, list: List<String>) : this(context){
        this.list = list
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<ViewPager>(R.id.viewpager).adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                val src = list[position]
                // Paths starting with "https" are used as they are. Anything else has one leading
                // slash dropped and is joined onto the fixed base, so "/a/b.png" and "a/b.png"
                // give the same address.
                val url = if (src.startsWith("https"))src else {
                    "https://service.example/" + src.removePrefix("/")
                }
                GlideUtils.loadImage(container.context, url, imageView)
                container.addView(imageView)

                // The returned view is the page key. isViewFromObject matches against it, and
                // destroyItem casts it back to View to remove it.
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }

        val navigator = ScaleCircleNavigator(context)
        // The dot count equals getCount, so each dot index is a valid page index for the click
        // listener below.
        navigator.circleCount = list.size
        navigator.normalCircleColor = Color.LTGRAY
        navigator.selectedCircleColor = Color.DKGRAY

        navigator.setCircleClickListener {
            findViewById<ViewPager>(R.id.viewpager).currentItem = it
        }

        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = navigator
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // dot follows swipes.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<ViewPager>(R.id.viewpager)
        )

        findViewById<ImageView>(R.id.imgDismiss)
            .setOnNoMultiClick {
                onMultiClick {
                    dismiss()
                }
            }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_part_failure
    }
}
