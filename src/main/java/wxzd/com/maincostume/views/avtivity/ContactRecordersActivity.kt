/*
 * Shows the contact records for the order passed in through "order.no" and "order.status",
 * reloading them from the server in every onResume. The request is an HttpBody carrying orderNo,
 * sent through NetRequest with the Retrofit service. On back, the screen returns RESULT_OK with
 * ADD_CONTACT_RECORDER telling whether the last successful load found any record.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_recorders_contact.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ContactRecordersAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.ContactRecorders
import wxzd.com.maincostume.utils.HttpBody

class ContactRecordersActivity : BaseActivity<BasePresenter>() {

  private val recordersAdapter: ContactRecordersAdapter by lazy { ContactRecordersAdapter() }

  /**
   * Set after each successful load, true only when results are non-null and non-empty; an error
   * leaves it unchanged.
   */
  private var addContactRecorder: Boolean = false;

  private var orderNo: String? = null;
  private var orderStep: String? = null;

  override fun bindLayout(): Int = R.layout.activity_recorders_contact

  override fun initView() {
    initAppBar("联系记录")
    orderNo = intent.getStringExtra("order.no")
    orderStep = intent.getStringExtra("order.status")
    // The add button stays visible only when the status is exactly "5"; a missing extra is null
    // and also hides it.
    if (orderStep != "5") {
      btnAddRecorder.visibility = View.GONE
    }
    rvContactRecorder.adapter = recordersAdapter

    // Routed through onBackPressed so the result is set whichever way the user leaves.
    iv_back.setOnClickListener {
      onBackPressed()
    }
  }

  /**
   * Does not call super; it sets the result and finishes itself, so RESULT_OK is returned even
   * when nothing was added.
   */
  override fun onBackPressed() {
    val intent = Intent().putExtra(ADD_CONTACT_RECORDER, addContactRecorder)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * Reloading here covers both the first display and the return from AddContactRecordActivity.
   */
  override fun onResume() {
    super.onResume()
    getContactRecorders()
  }

  override fun setListener() {
    btnAddRecorder.setOnClickListener {
      Intent(this, AddContactRecordActivity::class.java).apply {
        putExtra("order.no", orderNo)
        putExtra("order.status", orderStep)
        startActivity(this)
      }
    }
  }

  private fun getContactRecorders() {
    // Inside run the HttpBody is the receiver, so build() in the call below is the body's own
    // build with orderNo added.
    HttpBody().apply {
      addParams("orderNo", orderNo)
    }.run {
      showLoadingDialog()
      val call = MyApplication.getAppComponent().retrofit
          .create(RetrofitService::class.java)
          .getContactRecorders(build())
      NetRequest.request(call, object : CallBackListener<List<ContactRecorders>> {
        override fun onError(errorMsg: String?) {
          dismissLoadingDialog()
          Toast.makeText(this@ContactRecordersActivity, errorMsg, Toast.LENGTH_SHORT).show()
        }

        override fun onSuccess(data: Response<List<ContactRecorders>>) {
          addContactRecorder = (data.results != null && !data.results.isEmpty())
          dismissLoadingDialog()
          recordersAdapter.setNewData(data.results)
        }
      })
    }
  }
}
