/*
 * Shows the contact-log entries of one order and lets the user add new ones. initView reads
 * orderNo and stepMatrixEdit from the launching intent, attaches a CallLogAdapter to the
 * RecyclerView and makes the add button open AddLogActivity with request code 111. initData asks
 * the presenter for the log, and getCallSuccess either fills the adapter or shows an empty view.
 * When AddLogActivity comes back with result 112 the log is fetched again behind a loading dialog.
 * Several of the CallLogView callbacks are left empty here.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.CallLogAdapter;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.CallLogView;
import wxzd.com.maincostume.global.NetRequest;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.CallItemBean;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;

public class CallLogActivity extends BaseActivity<ProspectEditPresent> implements CallLogView {
    private CallLogAdapter mCallLogAdapter;
    private TextView mTvAdd;
    @Inject
    ProspectEditPresent mProspectEditPresent;
    /**
     * Order the log belongs to; starts empty but initView replaces it with the intent extra, which
     * is null if the caller did not put one.
     */
    private String mOrderNo = "";

    @Override
    protected void injectComponent() {
        DaggerProspectEditComponent.builder()
                .appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_call_log;
    }

    @Override
    protected void initView() {
        initAppBar("联系记录");
        RecyclerView rvAddLog = findViewById(R.id.rv_add_log);
        mTvAdd = findViewById(R.id.tv_add_sign);
        mOrderNo = getIntent().getStringExtra("orderNo");
        // Only forwarded to AddLogActivity in the click bundle; this screen does not use it
        // otherwise.
        String stepMatrixEdit = getIntent().getStringExtra("stepMatrixEdit");
        mCallLogAdapter = new CallLogAdapter(this);
        rvAddLog.setAdapter(mCallLogAdapter);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("stepMatrixEdit", stepMatrixEdit);
                bundle.putString("orderNo", mOrderNo);
                // Request code 111 is checked in onActivityResult together with result code 112 to
                // decide whether to reload.
                startActivityForResult(AddLogActivity.class, bundle, 111);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Uses mOrderNo from initView. No loading dialog is shown for this first load, though
        // getCallSuccess dismisses one anyway.
        presenter.getCall(mOrderNo);
    }

    @Override
    public void addCall(Response<Object> response) {

    }

    @Override
    public void check(Response<CheckTypeBean> response) {

    }


    @Override
    public void getDetaillSuccess(Response<DetailBean> bean) {

    }

    @Override
    public void success(Response<Object> bean) {
        // Generic success callback: shows a toast and closes the screen.
        dismissLoadingDialog();
        ToastUtil.showToast("操作成功");
        finish();
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void getCallSuccess(Response<CallItemBean> response) {
        dismissLoadingDialog();
        // A null list and an empty list both end here, e.g. content of size 0 fails the size check
        // and the adapter gets the no-data empty view instead of rows.
        if (response.getResults().getContent() == null || response.getResults().getContent().size() <= 0) {
            mCallLogAdapter.setEmptyView(showEmptyView(0, "暂无数据"));
        } else {
            mCallLogAdapter.setNewData(response.getResults().getContent());
            // Copies each entry's next contact time into its contact time before the same list is
            // sent to the server below.
            for (CallItemBean.ContentDTO item : response.getResults().getContent()) {
                item.setContactTime(item.getNextContactTime());
            }
            new HttpBody().addParams("lsit", response.getResults().getContent());

            // Posts the whole content list through the addlist endpoint; both callbacks are empty,
            // so the outcome of this request has no effect on the screen.
            Observable request = MyApplication
                    .getAppComponent()
                    .getRetrofit()
                    .create(RetrofitService.class)
                    .addlist(response.getResults().getContent());
            NetRequest.INSTANCE.request(request, new CallBackListener<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {

                }

                @Override
                public void onError(String error) {

                }
            });


        }

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> bean) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from AddLogActivity with result 112 reloads; any other result, such as 0
        // after a back press, leaves the list as it is.
        if (requestCode == 111 && resultCode == 112) {
            showLoadingDialog();
            presenter.getCall(mOrderNo);
        }
    }
}
