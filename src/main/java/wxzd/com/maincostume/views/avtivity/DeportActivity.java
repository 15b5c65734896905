/*
 * Lets the user pick a receiving warehouse and returns it to the calling screen. The first tap on
 * the warehouse name asks the presenter for the list; getDeport caches it and opens a searchable
 * bottom dialog of warehouse names, and later taps reuse the cache. Choosing a name fills the
 * area, address, receiver and phone fields and remembers the warehouse, and the commit button
 * sends back its stock number and name with result code 1027.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerDeportComponent;
import wxzd.com.maincostume.dagger.module.DeportModule;
import wxzd.com.maincostume.dagger.present.DeportPresent;
import wxzd.com.maincostume.dagger.view.DeportView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.DeportBean;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.widget.BottomSearchDialog;

public class DeportActivity extends BaseActivity<DeportPresent> implements DeportView {

    private TextView mDeportName, mTvArea, mTvAddress, mTvReceiver, mTvPhone, mTvCommit;
    private LinearLayout mLl, mLr;
    @Inject
    DeportPresent mDeportPresent;
    private OptionsPickerView installPickerView;
    /**
     * Warehouses from the last getDeport; while empty, each tap on the name requests the list
     * again, which also happens when the server returned none.
     */
    private final ArrayList<DeportBean> mInstallList = new ArrayList<>();
    private DeportBean mDeportBean = null;
    /**
     * Names shown in the dialog, built from mInstallList in the same order and cleared with it in
     * getDeport so new data rebuilds it.
     */
    private final List<String> repoNames = new ArrayList<>();

    @Override
    protected void injectComponent() {
        DaggerDeportComponent.builder()
                .appComponent(getAppComponent())
                .deportModule(new DeportModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_deportctivity;
    }

    @Override
    protected void initView() {
        initAppBar("收货仓库");
        mDeportName = findViewById(R.id.tv_deport_r);
        mLl = findViewById(R.id.ll_checklist_l);
        mLr = findViewById(R.id.ll_checklist_r);
        mTvArea = findViewById(R.id.tv_area);
        mTvAddress = findViewById(R.id.tv_address);
        mTvReceiver = findViewById(R.id.tv_receiver);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCommit = findViewById(R.id.tv_commit);
    }

    @Override
    protected void setListener() {
        mDeportName.setOnClickListener(v -> {
            if (mInstallList.isEmpty()) {
                mDeportPresent.getDeport();
            } else {
                showInstallDialog();
            }
        });

        mTvCommit.setOnClickListener(v -> {
            // Commit needs a choice; mDeportBean is only set when a dialog pick matches a loaded
            // warehouse.
            if (mDeportBean == null) {
                ToastUtil.showToast("请先选择仓库");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("no", mDeportBean.getStockNo());
            intent.putExtra("name", mDeportBean.getStockName());
            // The chosen warehouse travels back in the extras no and name together with result
            // code 1027.
            setResult(1027, intent);
            finish();
        });
    }

    /**
     * Presenter errors are ignored: no toast appears and the cached list is left as it was.
     */
    @Override
    public void error(String msg) {
    }

    @Override
    public void getDeport(Response<List<DeportBean>> response) {
        mInstallList.clear();
        repoNames.clear();
        // A null result leaves both lists empty, so the dialog still opens but offers no names.
        if (response.getResults() != null) mInstallList.addAll(response.getResults());

        showInstallDialog();

    }

    private void showInstallDialog() {
        // Names are only built while the list is empty, so repeated taps reuse it instead of
        // appending the same names again.
        if (repoNames.isEmpty()) {
            for (DeportBean bean : mInstallList) {
                repoNames.add(bean.getStockName());
            }
        }
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new BottomSearchDialog(repoNames, this, s -> {

                    // Matching is by name: the first warehouse whose stock name equals the picked
                    // string is taken, so of two warehouses sharing a name only the first can ever
                    // be selected.
                    for (DeportBean bean : mInstallList) {
                        if (!Objects.equals(bean.getStockName(), s)) {
                            continue;
                        }
                        mDeportBean = bean;
                        mLl.setVisibility(View.VISIBLE);
                        mLr.setVisibility(View.VISIBLE);
                        mDeportName.setText(mDeportBean.getStockName());
                        // Joins the three parts with single spaces, e.g. province A, city B and
                        // area C give "A B C"; a null part shows up as the text null.
                        String area = mDeportBean.getProvince() + " "
                                + mDeportBean.getCity() + " "
                                + mDeportBean.getArea();
                        mTvArea.setText(area);
                        mTvAddress.setText(mDeportBean.getAddress());
                        mTvReceiver.setText(mDeportBean.getStockReceiver());
                        mTvPhone.setText(mDeportBean.getStockReceiverPhone());
                        break;
                    }
                    return null;
                }))
                .show();
    }

}
