/*
 * Runs the login screen: when a token is already stored, bindLayout opens ControlPanelActivity
 * with the menu authorities cached as JSON and finishes. Otherwise initView fills in the saved
 * account and decrypted password and requests camera, location and all-files access, and tapping
 * login sends the credentials through the presenter. A successful login stores the token and
 * credentials, then chains two requests: personCenter stores the user's identity fields, then
 * getRoleMenuAuthority uses the returned role id, caches the result as JSON and passes it on to
 * ControlPanelActivity. The stored token and RoleMenuAuthorityJson link a later launch to this
 * login.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerLoginComponent;
import wxzd.com.maincostume.dagger.module.LoginModule;
import wxzd.com.maincostume.dagger.present.LoginPresent;
import wxzd.com.maincostume.dagger.view.LoginView;
import wxzd.com.maincostume.global.NetRequest;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.RoleMenuAuthority;
import wxzd.com.maincostume.model.UserInfo;
import wxzd.com.maincostume.utils.AesUtil;
import wxzd.com.maincostume.utils.GPSUtil;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.PermissionHelper;
import wxzd.com.maincostume.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginPresent> implements LoginView, View.OnClickListener {

    @Inject
    LoginPresent mLoginPresent;
    private EditText mAccount;
    private EditText mPassword;
    private TextView mForgotPassword;
    private ImageView mLogin;

    @Override
    protected int bindLayout() {
        // Already logged in: go straight to the control panel with the cached menu authorities
        String string = SPUtils.getInstance().getString("token", null);
        // TextUtils.isEmpty treats the null default as empty, so a missing token falls through to
        // the login form.
        if (!TextUtils.isEmpty(string)) {
            Type type = new TypeToken<ArrayList<RoleMenuAuthority>>() {
            }.getType();
            // Reads back the list written by getRoleMenuAuthority; the TypeToken keeps the element
            // type, so Gson builds RoleMenuAuthority objects rather than generic maps.
            ArrayList<RoleMenuAuthority> json = GsonUtils.fromJson(SPUtils.getInstance().getString("RoleMenuAuthorityJson"), type);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("RoleMenuAuthority", json);
            startActivity(ControlPanelActivity.class, bundle);
            finish();
        }
        // finish() does not end this method, so the layout id is returned in both cases.
        return R.layout.login_layout;
    }

    @Override
    protected void injectComponent() {
        // Builds the login component from the app-wide component and a module holding this view,
        // then fills the activity's @Inject fields.
        DaggerLoginComponent.builder().appComponent(getAppComponent()).loginModule(new LoginModule(this)).build().inject(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        mAccount = findViewById(R.id.account);
        mPassword = findViewById(R.id.password);
        mForgotPassword = findViewById(R.id.forgot_password);
        mForgotPassword.setOnClickListener(this);
        mLogin = findViewById(R.id.login);
        mLogin.setOnClickListener(this);
        mAccount.setText(SPUtils.getInstance().getString("phone"));
        String pwd = SPUtils.getInstance().getString("pwd");
        // success() stores the password AES-encrypted, and it is decrypted here with the same key
        // and IV so the field shows plain text; an empty stored value gives an empty field without
        // calling decrypt.
        mPassword.setText(TextUtils.isEmpty(pwd) ? "" : AesUtil.decrypt(pwd, "AES_KEY_16_BYTES", "AES_IV__16_BYTES"));
        PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
            }
        });

        // Location is requested only when neither fine nor coarse access is granted, and the
        // return then skips the storage and GPS checks for this launch, so those run only once
        // some location access exists.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        // On Android 11 (API 30) and later, a missing all-files access sends the user to the
        // system settings screen for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
            startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.fromParts("package", getPackageName(), null)));
        }
        // A disabled GPS only produces a prompt and does not block login.
        boolean oPen = GPSUtil.isOPen(this);
        if (!oPen) {
            ToastUtil.showToast("请打开GPS定位服务");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        checkUpdate();
    }

    @Override
    public void success(Response response) {
        dismissLoadingDialog();
        SPUtils.getInstance().put("token", (String) response.getResults());
        // The trimmed account and encrypted password are saved so initView can fill them in next
        // time; the encryption uses the same key and IV that initView decrypts with.
        SPUtils.getInstance().put("phone", mAccount.getText().toString().trim());
        SPUtils.getInstance().put("pwd", AesUtil.encrypt(mPassword.getText().toString().trim(), "AES_KEY_16_BYTES", "AES_IV__16_BYTES"));
        ToastUtil.showToast(response.getMassage());


        // Only this request's onSuccess moves on to the menu-authority request, so a profile error
        // shows a toast and leaves the user on this screen with the token already saved.
        Observable personCenter = MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class).personCenter();
        NetRequest.INSTANCE.request(personCenter, new CallBackListener<UserInfo>() {
            @Override
            public void onSuccess(Response<UserInfo> response) {
                SPUtils.getInstance().put("USER_NO", response.getResults().getUserNo());
                SPUtils.getInstance().put("user_id", response.getResults().getUserId());
                SPUtils.getInstance().put("USER_NAME", response.getResults().getUserName());
                SPUtils.getInstance().put("supplierNo", response.getResults().getSupplierNo());
                SPUtils.getInstance().put("SysType", response.getResults().getSysType());

                // The role id from the profile selects which menu authorities are loaded.
                getRoleMenuAuthority(response.getResults().getRoleId());

            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Loads the menu authorities for a role, caches them under RoleMenuAuthorityJson for
     * bindLayout to read on later launches, and opens ControlPanelActivity with the list in a
     * bundle.
     */
    private void getRoleMenuAuthority(String roleId) {
        Observable roleMenuAuthority = MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class).getRoleMenuAuthority(roleId);
        NetRequest.INSTANCE.request(roleMenuAuthority, new CallBackListener<ArrayList<RoleMenuAuthority>>() {
            @Override
            public void onSuccess(Response<ArrayList<RoleMenuAuthority>> response) {
                Type type = new TypeToken<ArrayList<RoleMenuAuthority>>() {
                }.getType();
                // Serialised with the same TypeToken type that bindLayout uses to read it back.
                String json = GsonUtils.toJson(response.getResults(), type);

                SPUtils.getInstance().put("RoleMenuAuthorityJson", json);

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("RoleMenuAuthority", response.getResults());
                startActivity(ControlPanelActivity.class, bundle);
                // Finishing removes the login screen, so Back from the control panel does not
                // return here.
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });


    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_password:
                break;
            case R.id.login:
                // Both fields are trimmed, so input made only of whitespace counts as empty and is
                // rejected with a prompt before any request.
                String account = mAccount.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                // The body carries fixed corpNo and appKey values alongside the typed account and
                // password.
                HttpBody httpBody = new HttpBody()
                        .addParams("corpNo", "YOUR_CORP_NO")
                        .addParams("userAcc", account)
                        .addParams("appKey", "YOUR_APP_KEY")
                        .addParams("userPassword", password);
                // The dialog stays up until the presenter calls success or error, and each of
                // those dismisses it.
                showLoadingDialog();
                presenter.login(httpBody.build());
                break;
        }
    }
}
