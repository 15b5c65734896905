/*
 * Turns a config response into the second-level fault options of the result list. It finds the
 * "故障分类" row and maps the first result's options by configName. It then either refreshes the
 * existing row flagged "second" with those options and a "请选择" value, or inserts a new flagged row
 * right after the category. Errors only show a toast.
 */
package wxzd.com.maincostume.views.avtivity

import com.blankj.utilcode.util.ToastUtils

import java.util.Collections

import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.model.OptionsData

internal class OptionsResultCallback(
        private val resultData: MutableList<AfterSaleDetail>,
        private val activity: ProcessingActivity
) : CallBackListener<List<OptionsData>> {
    override fun onError(errorMsg: String?) {
        ToastUtils.showShort(errorMsg)
    }

    override fun onSuccess(response: Response<List<OptionsData>>) {
        // Without a "故障分类" row the response is ignored.
        val first = resultData.firstOrNull { it.key == "故障分类" }
        first?.apply {
            // Nothing happens on empty results; with duplicate names the last entry wins.
            val secondOptions = response.results.firstOrNull()?.list?.associateBy({ it.configName }, { it }) ?: return@apply
            val opt = resultData.firstOrNull { it.flag == "second" }
            if (opt != null) {
                val second = opt.copy(
                        value = "请选择",
                        options = secondOptions
                )
                // replaceAll matches by equality, so every row equal to the old one is swapped,
                // and the change is reported at the first match.
                Collections.replaceAll(resultData, opt, second)
                activity.resultAdapter.notifyItemChanged(resultData.indexOf(second))
            } else {
                // No second level row yet: insert one right after the fault category
                val second = AfterSaleDetail("", "请选择", ItemAction.ACTION_OPTIONS.value, secondOptions, flag = "second")
                resultData.add(resultData.indexOf(this) + 1, second)
                activity.resultAdapter.notifyItemInserted(resultData.indexOf(this) + 1)
            }
        }
    }
}
