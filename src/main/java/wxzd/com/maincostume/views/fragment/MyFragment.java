/*
 * Shows the signed-in user's profile page and handles its actions. After injection, iniData asks
 * the presenter for the profile. success renders the name and account, caches the user fields in
 * SPUtils and, when a stored uuid exists, registers it as the device number. Logout sends an empty
 * device number, and the sendEmpty flag makes updatesuccess clear the token and restart at
 * LoginActivity instead of only closing the loading dialog. Back taps go to the listener set by
 * the host.
 */
package wxzd.com.maincostume.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerMyComponent;
import wxzd.com.maincostume.dagger.module.MyModule;
import wxzd.com.maincostume.dagger.present.MyPresent;
import wxzd.com.maincostume.dagger.view.MyView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseFragment;
import wxzd.com.maincostume.model.UserInfo;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.OnFragmentBackListener;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.views.avtivity.ChangePasswordActivity;
import wxzd.com.maincostume.views.avtivity.LoginActivity;
import wxzd.com.maincostume.views.avtivity.MassageActivity;

public class MyFragment extends BaseFragment<MyPresent> implements View.OnClickListener,MyView {
    @Inject
    MyPresent mMyPresent;
    private TextView mTopTitle;
    private TextView mTopContent;
    private TextView mChangePassword;
    private TextView mInfo;
    private TextView mInfoCount;
    private TextView mInfoArrow;
    private TextView mLoginOut;
    private OnFragmentBackListener onFragmentBackListener;
    /**
     * Host callback for back taps; while none is set, the back button does nothing.
     */
    public void setOnFragmentBackListener(OnFragmentBackListener onFragmentBackListener) {
        this.onFragmentBackListener = onFragmentBackListener;
    }


    @Override
    protected void injectComponent() {
        // Builds the component with this fragment passed to MyModule as the view, then fills the
        // @Inject fields.
        DaggerMyComponent.builder().appComponent(getAppComponent())
                .myModule(new MyModule(this)).build().inject(this);
    }
    @Override
    protected void iniData() {
        // Starts the profile request; the outcome is handled in success or error.
        presenter.personCenter();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Pushes the status bar placeholder down by the status bar height so the header is not
        // drawn under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar));
        mTopTitle = (TextView) view.findViewById(R.id.top_title);
        mTopTitle.setOnClickListener(this);
        mTopContent = (TextView) view.findViewById(R.id.top_content);
        mTopContent.setOnClickListener(this);
        mChangePassword = (TextView) view.findViewById(R.id.change_password);
        mChangePassword.setOnClickListener(this);
        mInfo = (TextView) view.findViewById(R.id.info);
        mInfo.setOnClickListener(this);
        mInfoCount = (TextView) view.findViewById(R.id.info_count);
        mInfoCount.setOnClickListener(this);
        mInfoArrow = (TextView) view.findViewById(R.id.info_arrow);
        mInfoArrow.setOnClickListener(this);
        mLoginOut= (TextView) view.findViewById(R.id.login_out);
        mLoginOut.setOnClickListener(this);
        ImageButton back = (ImageButton) view.findViewById(R.id.back);
        back.setOnClickListener(this);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.my_layout;
    }

    @Override
    public void onClick(View v) {
        // Only the ids below react; info, info_count and info_arrow share one target, so tapping
        // any of them opens MassageActivity.
        switch (v.getId()){
            case R.id.change_password:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.info:
            case R.id.info_count:
            case R.id.info_arrow:
                startActivity(MassageActivity.class);
                break;
            case R.id.back:
                if (this.onFragmentBackListener!=null){
                    this.onFragmentBackListener.onBack(this);
                }
                break;
            case R.id.login_out:
                sendEmptyDeviceNo();
                break;
        }
    }

    /**
     * Set by logout so that updatesuccess treats the reply as the end of the session rather than
     * as the device registration sent from success.
     */
    private boolean sendEmpty;

    private void sendEmptyDeviceNo() {
        sendEmpty = true;
        HttpBody httpBody = new HttpBody();
        // USER_NO is read here before the removals below; reversing that order would send an empty
        // user number.
        httpBody.addParams("userNo",SPUtils.getInstance().getString("USER_NO")).addParams("deviceNo","");
        showLoadingDialog();
        presenter.updateDeviceNo(httpBody.build());
        // Local user keys are removed right after the request is sent, without waiting for the
        // reply; the token is cleared only in updatesuccess.
        SPUtils.getInstance().remove("user_id", true);
        SPUtils.getInstance().remove("USER_NO", true);
        SPUtils.getInstance().remove("USER_NAME", true);
        SPUtils.getInstance().remove("supplierNo", true);
    }

    @Override
    public void success(Response<UserInfo> userInfoResponse) {
        dismissLoadingDialog();
        UserInfo userInfo = userInfoResponse.getResults();
        if (userInfo!=null){
            // Builds two lines: the user name at dp_18 in bold, then the account label and account
            // at dp_15, both in text_color.
            mTopContent.setText(new SpanUtils()
                    .append(userInfo.getUserName())
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.dp_18))
                    .setForegroundColor(getResColor(R.color.text_color))
                    .setBold()
                    .appendLine()
                    .append("帐号："+userInfo.getUserAcc())
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.dp_15))
                    .setForegroundColor(getResColor(R.color.text_color))
                    .create());
            //userId
            SPUtils.getInstance().put("user_id",userInfo.getUserId());
            // Logout removes user_id, USER_NO, USER_NAME and supplierNo again, and reads USER_NO
            // from here; SysType is kept.
            SPUtils.getInstance().put("USER_NO",userInfo.getUserNo());
            SPUtils.getInstance().put("USER_NAME",userInfo.getUserName());
            SPUtils.getInstance().put("supplierNo",userInfo.getSupplierNo());
            SPUtils.getInstance().put("SysType",userInfo.getSysType());
            //更新设备信息
            String uuid = SPUtils.getInstance().getString("uuid");
            // The device number is sent only when a uuid was stored earlier; with an empty or
            // missing uuid no update request is made.
            if (!TextUtils.isEmpty(uuid)){
                HttpBody body = new HttpBody();
                body.addParams("userNo",userInfo.getUserNo()).addParams("deviceNo",uuid);
                presenter.updateDeviceNo(body.build());
            }
        }
    }

    @Override
    public void error(String msg) {
        // Closes the loading dialog so a failed request does not leave it showing, then shows the
        // message as a toast.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void updatesuccess(Response<Object> response) {
        dismissLoadingDialog();
        // For the device update started in success this branch is skipped while the flag is unset,
        // and only the dialog closes.
        if (sendEmpty){
            SPUtils.getInstance().put("token","");
            // Skips the launch when LoginActivity is already on top, so a second login screen is
            // not stacked; NEW_TASK with CLEAR_TASK drops the existing back stack.
            if (ActivityUtils.getTopActivity()!=null&&ActivityUtils.getTopActivity().getClass()!=LoginActivity.class){
                startActivity(new Intent(getContext(),LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            // Also finishes the host activity; getActivity must not be null here, so the fragment
            // must still be attached when the reply arrives.
            getActivity().finish();
        }
    }
}
