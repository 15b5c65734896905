/*
 * Lets the logged-in user change the login password. The save button's handler checks that the old
 * password, the new password and its confirmation are filled in after trimming and that the two
 * new entries match, then sends the user id, old and new password to the presenter behind a
 * loading dialog. On success the new password is stored encrypted, the saved token is cleared and
 * the app restarts at LoginActivity in a fresh task; on error only a toast is shown.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerChangePasswordComponent;
import wxzd.com.maincostume.dagger.module.ChangePasswordModule;
import wxzd.com.maincostume.dagger.present.ChangePasswordPresent;
import wxzd.com.maincostume.dagger.view.ChangePasswordView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.utils.AesUtil;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;

public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresent> implements View.OnClickListener, ChangePasswordView {
    private EditText mInputOriginalPsw, mInputNewPsw, mInputNewSurePsw;
    @Inject
    ChangePasswordPresent mChangePasswordPresent;

    @Override
    protected void injectComponent() {
        DaggerChangePasswordComponent.builder()
                .appComponent(getAppComponent())
                .changePasswordModule(new ChangePasswordModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.change_password_layout;
    }

    @Override
    protected void initView() {
        initAppBar("修改登入密码");
        mInputOriginalPsw = (EditText) findViewById(R.id.input_original_psw);
        mInputNewPsw = (EditText) findViewById(R.id.input_new_psw);
        mInputNewSurePsw = (EditText) findViewById(R.id.input_new_sure_psw);
        findViewById(R.id.save_password).setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {//修改登入密码
            case R.id.save_password:
                // Every field is trimmed, so input made only of spaces counts as empty, and
                // leading or trailing spaces never reach the server.
                String originalPsw = mInputOriginalPsw.getText().toString().trim();
                if (TextUtils.isEmpty(originalPsw)) {
                    ToastUtil.showToast("请输入旧密码");
                    return;
                }
                String newPsw = mInputNewPsw.getText().toString().trim();
                if (TextUtils.isEmpty(newPsw)) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                }

                String newSurePsw = mInputNewSurePsw.getText().toString().trim();
                if (TextUtils.isEmpty(newSurePsw)) {
                    ToastUtil.showToast("请再次输入新密码");
                    return;
                }
                // Checks run in field order and stop at the first failure; on a mismatch only the
                // confirmation is cleared, e.g. "abc1" against "abc2" keeps the new password and
                // empties the second box.
                if (!newPsw.equals(newSurePsw)) {
                    ToastUtil.showToast("两次输入密码不一致,请重新输入");
                    mInputNewSurePsw.setText("");
                    return;
                }
                // The user id is read from SPUtils and falls back to an empty string when none is
                // stored.
                HttpBody body = new HttpBody().addParams("userId", SPUtils.getInstance().getString("user_id", ""))
                        .addParams("userPassword", originalPsw)
                        .addParams("restPassword", newPsw);
                showLoadingDialog();
                presenter.changePassword(body.build());
                break;
        }
    }

    @Override
    public void success(Response response) {
        dismissLoadingDialog();
        ToastUtil.showToast("修改成功");
        // Reads the new password from the input field again rather than from a saved copy, so it
        // relies on the field being unchanged while the request ran; AesUtil encrypts it before it
        // is stored under pwd.
        SPUtils.getInstance().put("pwd", AesUtil.encrypt(mInputNewPsw.getText().toString().trim(), "AES_KEY_16_BYTES", "AES_IV__16_BYTES"));
        SPUtils.getInstance().put("token", "");
        Intent intent = new Intent(this, LoginActivity.class);
        // The two flags are distinct bits, so adding them gives the same value as combining them
        // with |; together they leave only the new LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }
}
