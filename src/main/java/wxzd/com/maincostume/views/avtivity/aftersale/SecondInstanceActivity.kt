/*
 * Extends the first-instance order screen with the extra inspection counts needed at this level.
 * success first lets the parent fill the screen. It then shows five number inputs that write
 * straight into orderInspect, and sets the fault remark and fault type from the order detail.
 * Finally it hides the deeper fault rows and the is_zhi_da_app row. checkConditions later reads
 * those same orderInspect fields.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.OrderDetail

class SecondInstanceActivity : FirstInstanceActivity() {

    /**
     * Checks run in a fixed order and stop at the first null or empty field, showing its prompt; a
     * value of only spaces passes.
     */
    override fun checkConditions(): Boolean {
        //检查必填项
        if (orderInspect.pileUseNum.isNullOrEmpty()) {
            ToastUtils.showShort("请输入使用整桩数量")
            return false
        }
        if (orderInspect.spareUseNum.isNullOrEmpty()) {
            ToastUtils.showShort("请输入使用备件数量")
            return false
        }
        if (orderInspect.leakageProtectionFee.isNullOrEmpty()) {
            ToastUtils.showShort("请输入空开漏保费")
            return false
        }
        if (orderInspect.stationNum.isNullOrEmpty()) {
            ToastUtils.showShort("请输入站点数")
            return false
        }
        if (orderInspect.updateNum.isNullOrEmpty()) {
            ToastUtils.showShort("请输入升级数")
            return false
        }
        return true
    }

    override fun success(detail: OrderDetail) {
        // Runs before everything below, so the visibility and inputs set here are applied after
        // whatever the parent sets on these views.
        super.success(detail)
        findViewById<View>(R.id.use_pile_amount).visibility = View.VISIBLE
        setNumberInput(findViewById<View>(R.id.use_pile_amount), "使用整桩数量", null) {
            orderInspect.pileUseNum = it
        }
        findViewById<View>(R.id.use_spare_amount).visibility = View.VISIBLE
        setNumberInput(findViewById<View>(R.id.use_spare_amount), "使用备件数量", null) {
            orderInspect.spareUseNum = it
        }
        findViewById<View>(R.id.wtf_name).visibility = View.VISIBLE
        setNumberInput(findViewById<View>(R.id.wtf_name), "空开漏保费", null) {
            orderInspect.leakageProtectionFee = it
        }
        findViewById<View>(R.id.station_amount).visibility = View.VISIBLE
        setNumberInput(findViewById<View>(R.id.station_amount), "站点数", null) {
            orderInspect.stationNum = it
        }
        findViewById<View>(R.id.upgrade_amount).visibility = View.VISIBLE
        setNumberInput(findViewById<View>(R.id.upgrade_amount), "升级数", null) {
            orderInspect.updateNum = it
        }
        setTextInput(findViewById<View>(R.id.fault_remark), "故障备注", detail.pileFaultItemRemark, false, firstOrElse())
        setFaultOptions(findViewById<View>(R.id.fault_type), "故障分类", "${detail.pileFaultItemName}", null, false, firstOrElse())
        findViewById<View>(R.id.fault_desc_2).visibility = View.GONE
        findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
        findViewById<View>(R.id.is_zhi_da_app).visibility = View.GONE
    }

    /**
     * Returns false here, and this value is passed to the fault remark and fault type setup in
     * success.
     */
    override fun firstOrElse() = false
}
