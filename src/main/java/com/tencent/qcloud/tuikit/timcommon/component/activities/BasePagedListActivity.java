/*
 * Runs a paged ListView screen: after the subclass sets the layout, it wires clicks and scrolling,
 * adds the optional header and a loading footer, creates the adapter over dataList and requests
 * the first page. Stopping a scroll at the last row requests the next page while no request is in
 * flight. Results arrive through onLoadFinish, which appends to or replaces dataList and takes the
 * page counters from the result, or through onLoadFailed, which rolls the page number back and
 * shows either the empty text or a toast. isLoading and isLoadMore carry the state between these
 * steps.
 */
package com.tencent.qcloud.tuikit.timcommon.component.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.PagedItemEntity;
import com.tencent.qcloud.tuikit.timcommon.component.action.BaseListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagedListActivity<E> extends BaseLightActivity {

    private View loadMoreView;
    protected View head;
    /**
     * Backs the adapter; on a fresh load it is replaced by the result's list and on a load-more it
     * is appended to.
     */
    protected List<E> dataList = new ArrayList<>();
    protected int pageNo = 1;
    protected int pageCount = 0;
    protected int pageSize = 20;
    protected boolean showEmpty = true;

    protected ListView listView;
    private TextView emptyView;
    /**
     * List position of the last visible row, counting header rows, updated on every scroll
     * callback.
     */
    private int lastItem;
    /**
     * True from a load-more request until its result or failure arrives; it blocks further
     * load-more requests.
     */
    private boolean isLoading;
    private boolean isLoadMore;
    private OnListScrollListener mListOnScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        onViewCreated();
    }

    private void onViewCreated() {
        // Inflated with no parent so it can be added and removed as a list footer.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.base_paged_item_footer, null);
        emptyView = findViewById(R.id.tv_empty);
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BasePagedListActivity.this.onListItemClick((ListView) adapterView, view, i, l);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads more only when scrolling stops with the last visible row at or past the
                // last data index: with a header, 20 items, first visible 12 and 9 visible,
                // lastItem is 20, which passes 20 - 1 = 19.
                if (lastItem >= dataList.size() - 1) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        onloadMore();
                    }
                }
                onPageScrollStateChanged(absListView, scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (null != mListOnScrollListener) {
                    mListOnScrollListener.onListScroll(firstVisibleItem);
                }
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // The header must exist before configureList, which adds it.
        head = initHeadView();
        configureList(this, getListView());
        loadData(this);
    }

    public abstract String getEmptyString();

    protected void onPageScrollStateChanged(AbsListView absListView, int scrollState) {}

    protected void onloadMore() {
        if (isLoading) {
            return;
        }
        // No pages remain, so the footer is removed and no request is made; pageCount stays 0
        // until the first result arrives, so this also holds before any page has loaded.
        if (pageNo >= pageCount) {
            isLoading = false;
            listView.removeFooterView(loadMoreView);
            return;
        }
        getListAdapter().notifyDataSetChanged();
        isLoadMore = true;
        isLoading = true;
        // pageNo is raised before loadData so the request reads the next page; onLoadFailed lowers
        // it again on failure.
        pageNo++;
        loadData(this);
    }

    protected void configureList(Context context, ListView listView) {
        // Header and footer are added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter, which getListAdapter unwraps.
        if (head != null) listView.addHeaderView(head);

        // Android创建一个footer
        listView.addFooterView(loadMoreView);
        listView.setAdapter(createAdapter(dataList));
    }

    protected void loadFinish(PagedItemEntity<E> pagedItemEntity) {}

    protected BasePagedListActivity<E> setListAdapter(final BaseListItemAdapter<E> adapter) {
        if (this.listView != null) {
            this.listView.setAdapter(adapter);
        }

        return this;
    }

    protected BaseListItemAdapter<E> getListAdapter() {

        // Returns the subclass adapter with any header wrapper removed, or null when there is no
        // list or no adapter of that type.
        if (this.listView != null && this.listView.getAdapter() != null) {
            if (this.listView.getAdapter() instanceof HeaderViewListAdapter) {
                return (BaseListItemAdapter<E>) ((HeaderViewListAdapter) this.listView.getAdapter())
                        .getWrappedAdapter();
            } else if (this.listView.getAdapter() instanceof BaseListItemAdapter) {
                return (BaseListItemAdapter<E>) this.listView.getAdapter();
            }
        }
        return null;
    }

    public ListView getListView() {
        return this.listView;
    }

    protected void refresh() {
        // A refresh replaces rather than appends and starts again at page 1; isLoading is left as
        // it was.
        this.isLoadMore = false;
        this.pageNo = 1;
        loadData(this);
    }

    public void onListItemClick(ListView listView, View view, int position, long id) {
        itemClick(listView, view, position, id);
    }

    protected abstract void loadData(Activity activity);

    protected abstract View initHeadView();

    protected abstract BaseListItemAdapter<E> createAdapter(final List<E> list);

    protected abstract void itemClick(ListView listView, View view, int position, long id);

    protected abstract void setContentView();

    public void hideLoadMoreView() {
        if (loadMoreView != null) loadMoreView.setVisibility(View.GONE);
    }

    public void showLoadMoreView() {
        if (loadMoreView != null) loadMoreView.setVisibility(View.VISIBLE);
    }

    protected void onLoadFinish(PagedItemEntity<E> result) {
        // loadFinish runs first, even for a result with a null list.
        loadFinish(result);
        List<E> list = result.getList();
        if (list == null) {
            // A null list counts as a network error, which onLoadFailed handles like any other.
            onLoadFailed("网络异常");
            return;
        }
        this.isLoading = false;

        // The page numbers in the result override the local count: a result with currPage 3 and
        // totalPage 3 makes the check below remove the footer.
        this.pageNo = result.currPage;
        this.pageCount = result.totalPage;

        if (this.isLoadMore) {
            this.dataList.addAll(list);
        } else {
            // The result's list object itself becomes dataList, so later appends go into it.
            this.dataList = list;
        }

        if (getListAdapter() != null) getListAdapter().setItems(this.dataList);

        // An empty page shows the subclass's empty text; isLoading is already false here, so
        // pageNo is not rolled back.
        if (null == this.dataList || this.dataList.size() == 0) {
            onLoadFailed(getEmptyString());
        } else {
            setListShown(true);
        }

        if (this.pageNo >= this.pageCount) {
            listView.removeFooterView(loadMoreView);
        }
    }

    protected void onLoadFailed(String message) {
        // A failed load-more lets the next scroll ask for the same page again.
        if (this.isLoading) {
            this.isLoading = false;
            // A load-more that raised pageNo from 2 to 3 and failed brings it back to 2.
            this.pageNo--;
        }

        // With showEmpty off, a failure only resets the loading state and shows nothing.
        if (!showEmpty) {
            return;
        }

        // With no data the message replaces the empty view's text, which is kept when the message
        // is empty, and the list hides; with data on screen the message shows as a long toast
        // instead.
        if (null == this.dataList || this.dataList.size() <= 0) {
            if (!TextUtils.isEmpty(message)) {
                emptyView.setText(message);
            }
            setListShown(false);
        } else {
            ToastUtil.toastLongMessage(message);
        }
    }

    protected void setListShown(boolean b) {
        if (b) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener gets the first visible position on every scroll callback, before lastItem is
     * updated.
     */
    public void setOnListScrollListener(OnListScrollListener listener) {
        mListOnScrollListener = listener;
    }

    public interface OnListScrollListener {
        void onListScroll(int firstVisibleItem);
    }
}
