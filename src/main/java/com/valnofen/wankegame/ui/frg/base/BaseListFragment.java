/*
 * Base for paged list screens: a RecyclerView fed by a subclass-made MultiItemAdapter, a
 * SmartRefreshLayout for pull-to-refresh, and a StateView for loading, empty and retry pages.
 * Requests go out from loadData through a ListPresenter, with the URL, parameters, model class and
 * POST or GET chosen by subclass hooks. Results come back through showList, showEmptyData,
 * showLoadFailed and finishRefresh. pageIndex is the state both sides share: the request paths set
 * it, and the callbacks read it to decide between replacing and appending. The first request is
 * made from afterViewCreated.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.base.BaseItemModel;
import com.valnofen.wankegame.mvp.model.base.IBaseListModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.base.ListPresenter;
import com.valnofen.wankegame.mvp.view.base.ListView;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.widget.loadmore.CustomLoadMoreView;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 基类列表Fragment<br>
 *
 * @param <T> item数据类型
 * @param <U> 列表数据类型
 */
public abstract class BaseListFragment<T extends BaseItemModel, U extends IBaseListModel<T>> extends BasePresenterFragment implements ListView<T> {
    private static final String TAG = "BaseListFragment";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * showList and showEmptyData clear this list on a first-page result, and showLoadFailed reads
     * its size to decide whether the retry page covers the screen.
     */
    protected List<T> items = new ArrayList<>();
    MultiItemAdapter<T> adapter;
    /**
     * Pages start at 1. refreshData resets to 1, loadNextPage increments before requesting, and a
     * failed later page steps back. The callbacks treat 1 as a first-page result.
     */
    protected int pageIndex = 1;

