/*
 * Shows a paged list of PauseData records in a pull-to-refresh RecyclerView and keeps a tab count
 * in the parent OrderFragment up to date. Each load builds a query from getRequireMap plus any
 * filter set through setSearchMap and passes it to presenter.pause. pauseSuccess then replaces the
 * rows or appends to them, depending on whether pageIndex is 0. pageIndex is the shared cursor:
 * onResume, the tab becoming visible, pull-to-refresh and a new filter all reset it to 0. Only a
 * full page of 10 rows advances it and keeps load-more on.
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
import wxzd.com.maincostume.adapter.PauseAdapter;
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

public class PauseFragment extends BaseFragment<AgendaPresent> implements BaseQuickAdapter.OnItemClickListener, AgendaView
{
    @Inject
    AgendaPresent mAgendaPresent;

    private RecyclerView mRecyclerView;
    private PauseAdapter mAgendaAdapter;
    private SmartRefreshLayout mSwipeRefresh;
    /**
     * Next page number to request; 0 also tells pauseSuccess to replace the adapter's rows rather
     * than append to them.
     */
    protected int pageIndex;

    /**
     * Limits the blocking loading dialog to the first onResume; later resumes reload without it.
     */
    private boolean first = true;

    @Override
    protected int getLayoutResID()
    {
        return R.layout.agenda_layout;
    }


    @Override
    protected void injectComponent()
    {
        // Builds the component around an AgendaModule that holds this fragment as its view, then
        // fills the @Inject fields.
        DaggerAgendaComponent.builder().appComponent(getAppComponent()).agendaModule(new AgendaModule(this)).build().inject(this);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Every return to the foreground restarts from page 0, so the reloaded rows replace the
        // old ones instead of piling onto them.
        pageIndex=0;
        if (first)
        {
            showLoadingDialog();
            first = false;
        }
        searchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the tab turns visible while the fragment is already resumed; a
        // fragment that is not yet resumed gets its load from onResume instead.
        if (isVisibleToUser && isResumed())
        {
            pageIndex=0;
            searchData();
        }
    }




    @Override
    protected void initViews(View view, Bundle savedInstanceState)
    {
        mRecyclerView = view.findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAgendaAdapter = new PauseAdapter(getContext());
        mRecyclerView.setAdapter(mAgendaAdapter);

        mSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshLoadMoreListener(getRefreshListener());
    }

    /**
     * Closes whichever indicator is running: the pull-down refresh when the state is Refreshing,
     * otherwise the load-more footer.
     */
    public void finishRefresh()
    {
        if (mSwipeRefresh.getState() == RefreshState.Refreshing)
        {
            mSwipeRefresh.finishRefresh();
        }
        else
        {
            mSwipeRefresh.finishLoadMore();
        }
    }

    public boolean isrefresh()
    {
        return pageIndex == 0;
    }

    protected OnRefreshLoadMoreListener getRefreshListener()
    {
        return new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // pageIndex above 0 means at least one full page has arrived. Otherwise, or when
                // there is no network, the footer is just closed and no request is sent.
                if (pageIndex > 0)
                {
                    if (NetworkUtils.isConnected())
                    {
                        searchData();
                    }
                    else
                    {
                        mSwipeRefresh.finishLoadMore();
                    }
                }
                else
                {
                    mSwipeRefresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                pageIndex = 0;
                resetSearch();
                searchData();
            }
        };
    }

    private void resetSearch()
    {
    }

    private void searchData()
    {
        // getRequireMap builds a new map on each call, so pageNum always matches the current
        // pageIndex. searchMap entries are copied over it and replace any key with the same name.
        Map<String,String> map= getRequireMap();
        if(searchMap!=null)
        {
            map.putAll(searchMap);
        }
        presenter.pause(map);
    }


    private Map<String, String> searchMap;

    /**
     * The map is kept by reference and applied again to every later page; passing null removes the
     * filter. Resetting pageIndex makes the filtered result replace the current rows.
     */
    public void setSearchMap(Map<String, String> map)
    {
        searchMap = map;
        pageIndex = 0;
        searchData();
    }

    public Map<String,String> getRequireMap()
    {
        Map<String, String> map = new HashMap<>();
        // Example: after two full pages pageIndex is 2, so pageNum is "2". pageSize has to stay in
        // step with the size-10 check in pauseSuccess.
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "10");
        map.put("invalidFlg", "N");
        map.put("followType", "01");
        return map;
    }

    @Override
    protected void iniData()
    {

    }

    public void showListEmpty()
    {
        // The empty view is created once and kept on the adapter, so later calls do nothing.
        if (getAdapter().getEmptyView() == null)
        {
            View emptyView = showEmptyView(0, "暂无数据");
            getAdapter().setEmptyView(emptyView);
        }
    }

    private BaseQuickAdapter getAdapter()
    {
        return mAgendaAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {

    }

    @Override
    public void success(Response<BaseData<AgendaItem>> obj)
    {

    }

    @Override
    public void pauseSuccess(Response<BaseData<PauseData>> obj)
    {
        // The dialog and the active indicator are closed before any check, so a null response
        // still stops the spinner.
        dismissLoadingDialog();
        finishRefresh();
        if (null != obj && null != obj.getResults())
        {
            showListEmpty();
            // Casts the parent to OrderFragment and sets tab getTabPos() to the total element
            // count, so this fragment has to sit inside an OrderFragment.
            setTabText(obj);
            List<PauseData> list = obj.getResults().getContent();
            if (isrefresh())
            {
                mAgendaAdapter.setNewData(list);
            }
            else
            {
                mAgendaAdapter.addData(list);
            }
            // Example: 10 rows on page 0 turn load-more on and move pageIndex to 1. 7 rows turn it
            // off and leave pageIndex where it is.
            if (list != null && list.size() >= 10)
            {
                mSwipeRefresh.setEnableLoadMore(true);
                pageIndex++;
            }
            else
            {
                mSwipeRefresh.setEnableLoadMore(false);
            }
        }
        else
        {
            // A null response or null results leaves the rows unchanged and stops further paging.
            mSwipeRefresh.setEnableLoadMore(false);
        }
    }

    //设置数量
    private void setTabText(Response<BaseData<PauseData>> obj)
    {
        ((OrderFragment)getParentFragment()).setTabCount(getTabPos(),obj.getResults().getTotalElements());
    }


    @Override
    public void error(String msg)
    {
        dismissLoadingDialog();
        // pageIndex stays unchanged here, so the next load-more or refresh asks for the same page
        // again.
        finishRefresh();
        ToastUtil.showToast(msg);
    }

    public int getTabPos()
    {
        // Fixed tab slot in the parent OrderFragment whose counter this list updates.
        return 3;
    }
}
