/*
 * Common base for the app's fragments. The constructor runs the subclass's injectComponent,
 * onCreate records the host activity and calls initVariables, and onCreateView inflates
 * getLayoutResID. onViewCreated stores the root view, then calls initViews, iniData and
 * initListener in that order. Clicks through onClick are throttled by AppHelper.isFastClick before
 * reaching click, presenter requests are cancelled in onDestroy, and loading-dialog calls go to
 * the host, which must be a BaseActivity.
 */
package wxzd.com.maincostume.global.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.utils.AppHelper;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView<T>, View.OnClickListener {
    protected View view;
    protected T presenter;
    protected FragmentActivity mHostActivity;

    /**
     * 获取布局
     */
    protected abstract int getLayoutResID();

    /**
     * 组件注入
     */
    protected abstract void injectComponent();

    /**
     * 初始化视图
     *
     * @param view               the created view
     * @param savedInstanceState
     */
    protected abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void iniData();


    /**
     * injectComponent runs inside this constructor, so it executes before the subclass's field
     * initializers and before the fragment has a host or context.
     */
    public BaseFragment() {
        injectComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity = getActivity();
        initVariables();

    }

    /**
     * 初始化变量
     */
    protected void initVariables() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view == null) {
            return;
        }

        // Stored so findViewById below works; the three hooks run only once a view exists.
        this.view = view;
        initViews(view, savedInstanceState);
        iniData();
        initListener();
    }

    /**
     * 初始化监听事件
     */
    protected void initListener() {

    }


    /**
     * Looks up ids in the root view saved in onViewCreated, so it must not be called before that.
     */
    public <T extends View> T findViewById(int resId) {
        return view.findViewById(resId);
    }

    /**
     * The fragment can itself be set as a click listener; taps flagged by AppHelper.isFastClick
     * are dropped, and the rest go to click.
     */
    @Override
    public void onClick(View view) {
        if (!AppHelper.isFastClick()) {
            click(view);
        }
    }

    protected void click(View view) {

    }


    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    protected AppComponent getAppComponent() {
        return MyApplication.getAppComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            presenter.cancelRequest();
        }
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * Uses the host activity's slide transition, so the fragment must be attached.
     */
    public void startActivity(Class<?> targetActivity) {
        Intent intent = new Intent(getActivity(), targetActivity);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        startActivity(intent);
    }

    public void startActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        startActivity(intent);
    }

    /**
     * Casts the host to BaseActivity, so a host of any other type throws ClassCastException.
     */
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        ((BaseActivity) requireActivity()).dismissLoadingDialog();
    }

    protected View showEmptyView(int icon, String showTextString) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        TextView tv = emptyView.findViewById(R.id.emptyView);
        tv.setText(showTextString);
        if (icon != 0) {
            ImageView imageView = emptyView.findViewById(R.id.iv_empty);
            imageView.setImageResource(icon);
        }
        return emptyView;
    }


}