    @Override
    protected BasePresenter createPresenter() {
        // Subclasses customise the presenter by overriding createListPresenter; loadData casts it
        // back to ListPresenter.
        return createListPresenter();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public StateView getStateView() {
        return mStateView;
    }

    public MultiItemAdapter<T> getAdapter() {
        return adapter;
    }

    //请求数据成功回调
    @Override
    public void showList(IBaseListModel<T> model) {
        LogUtils.logError(TAG, "onGetDataSuccess");
        mStateView.showContent();
        List<T> data = model.getDataList();
        // A non-empty result clears items, re-enables load-more and calls onDataRefreshed only on
        // the first page, then appends to the adapter on every page. For example, pageIndex 1
        // takes the clearing branch and pageIndex 3 skips it.
        if (null != data && data.size() > 0) {
            if (pageIndex <= 1) {
                items.clear();
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);//设置可以加载更多
                onDataRefreshed(model);
            }
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            // A null or empty data list on any page ends load-more.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showToast(String message) {
        toastMessage(message);
    }

    //获取到空数据回调
    @Override
    public void showEmptyData() {
        LogUtils.logError(TAG, "onGetEmptyData");
        mStateView.showContent();
        // Only an empty first page shows the empty page and clears the list; an empty later page
        // keeps the rows already loaded. The footer ends with the negation of isShowEndView, so
        // the default true passes false.
        if (pageIndex == 1) {
            mStateView.showEmpty();
            items.clear();
            adapter.notifyDataSetChanged();
        }
        adapter.loadMoreEnd(!isShowEndView());
    }

    @Override
    public void finishRefresh() {
        // Closes the pull-to-refresh header after a 300 ms delay.
        mSmartRefreshLayout.finishRefresh(300);
    }

    @Override
    public void showLoadFailed() {
        LogUtils.logError(TAG, "onGetDataFailed");
        // The retry page appears only when nothing is listed yet, or before an adapter exists.
        // With rows on screen, a failure leaves them visible.
        if (null != adapter) {
            if (items.size() <= 0) {
                mStateView.showRetry();
            }
        } else {
            mStateView.showRetry();
        }
        // Only later pages report the failure on the load-more footer. The failed page is asked
        // for again when the footer retries.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    protected ListPresenter<T, U> createListPresenter() {
        return new ListPresenter<>(activity, this);
    }


    @Override
    protected void initViews() {
        setupLayoutManager();
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        // The cast relies on the RecyclerView's item animator being a SimpleItemAnimator. Turning
        // off change animations redraws changed rows in place without the cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        adapter.setLoadMoreView(createLoadMoreView());//重置加载更多View
        // Retrying from the error page restarts at page 1.
        mStateView.setOnRetryClickListener(() -> refreshData());
        mStateView.setEmptyViewVisible(isEmptyViewVisible());//是否显示空页面
        // Without this listener the footer never asks for more pages.
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(() -> loadNextPage());
        }
        //初始化刷新组件
        mSmartRefreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.common_bg_color));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // The loading page stays until a callback switches the StateView.
        mStateView.showLoading();
        setupErrorView();
    }

    protected void setupErrorView() {
        mStateView.setOnInflateListener((id, view) -> {
            // The error text is set only when the RETRY page inflates, the one holding
            // tv_error_msg.
            if (id == StateView.RETRY) {
                TextView errorTips = view.findViewById(R.id.tv_error_msg);
                errorTips.setText(getErrorMessage());
            }
        });
    }

    protected LoadMoreView createLoadMoreView() {
        return new CustomLoadMoreView();
    }

    @Override
    protected void afterViewCreated() {
        loadData();
    }

    protected void setupLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * @param spanCount 列数
     */
    protected void setupGridLayout(int spanCount) {
        // Uses 13 dp, converted to pixels, as the default spacing.
        setupGridLayoutWithSpacing(spanCount, ScreenUtils.dpToPx(activity, 13.0F));
    }

    protected void setupGridLayoutWithSpacing(int spanCount, int space) {
        // Every call adds its own decoration to the RecyclerView before setting the grid manager.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
    }

    //网格Item分割线
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        /**
         * When false, headerCount grows by one, so the first position after the headers gets no
         * offsets.
         */
        boolean includeEdge = true;

        public SpaceItemDecoration() {
            this.spacing = 20;
        }

        public SpaceItemDecoration(int spacing, boolean includeEdge) {
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        private SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        private int getSpanCount(RecyclerView parent) {
            // 列数
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int spanCount = getSpanCount(parent);
            // Columns come from the raw adapter position, which counts header rows. So with one
            // header and two or more columns, the first data item gets the column 1 offsets.
            int childPosition = parent.getChildAdapterPosition(view);
            int itemCount = adapter.getData().size();
            int headerCount = adapter.getHeaderLayoutCount();
            if (!includeEdge) {
                headerCount += 1;
            }
            // Only positions in the data range after the headers are padded; headers, footers and
            // the load-more view keep zero offsets.
            if (childPosition >= headerCount && childPosition < itemCount + headerCount) {
                // item top
                outRect.top = spacing;
                // item left
                int column = childPosition % spanCount;
                if (column == 0) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                } else if (column == 1) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        }
    }

    //刷新数据
    protected void refreshData() {
        // The reset happens before loadData, so both the request and its callbacks see page 1.
        pageIndex = 1;
        loadData();
    }

    /**
     * Only the adapter's load-more listener calls this.
     */
    private void loadNextPage() {
        pageIndex++;
        loadData();
    }

    protected void loadData() {
        // A fresh map is built for each request and filled by the subclass. isPostRequest defaults
        // to true, so postList is used unless it is overridden.
        Map<String, String> params = new HashMap<>();
        addRequestParams(params);
        if (isPostRequest()) {
            ((ListPresenter) presenter).postList(getListUrl(), params, getModelClass());
        } else {
            ((ListPresenter) presenter).fetchList(getListUrl(), params, getModelClass());
        }
    }

    protected abstract MultiItemAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    public abstract Class<U> getModelClass();

    protected abstract String getListUrl();

    protected abstract void addRequestParams(Map<String, String> params);

    /**
     * Hook run on each non-empty first-page result, before its rows are appended.
     */
    protected void onDataRefreshed(IBaseListModel<T> model) {

    }

    protected boolean isEmptyViewVisible() {
        return true;
    }

    //是否显示下拉加载更多尾部
    protected boolean isShowEndView() {
        return true;
    }

    //获取数据失败错误信息
    protected String getErrorMessage() {
        return "获取数据失败，点击刷新~";
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isPostRequest() {
        return true;
    }

}
