/*
 * Hosts InstallStartFragment from the layout and hands it the AgendaItem from the intent's "data"
 * extra. The title bar's right-hand text opens the fragment's basic info.
 */
package wxzd.com.maincostume.views.avtivity;

import android.view.View;
import android.widget.TextView;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.views.fragment.InstallStartFragment;

public class InstallStartActivity extends BaseActivity{
    private InstallStartFragment mInstallStartFragment;

    @Override
    protected int bindLayout() {
        return R.layout.install_start_layout;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        initAppBar("安装");
        TextView mTextView = findViewById(R.id.text_right);
        mTextView.setText("基本信息");
        mTextView.setVisibility(View.VISIBLE);
        // The listener reads the field only at click time, so it can be set before the fragment
        // lookup below.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInstallStartFragment.showInfo();
            }
        });
        mInstallStartFragment = (InstallStartFragment) getSupportFragmentManager().findFragmentById(R.id.start_fragment);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs initView to have run first so mInstallStartFragment is set; a missing extra passes
        // null to setData.
        mInstallStartFragment.setData((AgendaItem) getIntent().getSerializableExtra("data"));
    }
}
