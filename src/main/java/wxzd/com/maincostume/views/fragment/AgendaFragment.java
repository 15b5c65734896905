/*
 * A paged list of agenda orders shown in a pull-to-refresh RecyclerView, which opens an item's
 * activity when it is tapped. Resume, becoming visible, pull-to-refresh and setSearchMap all reset
 * pageIndex to 0 and call searchData. searchData builds request parameters from getRequireMap plus
 * any search overrides and hands them to the presenter. The presenter answers through success or
 * error. success replaces or appends rows depending on whether pageIndex is 0, and advances
 * pageIndex only after a full page of 10. Subclasses change the request filters and the tab index
 * by overriding getRequireMap and getTabPos.
 */
package wxzd.com.maincostume.views.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.AgendaAdapter;
import wxzd.com.maincostume.dagger.component.DaggerAgendaComponent;
import wxzd.com.maincostume.dagger.module.AgendaModule;
import wxzd.com.maincostume.dagger.present.AgendaPresent;
import wxzd.com.maincostume.dagger.view.AgendaView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseFragment;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.PauseData;
import wxzd.com.maincostume.utils.ToastUtil;

public class AgendaFragment extends BaseFragment<AgendaPresent> implements BaseQuickAdapter.OnItemClickListener, AgendaView {

    @Inject
    AgendaPresent mAgendaPresent;
    private RecyclerView mRecyclerView;
    private AgendaAdapter mAgendaAdapter;
    /**
     * Makes the loading dialog appear only on the first resume, so later resumes reload without
     * covering the screen.
     */
    private boolean first = true;
    private SmartRefreshLayout mSwipeRefresh;
    private Map<String, String> searchMap;
    /**
     * Page number sent as pageNum; 0 means a fresh load that replaces the list, and any higher
     * value means the next page is appended.
     */
    protected int pageIndex;

    @Override
    protected int getLayoutResID() {
        return R.layout.agenda_layout;
    }

    @Override
    protected void injectComponent() {
        // Builds the component with a module bound to this fragment as the view, then injects
        // mAgendaPresent.
        DaggerAgendaComponent.builder().appComponent(getAppComponent()).agendaModule(new AgendaModule(this)).build().inject(this);
    }

    @Override
    protected void iniData() {

    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAgendaAdapter = new AgendaAdapter(getContext());
        mRecyclerView.setAdapter(mAgendaAdapter);
        mSwipeRefresh = (SmartRefreshLayout) root.findViewById(R.id.swipeRefresh);
        mAgendaAdapter.setOnItemClickListener(this);
        mSwipeRefresh.setOnRefreshLoadMoreListener(getRefreshListener());
    }

    /**
     * Stops whichever gesture is running: the pull-down spinner if refreshing, otherwise the
     * load-more footer.
     */
    public void finishRefresh() {
        if (mSwipeRefresh.getState() == RefreshState.Refreshing) {
            mSwipeRefresh.finishRefresh();
        } else {
            mSwipeRefresh.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from the first page, so rows loaded earlier are replaced
        // rather than appended.
        pageIndex = 0;
        if (first) {
            showLoadingDialog();
            first = false;
        }
        searchData();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the tab becomes visible while the fragment is already resumed, so
        // hidden tabs do not fetch.
        if (isVisibleToUser && isResumed()) {
            pageIndex = 0;
            searchData();
        }
    }

    public boolean isrefresh(){
        return pageIndex==0;
    }

    protected OnRefreshLoadMoreListener getRefreshListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is above 0 only after a full page has arrived, so load-more before
                // that, or while offline, just closes the footer.
                if (pageIndex > 0) {
                    if (NetworkUtils.isConnected())
                        searchData();
                    else
                        mSwipeRefresh.finishLoadMore();
                } else {
                    mSwipeRefresh.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                    pageIndex = 0;
                    resetSearch();
                    searchData();
            }
        };
    }

    private void resetSearch() {

    }

    private void searchData() {
        // putAll replaces any default keys that also appear in searchMap, so search filters can
        // override values such as finishFlg.
        Map<String, String> map = getRequireMap();
        if (searchMap != null) {
            map.putAll(searchMap);
        }
        presenter.Agenda(map);
    }

    public void setSearchMap(Map<String, String> map) {
        searchMap = map;
        pageIndex = 0;
        searchData();

    }

    /**
     * Parameter set for this list. Subclasses replace it entirely, so a subclass does not inherit
     * these flags.
     */
    public Map<String, String> getRequireMap() {
        Map<String, String> map=new HashMap<String, String>();
        map.put("pageNum",""+pageIndex);
        map.put("pageSize","10");
        map.put("agentFlg","Y");
        map.put("finishFlg","N");
        map.put("invalidFlg","N");
        map.put("allOrderFlg","Y");
        map.put("appNoVerity","Y");
        return map;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AgendaItem agendaItem = (AgendaItem) adapter.getData().get(position);
        // Items flagged addRecordFlg "Y" show a toast instead of opening; other items open only
        // when getActivity returns a class.
        if("Y".equals(agendaItem.addRecordFlg)){
           ToastUtil.showToast("请联系示例技术支持，补录订单");
        }else if (agendaItem.getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", agendaItem);
            startActivity(agendaItem.getActivity(), bundle);
        }
    }

    public void showListEmpty() {
        // The empty view is created once and reused, so repeated successes do not stack new views.
        if (getAdapter().getEmptyView() == null) {
            View emptyView = showEmptyView(0, "暂无数据");
            getAdapter().setEmptyView(emptyView);
        }
    }

    private BaseQuickAdapter getAdapter() {
        return mAgendaAdapter;
    }

    @Override
    public void error(String string) {
        dismissLoadingDialog();
        finishRefresh();
        ToastUtil.showToast(string);
    }

    @Override
    public void success(Response<BaseData<AgendaItem>> response) {
        dismissLoadingDialog();
        finishRefresh();
        // A null response or null results leaves the rows as they were and turns load-more off.
        if (response != null && response.getResults() != null) {
            showListEmpty();
            setTabText(response);
            List<AgendaItem> list = response.getResults().getContent();
            // On a refresh (pageIndex 0) the rows are replaced; otherwise they are appended.
            if(isrefresh()){
                mAgendaAdapter.setNewData(list);
            }else{
                mAgendaAdapter.addData(list);
            }
            // Example: page 0 returns 10 rows, so load-more is enabled and pageIndex becomes 1. If
            // page 1 then returns 7 rows, load-more is disabled and pageIndex stays at 1.
            if (list != null && list.size() >= 10) {
                mSwipeRefresh.setEnableLoadMore(true);
                pageIndex++;
            } else {
                mSwipeRefresh.setEnableLoadMore(false);
            }
        }else{
            mSwipeRefresh.setEnableLoadMore(false);
        }
    }

    /**
     * The parent fragment must be an OrderFragment; any other parent causes a ClassCastException,
     * and no parent causes a NullPointerException.
     */
    private void setTabText(Response<BaseData<AgendaItem>> response) {
        ((OrderFragment) getParentFragment()).setTabCount(getTabPos(), response.getResults().getTotalElements());
    }

    /**
     * Index of the parent tab whose count this list updates; InstallOrderFragment returns 2.
     */
    public int getTabPos() {
        return 0;
    }

    @Override
    public void pauseSuccess(Response<BaseData<PauseData>> response) {

    }
}
