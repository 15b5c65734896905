/*
 * Shows a filter screen where the user picks one of two options and a date range, then hands the
 * choice back to the calling activity. Tapping either option sets the shared type field to 1 or 2
 * and swaps the two views' colors and backgrounds. Each date row opens a date picker that writes
 * the chosen date into its text view. Commit checks that both dates were picked by comparing the
 * text against the placeholder strings, then packs type and the range into the result Intent;
 * reset returns empty values instead.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Locale
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.DatePick

class ReturnScreenActivity : BaseActivity<BasePresenter>() {
    override fun bindLayout(): Int {
        return R.layout.activity_return_screen
    }

    /**
     * Holds the selected option: 1 for tv_normal and 2 for tv_warn. It starts at 1, so the normal
     * option counts as selected. It is sent as "0" plus the value, so 2 becomes "02".
     */
    internal var type = 1
    override fun initData() {

    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar))
        initAppBar("筛选")
    }

    override fun setListener() {
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_normal).setOnNoMultiClick {
            onMultiClick {
                // This guard makes a tap on the already selected option do nothing. Only a switch
                // away from 2 restyles both views.
                if (type == 2) {
                    findViewById<TextView>(R.id.tv_normal).setTextColor(getColor(R.color.theme_color))

                    findViewById<TextView>(R.id.tv_normal).setBackground(getDrawable(R.drawable.bg_retrurn_select))
                    findViewById<TextView>(R.id.tv_warn).setTextColor(getColor(R.color.gray_bc))
                    findViewById<TextView>(R.id.tv_warn).setBackground(getDrawable(R.drawable.bg_retrurn_select_no))
                    type = 1
                }
            }
        }

        findViewById<TextView>(R.id.tv_warn).setOnNoMultiClick {
            onMultiClick {
                if (type == 1) {
                    findViewById<TextView>(R.id.tv_warn).setTextColor(getColor(R.color.theme_color))

                    findViewById<TextView>(R.id.tv_warn).setBackground(getDrawable(R.drawable.bg_retrurn_select))
                    findViewById<TextView>(R.id.tv_normal).setTextColor(getColor(R.color.gray_bc))
                    findViewById<TextView>(R.id.tv_normal).setBackground(getDrawable(R.drawable.bg_retrurn_select_no))
                    type = 2
                }
            }
        }

        // The clicked view is cast back to its row and passed with its matching text view, so the
        // picker restyles that same row.
        findViewById<ConstraintLayout>(R.id.tv_time_start).setOnNoMultiClick {
            onMultiClick {
                (it as ConstraintLayout?)?.run { showTime(this, this@ReturnScreenActivity.findViewById(R.id.tv_start)) }
            }
        }

        findViewById<ConstraintLayout>(R.id.tv_time_end).setOnNoMultiClick {
            onMultiClick {
                (it as ConstraintLayout?)?.run { showTime(this, this@ReturnScreenActivity.findViewById(R.id.tv_end)) }
            }
        }

        findViewById<TextView>(R.id.tv_commit).setOnNoMultiClick {
            onMultiClick {
                // A date counts as not picked while its text still equals the placeholder. This
                // relies on the layout's placeholder text matching these literals exactly.
                if (findViewById<TextView>(R.id.tv_start).text == "开始时间") {
                    ToastUtil.showToast("请选择开始时间")
                    return@onMultiClick
                }

                // This check is reached only once a start date exists, and it then requires an end
                // date too.
                if (findViewById<TextView>(R.id.tv_start).text != "开始时间" && findViewById<TextView>(R.id.tv_end).text == "结束时间") {
                    ToastUtil.showToast("请选择结束时间")
                    return@onMultiClick
                }

                val intent: Intent = Intent()
                intent.putExtra("auditType", "0${type}")
                // Times are appended so the range covers whole days. A start of D becomes "D
                // 00:00:00" and an end of D becomes "D 23:59:59", so a one-day range spans that
                // entire day.
                intent.putExtra("createTimeStart", findViewById<TextView>(R.id.tv_start).text.toString() + " 00:00:00")
                intent.putExtra("createTimeEnd", findViewById<TextView>(R.id.tv_end).text.toString() + " 23:59:59")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }


        // Reset still returns RESULT_OK with the same three keys as commit, but every value is an
        // empty string.
        findViewById<TextView>(R.id.tv_reset).setOnNoMultiClick {
            onMultiClick {
                val intent: Intent = Intent()
                intent.putExtra("auditType", "")
                intent.putExtra("createTimeStart", "")
                intent.putExtra("createTimeEnd", "")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    /**
     * Opens a DatePick dialog attached to cl_return. On a pick, it writes the date as yyyy-MM-dd
     * into textView and styles both the text and the row as selected. Commit later reads that text
     * and appends the times to it.
     */
    internal fun showTime(layout: ConstraintLayout, textView: TextView) {
        DatePick.Builder(mContext) { date, view ->
                textView.text = TimeUtils.date2String(
                    date, SimpleDateFormat(
                        "yyyy-MM-dd", Locale.getDefault()
                    )
                )
                textView.setTextColor(getColor(R.color.theme_color))
                layout.setBackground(getDrawable(R.drawable.bg_retrurn_select))
            }
            .setType(DatePick.Type.YEAR_MONTH_DAY)
            .isDialog(true)
            .build().show(findViewById<ConstraintLayout>(R.id.cl_return))
    }
}
