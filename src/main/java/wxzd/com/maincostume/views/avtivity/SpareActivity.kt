/*
 * Lets the user pick spare parts for an order and hands the picked list back to the caller.
 * initView reads the order status and the already-picked spares from the launching intent.
 * initData then either shows only those spares or fetches the full list and merges them in through
 * replace. checkedSpares is the shared state: the adapter's tick callback edits it, the confirm
 * button shows its size and setResult returns it.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.luck.picture.lib.utils.ToastUtils
import java.util.Collections
import kotlinx.android.synthetic.main.activity_spare.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SpareAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.setOnNoMultiClick

class SpareActivity : BaseActivity<BasePresenter>() {
    /**
     * The picked spares: filled from the intent, edited by the adapter callback and by replace,
     * and returned by setResult.
     */
    private lateinit var checkedSpares:ArrayList<Spare>
    private lateinit var spareAdapter: SpareAdapter
    private val chooseText:String by lazy {
        resources.getString(R.string.choose_confirm_spare_item)
    }
    /**
     * Stays -1 when the extra is missing and becomes null only if the intent itself is null.
     */
    private var orderStatus:Int?=-1
    override fun bindLayout() = R.layout.activity_spare

    override fun initView() {
        initAppBar("选择备件")
        orderStatus = intent?.getIntExtra("order.status",-1)
        // The button row stays visible only for status 9 or 3.
        if (orderStatus!= 9) {
            if (orderStatus != 3)
                llBtnField.visibility = View.GONE
        }
        checkedSpares = intent?.getParcelableArrayListExtra<Spare>(CHECKED_SPARES)?: arrayListOf()
        notifyChooseText(checkedSpares.size)
        spareAdapter = SpareAdapter{isChecked, spare ->
            if (isChecked) checkedSpares.add(spare) else checkedSpares.remove(spare)
            notifyChooseText(checkedSpares.size)
        }
        rvSpare.adapter = spareAdapter
    }

    override fun initData() {
        when(orderStatus){
            // For these statuses no request is made: the passed-in spares are shown as they are,
            // all ticked.
            9,10,13,16 -> {
                for (spare in checkedSpares) spare.isChecked = true
                spareAdapter.setNewData(checkedSpares)
            }
            else -> {
                NetRequest.request(MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java)
                    .getSpares(), object : CallBackListener<ArrayList<Spare>> {
                    override fun onSuccess(response: Response<ArrayList<Spare>>) {
                        dismissLoadingDialog()
                        //将之前选中的备件替换为新的
                        replace(response.results as ArrayList<Spare>)
                    }

                    override fun onError(error: String) {
                        dismissLoadingDialog()
                        ToastUtils.showToast(this@SpareActivity,error)
                    }
                })
            }

        }


    }

    private var addSpareResult: Spare? = null

    /**
     * Merges the picked spares into the fetched list by matching spareTypeNo. For example, picked
     * [A(no 1, count 2), X(no 9)] and fetched [A', B'] give the list [A' with count 2 ticked, B',
     * X] and checkedSpares [that A' copy, X].
     */
    private fun replace(response: ArrayList<Spare>) {
        for (spare in response) spare.type = 10
        //记录要替换的位置
        val spares = hashMapOf<Int,Spare>()
        val extraList = arrayListOf<Spare>()
        for (spare in checkedSpares){
            val find = response.find { it.spareTypeNo==spare.spareTypeNo }
            if (find== null) extraList.add(spare) else spares[response.indexOf(find)] = find.copy(useCount = spare.useCount,isChecked = true)
        }
        // When nothing is picked, both collections are empty and the fetched list is shown
        // unchanged.
        if (spares.size>0 || extraList.size>0){
            //有选中的 清空选中重新添加
            checkedSpares.clear()
            // Rebuilt from the copies so that it holds the same objects the adapter shows, in hash
            // map order.
            for (entry in spares) checkedSpares.add(entry.value)
        }
        for (entry in spares){
            // Swaps every element equal to the fetched original for its copy, which carries the
            // picked count.
            Collections.replaceAll(response,response[entry.key],entry.value)
        }
        // Picked spares that are missing from the fetched list are kept, added at the end and
        // still picked.
        if (extraList.size>0){
            response.addAll(extraList)
            checkedSpares.addAll(extraList)
        }
        spareAdapter.setNewData(response)
    }

    private fun notifyChooseText(num:Int){
        btnConfirm.text = String.format(chooseText,num)
    }
    private fun setResult(){
        val intent = Intent()
        intent.putParcelableArrayListExtra(CHECKED_SPARES,checkedSpares)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    override fun setListener() {
        btnConfirm.setOnClickListener {
            when {
                // Each picked spare needs a non-empty useCount before the list can be returned.
                checkedSpares.any { it.useCount.isNullOrEmpty() } -> Toast.makeText(this,"请输入用量",Toast.LENGTH_SHORT).show()
                else -> setResult()
            }
        }
        btnAdd.setOnNoMultiClick {
            onMultiClick {
                startActivityForResult(Intent(this@SpareActivity,AddSpareActivity::class.java),10020)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            10020 -> {
                addSpareResult = data?.getParcelableExtra<Spare>("add.spare")
                if (addSpareResult!=null){
                    // The added spare goes only into the adapter, and the count shown comes from
                    // checkedSpares.
                    spareAdapter.addData(addSpareResult!!)
                    notifyChooseText(checkedSpares.size)
                }
            }
        }
    }
}
