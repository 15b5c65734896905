/*
 * Screen that records a contact entry: the user picks a next-contact time from a date picker and
 * types a remark, and the save button sends both through presenter.addCall, together with the
 * orderNo and stepMatrixEdit extras from the launching intent. The presenter is set up in
 * injectComponent through a ProspectEditModule built around this activity. The activity implements
 * CallLogView, so the request's outcome comes back through addCall or error. On a 200 code the
 * activity sets result code 112 and closes, so the caller can tell a record was added.
 */
package wxzd.com.maincostume.views.avtivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.CallLogView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.CallItemBean;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.widget.DatePick;

public class AddLogActivity extends BaseActivity<ProspectEditPresent> implements CallLogView {

    /**
     * Set through AddLogActivity_MembersInjector when injectComponent runs the component's inject.
     */
    @Inject
    ProspectEditPresent mProspectEditPresent;

    private TextView mContactTime ;
    private EditText mEtRemark ;
    private TextView mTvAdd ;


    @Override
    protected int bindLayout() {
        return R.layout.activity_add_log;
    }

    @Override
    protected void injectComponent() {
        DaggerProspectEditComponent.builder().appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this)).build()
                .inject(this);
    }

    @Override
    protected void initView() {
        initAppBar( "添加联系记录");
        // Read once when the view is set up; the save handler sends these same values unchanged
        // with every request.
        final String orderNo = getIntent().getStringExtra("orderNo");
        final String stepMatrixEdit = getIntent().getStringExtra("stepMatrixEdit");

        mContactTime = (TextView) findViewById(R.id.tv_contact_time);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvAdd = (TextView) findViewById(R.id.tv_save_add);
        mContactTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTime(mContactTime);
            }
        });
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each check shows a toast and returns before any request is built; the time field
                // is only filled by the picker in showTime.
                if(mContactTime.getText().toString().isEmpty()){
                    ToastUtil.showToast("请先选择日期");
                    return;
                }
                // isEmpty rejects only zero-length text, so a remark made of spaces alone still
                // passes and is sent.
                if(mEtRemark.getText().toString().isEmpty()){
                    ToastUtil.showToast("请输入备注信息");
                    return;
                }
                dismissLoadingDialog();

                HttpBody httpBody = new HttpBody();
                httpBody.addParams("orderNo",orderNo);
                httpBody.addParams("stepMatrixEdit",stepMatrixEdit);
                httpBody.addParams("nextContactTime",mContactTime.getText().toString());
                httpBody.addParams("remark",mEtRemark.getText().toString());

                showLoadingDialog();
                presenter.addCall(httpBody.build());
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void success(Response<Object> result) {
        // Hides the dialog and closes without setting a result code, unlike addCall.
        dismissLoadingDialog();
        ToastUtil.showToast( "操作成功");
        finish();
    }

    private void showTime(TextView textView) {

        DatePick picker = new DatePick.Builder(this, new DatePick.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Formats to the yyyy-MM-dd HH:mm:ss pattern in the device locale, and this exact
                // text is later sent as nextContactTime.
                String time = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));

                textView.setText(time);
            }
        }).setType(DatePick.Type.ALL).build();

        picker.show();
    }


    @Override
    public void check(Response<CheckTypeBean> data) {

    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> data) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> data) {

    }

    @Override
    public void addCall(Response<Object> data) {
        dismissLoadingDialog();
        // Any other code only hides the dialog, and the screen stays open without a message.
        if(data.getCode() == 200){

            setResult(112);
            finish();
        }
    }

    @Override
    public void getCallSuccess(Response<CallItemBean> data) {

    }

    @Override
    public void error(String msg) {
        // Hides the loading dialog shown on save and shows the message as a toast, leaving the
        // entered values in place for another try.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }
}
