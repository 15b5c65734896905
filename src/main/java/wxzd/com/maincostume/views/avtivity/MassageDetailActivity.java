/*
 * Shows one message passed in the "data" extra (order number, type, time and text); the confirm
 * button closes the screen. initData fills the TextViews bound in initView, so initView must run
 * first.
 */
package wxzd.com.maincostume.views.avtivity;

import android.view.View;
import android.widget.TextView;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.MassageItem;

public class MassageDetailActivity extends BaseActivity implements View.OnClickListener {
    private MassageItem massageItem;
    private TextView mMassageContent, mMassageType, mMassageTime, mOrderNo, mSureSign;

    @Override
    protected int bindLayout() {
        return R.layout.massage_detail_layout;
    }

    @Override
    protected void initView() {
        initAppBar("消息提示");
        mOrderNo = findViewById(R.id.orderNo);
        mMassageType = findViewById(R.id.massage_type);
        mMassageTime = findViewById(R.id.massage_time);
        mMassageContent = findViewById(R.id.massage_content);
        mSureSign = findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        massageItem = (MassageItem) getIntent().getSerializableExtra("data");
        // If the extra is missing or not a MassageItem, the fields keep their layout defaults.
        if (massageItem != null){
            mOrderNo.setText(massageItem.getOrderNo());
            mMassageType.setText(massageItem.getMessageType());
            mMassageTime.setText(massageItem.getMessageTime());
            mMassageContent.setText(massageItem.getOrderMessage());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_sign:
                finish();
                break;
        }
    }
}
