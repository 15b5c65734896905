/*
 * Hosts ProspectStartFragment and forwards work to it: initData hands the "data" extra to the
 * fragment, and a right-hand "basic info" app-bar button calls the fragment's showInfo.
 */
package wxzd.com.maincostume.views.avtivity;

import android.view.View;
import android.widget.TextView;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.views.fragment.ProspectStartFragment;

public class ProspectStartActivity extends BaseActivity {

    private ProspectStartFragment mProspectStartFragment;

    @Override
    protected int bindLayout() {
        return R.layout.prospect_start_layout;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        initAppBar("勘察");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("基本信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is read from the field at tap time, by which point initView has
                // already assigned it below.
                mProspectStartFragment.showInfo();
            }
        });
        // Looked up from the layout by id; initData depends on this lookup having run first.
        mProspectStartFragment = (ProspectStartFragment) getSupportFragmentManager().findFragmentById(R.id.start_fragment);
    }

    @Override
    protected void initData() {
        super.initData();
        mProspectStartFragment.setData((AgendaItem) getIntent().getSerializableExtra("data"));
    }
}
