/*
 * Shows a paged list of scanned asset entries for one schedule, with the header fields taken from
 * the launching intent. Pull-to-refresh and load-more ask the presenter for a page, and the answer
 * comes back through getDetailList or error. Those callbacks read mIsRefresh to decide whether to
 * clear the list or advance mPageNum. A delete, a RESULT_OK return from the scan screen and every
 * onResume call autoRefresh, which reloads from page 0. The scan button closes the screen once the
 * total matches scheduleNum and opens the scan-print screen otherwise.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_asset_warehousing_detail.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AssetDetailAdapter
import wxzd.com.maincostume.dagger.component.DaggerAssetComponent
import wxzd.com.maincostume.dagger.module.AssetModule
import wxzd.com.maincostume.dagger.present.AssetPresent
import wxzd.com.maincostume.dagger.view.AssetDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AssetDetailBean
import wxzd.com.maincostume.model.ContentAss
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class AssetWarehousingDetailActivity : BaseActivity<AssetPresent>(), AssetDetailView {
	/**
	 * Set just before each request so the shared callbacks know whether to clear mDataList and
	 * which spinner to stop.
	 */
	private var mIsRefresh = true
	var scheduleNo = ""
	private val mAdapter by lazy { AssetDetailAdapter() }
	/**
	 * Index of the last page loaded, counted from 0.
	 */
	private var mPageNum = 0
	private var mPageSize = "10"
	private val mDataList = ArrayList<ContentAss>()
	var batchNo: String? = null
	var createdWhen: String? = null
	var expireWhen: String? = null
	var erpCode: String? = null
	var matName: String? = null
	var scheduleNum: String? = null
	/**
	 * The server total, kept as a String so it can be compared directly with scheduleNum.
	 */
	var totalElement: String? = null

	override fun injectComponent() {
		DaggerAssetComponent.builder().appComponent(appComponent).assetModule(AssetModule(this)).build().inject(this)
	}

	@JvmField
	@Inject
	var assetPresent: AssetPresent? = null
	override fun setPresenter(presenter: AssetPresent?) {
		assetPresent = presenter
	}

	override fun initView() {
		initAppBar("入库列表")
		rv_asset.adapter = mAdapter
		mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
	}

	override fun setListener() {
		// The refresh clears mDataList only when its response arrives, so the old rows stay
		// visible until then.
		srl_asset.setOnRefreshListener { mIsRefresh = true; mPageNum = 0;assetPresent?.getDetailList(scheduleNo,mPageNum.toString(),mPageSize)  }
		// The page number is advanced once the next page arrives; a pull-to-refresh resets it to 0.
		srl_asset.setOnLoadMoreListener { mIsRefresh = false; assetPresent?.getDetailList(scheduleNo,(mPageNum + 1).toString(),mPageSize) }

		srl_asset.setFooterHeight(0f)
		mAdapter.setOnItemChildClickListener { _, v, position ->
			when (v.id) {
				R.id.ll_hidden -> {
					// The position indexes mDataList because the adapter is given that same list
					// through setNewData.
					assetPresent?.deleteDetail(mDataList[position].id)
				}
			}
		}
		tv_scan.setOnNoMultiClick {
			onMultiClick {
				// For example, with both values at "10" the button only closes the screen. With
				// "7" against "10" it opens the scanner and passes along the header fields.
				if (totalElement==scheduleNum){
					finish()
				}else{
					val bundle  = Bundle()
					bundle.putString("scheduleNo",scheduleNo)
					bundle.putString("batchNo",batchNo)
					bundle.putString("createdWhen",createdWhen)
					bundle.putString("expireWhen",expireWhen)
					bundle.putString("erpCode",erpCode)
					bundle.putString("matName",matName)
					// 164: request code of the scan-print screen
					startActivityForResult(AssetScanPrintActivity::class.java,bundle, 164)
				}
			}
		}
		cl_surplus.setOnNoMultiClick {
			onMultiClick {
				startActivity(AssetWarehousingSurplusActivity::class.java)
			}
		}
	}

	override fun initData() {
		if (intent != null) {
			// A missing extra turns into the text "null" here rather than a Kotlin null.
			scheduleNo = intent.getStringExtra("scheduleNo").toString()
			batchNo = intent.getStringExtra("batchNo")
			createdWhen = intent.getStringExtra("createdWhen")
			expireWhen = intent.getStringExtra("expireWhen")
			erpCode = intent.getStringExtra("erpCode")
			matName = intent.getStringExtra("matName")
			scheduleNum = intent.getStringExtra("scheduleNum")
			tv_warehousing_r1.text = batchNo
			tv_warehousing_r2.text = createdWhen
			tv_warehousing_r3.text = expireWhen
			tv_warehousing_r4.text = erpCode
			tv_warehousing_r5.text = matName
			tv_warehousing_r6.text = scheduleNum
		}
	}

	override fun onResume() {
		super.onResume()
		// Every return to this screen reloads the list from page 0.
		srl_asset.autoRefresh()
	}


	override fun bindLayout(): Int {
		return R.layout.activity_asset_warehousing_detail
	}

	override fun error(errorMsg: String?) {
		dismissLoadingDialog()
		// Stops whichever spinner the failed request started, after a delay of 100 ms.
		if (mIsRefresh) srl_asset.finishRefresh(100) else srl_asset.finishLoadMore(100)
		ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
	}

	override fun getDetailList(response: Response<AssetDetailBean>?) {
		if (mIsRefresh) {
			mDataList.clear(); srl_asset.finishRefresh(100)
		} else {
			// For example, after page 0 a load-more asks for page 1, and mPageNum becomes 1 only
			// on success. After an error the same page is requested again.
			mPageNum++; srl_asset.finishLoadMore(100)
		}
		totalElement = response?.results?.totalElements.toString()
		tv_scan_num.text=totalElement
		tv_scan.text=if (totalElement==scheduleNum)"返回" else "扫码入库"
		// A response without content throws here, after the counters and spinners have already
		// been updated.
		mDataList.addAll(response?.results?.content!!)
		mAdapter.setNewData(mDataList)
	}

	override fun deleteDetail(response: Response<Any>?) {
		ToastUtil.showToast("删除成功！")
		// Reloads from page 0 so the removed row and the new total both show.
		srl_asset.autoRefresh()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK && data != null) {
			when (requestCode) {
				// Only a RESULT_OK return with data triggers the reload.
				164 -> {
					srl_asset.autoRefresh()
				}
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
	}
}
