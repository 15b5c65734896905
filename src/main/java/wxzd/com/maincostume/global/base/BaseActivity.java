/*
 * Common base for the app's activities: onCreate inflates the subclass layout, sets a light,
 * transparent status bar, locks portrait, then calls the subclass hooks initView, injectComponent,
 * setListener and initData in that order. A presenter of type T arrives through setPresenter, and
 * its requests are cancelled in onDestroy. The class also offers a forced update check, multipart
 * upload building and slide-animated navigation helpers. It sets up app bars for layouts that
 * carry the shared title views, keeps a lazily created loading dialog, and hides the soft keyboard
 * when a tap lands outside the focused EditText.
 */
package wxzd.com.maincostume.global.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.model.PictureItem;
import wxzd.com.maincostume.utils.Update;
import wxzd.com.maincostume.widget.LoadingDialog;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView<T> {
    /**
     * Simple name of the runtime subclass, so each concrete activity logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected T presenter;
    protected Context mContext;
    private boolean isAllowScreenRoate = false;
    /**
     * Created lazily by showLoadingDialog and reset to null on dismissal, so this activity holds
     * at most one dialog reference at a time.
     */
    private LoadingDialog mLoadingDialog;
    private View mContextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once per instance and without a parent; setContentView then
        // attaches it as the content view.
        if (mContextView == null) {
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        }
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setContentView(mContextView);
        // Forces portrait orientation for every activity derived from this class.
        ScreenUtils.setPortrait(this);
        mContext = this;
        {
            // Reports the app start to PushAgent on each activity creation.
            PushAgent.getInstance(this).onAppStart();
        }
        // Hook order matters to subclasses: views exist before initView, injectComponent runs
        // after the views are found, listeners are attached next, and initData runs last, after
        // injection.
        initView();
        injectComponent();
        setListener();
        initData();
        // Registered on every creation; onDestroy unregisters it to match.
        PgyCrashManager.register();
    }

    /**
     * Registers a forced update check. When a new build exists, Update.update shows it with its
     * download URL and release note, and the activity finishes if that dialog reports
     * onShouldForceUpdate. When no update exists or the check fails, nothing happens.
     */
    public void checkUpdate() {
        PgyUpdateManager.Builder builder = new PgyUpdateManager.Builder()
                .setForced(true)
                .setUserCanRetry(true)
                .setDeleteHistroyApk(true)
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {

                    }

                    @Override
                    public void onUpdateAvailable(AppBean appBean) {
                        Update.update(mContext, appBean.getDownloadURL(), appBean.getReleaseNote(), new ForceUpdateListener() {
                            @Override
                            public void onShouldForceUpdate() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                    }
                });
        // Nothing is checked until register() is called, and onCreate does not call checkUpdate,
        // so subclasses must call it themselves.
        builder.register();
    }


    /**
     * Builds a multipart form part under the given key for the first item whose type code is 1,
     * sent as image/png with the file's own name. Returns null when the list is null, empty or has
     * no such item. Example: items with codes 2, 1 (a.jpg) and 1 (b.jpg) yield one part for a.jpg
     * only.
     */
    public MultipartBody.Part filesToMultipartBodyParts(List<PictureItem> fileList, String key) {
        MultipartBody.Part multiparts = null;
        if (fileList != null && fileList.size() > 0) {
            for (PictureItem file : fileList) {
                if (file.getTypeCode() == 1) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file.getFile());
                    multiparts = MultipartBody.Part.createFormData(key, file.getFile().getName(), requestBody);
                    return multiparts;
                }
            }
        }
        return multiparts;
    }

    /**
     * 布置布局
     *
     * @return id of layout resource
     */
    protected abstract int bindLayout();

    /**
     * 初始化View
     */
    protected abstract void initView();

    //注入组件
    protected void injectComponent() {

    }

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * Returns the component that MyApplication builds in its onCreate, which runs before any
     * activity is created.
     */
    protected AppComponent getAppComponent() {
        return MyApplication.getAppComponent();
    }

    protected void initData() {
    }

    /**
     * Sets the view's height to the status bar height; the view must already have layout params,
     * as it does after inflation inside a parent.
     */
    public void setStatusBarHeight(View view) {
        view.getLayoutParams().height = BarUtils.getStatusBarHeight();
    }

    public void setStatusBarHeight0(View view) {
        view.getLayoutParams().height = 0;
    }


    public void setScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }


    /**
     * Starts the target activity with the shared in_from_right and out_to_left slide animations.
     */
    public void startActivity(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        startActivity(intent);
    }

    /**
     * Same as the one-argument form, but copies the bundle's entries into the intent as extras
     * when the bundle is not null.
     */
    public void startActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        startActivity(intent);
    }


    /**
     * Starts the target for a result under requestCode. Unlike the startActivity helpers it
     * applies no slide transition, and a null bundle adds no extras.
     */
    public void startActivityForResult(Class<?> targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, targetActivity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause stay paired so the analytics library sees when this
        // activity enters and leaves the foreground.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when the focused view is an EditText and the tap
     * falls outside it, then dispatches normally so the tapped view still gets the event. Other
     * actions go to the window first and fall back to onTouchEvent when no view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        /*
         * 点击屏幕空白区域自动隐藏软键盘
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击的是输入框区域，保留点击EditText的事件
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true, and clears the EditText's focus, only when v is an EditText and the touch lies
     * strictly outside its window bounds; any other view, or null, gives false. Example: an
     * EditText at (100, 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280. A touch at (150,
     * 250) returns false, one at (50, 250) returns true, and a touch exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // Focus is cleared here as a side effect of the check, so the caller only has to
                // hide the keyboard.
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(T presenter) {
        // Stored so onDestroy can cancel the presenter's pending requests.
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, the crash manager is
        // unregistered to match onCreate, and pending presenter requests are cancelled last.
        dismissLoadingDialog();
        PgyCrashManager.unregister();
        super.onDestroy();

        if (this.presenter != null) {
            presenter.cancelRequest();
        }
    }


    /**
     * The layout must contain img_back, tv_title, rl_app_bar and statusBar, or a
     * NullPointerException follows. Pushes statusBar down by the status bar height and uses bkg_id
     * as the bar background. The title is coloured theme_color when isThemeColor is true and white
     * otherwise, and the back icon finishes the activity.
     */
    public void initAppBar(String title, int bkg_id, boolean isThemeColor) {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        View view = findViewById(R.id.rl_app_bar);
        View status = findViewById(R.id.statusBar);
        BarUtils.addMarginTopEqualStatusBarHeight(status);
        Drawable drawable = getResources().getDrawable(bkg_id);
        view.setBackground(drawable);
        if (isThemeColor) {
            tvTitle.setTextColor(getResColor(R.color.theme_color));
        } else {
            tvTitle.setTextColor(Color.WHITE);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Needs only img_back and tv_title: sets the left-arrow icon and the title, adds no status bar
     * margin, and makes the back icon finish the activity.
     */
    public void initAppBars(String title) {

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        imgBack.setImageResource(R.drawable.arrow_left);
        tvTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Like the three-argument form, but keeps the layout's own bar background and title colour;
     * needs img_back, tv_title and statusBar.
     */
    public void initAppBar(String title) {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        View status = findViewById(R.id.statusBar);
        BarUtils.addMarginTopEqualStatusBarHeight(status);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Inflates empty_view without a parent so the caller decides where it goes; an icon of 0 keeps
     * whatever image the layout defines.
     */
    protected View showEmptyView(int icon, String showTextString) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView tv = emptyView.findViewById(R.id.emptyView);
        tv.setText(showTextString);
        if (icon != 0) {
            ImageView imageView = emptyView.findViewById(R.id.iv_empty);
            imageView.setImageResource(icon);
        }
        return emptyView;
    }

    /**
     * Returns at once while the dialog is showing, so repeated calls show a single dialog; touches
     * outside it do not cancel it.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }


    /**
     * Dropping the reference means the next showLoadingDialog builds a new dialog; a dialog that
     * exists but is not showing is left as is.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * On API 19 and above, sets or clears the translucent status flag and reapplies the window
     * attributes; below that it does nothing. Setting ORs the bit in and clearing ANDs with its
     * complement, so other window flags keep their values.
     */
    protected void setTranslucentStatus(boolean on) {
        // 大于4.4的手机使用状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

}
