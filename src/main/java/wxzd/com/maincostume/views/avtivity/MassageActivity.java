/*
 * Shows a list of messages fetched through the presenter and opens a detail screen for a tapped
 * item. initData shows a loading dialog and requests the messages. success or error closes the
 * dialog and either fills the list, sets an empty view, or shows a toast. A tap passes the chosen
 * MassageItem, serialized under the key "data", to MassageDetailActivity.
 */
package wxzd.com.maincostume.views.avtivity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.MassageAdapter;
import wxzd.com.maincostume.dagger.component.DaggerMassageComponent;
import wxzd.com.maincostume.dagger.module.MassageModule;
import wxzd.com.maincostume.dagger.present.MassagePresent;
import wxzd.com.maincostume.dagger.view.MassageView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.MassageItem;
import wxzd.com.maincostume.utils.ToastUtil;

public class MassageActivity extends BaseActivity<MassagePresent> implements MassageView, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private MassageAdapter mMassageAdapter;
    @Inject
    MassagePresent mMassagePresent;
    @Override
    protected int bindLayout() {
        return R.layout.massage_layout;
    }

    @Override
    protected void injectComponent() {
        // Builds the component with this activity as the view for MassageModule and injects
        // mMassagePresent.
        DaggerMassageComponent.builder().appComponent(getAppComponent()).massageModule(new MassageModule(this)).build().inject(this);
    }

    @Override
    protected void initView() {
        initAppBar("消息提示");
        mRecyclerView = findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mMassageAdapter = new MassageAdapter(this);
        mRecyclerView.setAdapter(mMassageAdapter);
        mMassageAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
        // The request goes through the base class's presenter field; the result returns through
        // success or error.
        presenter.getMassage();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void success(Response<BaseData<MassageItem>> massageBeanResponse) {
        dismissLoadingDialog();
        // A null or empty content list shows the "no data" empty view instead of list rows.
        if (massageBeanResponse.getResults().getContent() !=null && massageBeanResponse.getResults().getContent().size() >0){
            mMassageAdapter.setNewData(massageBeanResponse.getResults().getContent());
        }else{
            mMassageAdapter.setEmptyView(showEmptyView(0,"暂无数据"));
        }
    }

    @Override
    public void error(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the list set in success.
        MassageItem massageItem = mMassageAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The key "data" must match the key MassageDetailActivity reads.
        bundle.putSerializable("data",massageItem);
        startActivity(MassageDetailActivity.class,bundle);
    }
}
