/*
 * Wraps the first ListView child found after inflation and takes over its scroll listener.
 * Scrolling onto the last row fires onReachEnd, which calls tryToLoadMore. tryToLoadMore asks the
 * LoadMoreHandler for a page, and the handler must answer with loadMoreFinish or loadMoreError.
 * The flags isLoading, hasMore, listEmpty and loadError carry state between these calls and gate
 * the next load. A LoadMoreUIHandler, by default DefaultFooterView, mirrors each step in the
 * footer.
 */
package com.fenvenix.app.view.ptrlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds a ListView (its child in the layout) and asks the LoadMoreHandler for the next page when
 * the list is scrolled to its last row. A footer at the end of the list shows the load state and
 * retries a failed or waiting load when tapped.
 */
public class LoadMoreListViewContainer extends FrameLayout implements LoadMoreContainer {

    private ListView listView;
    private FrameLayout footerHolder;
    private View footerView;
    /**
     * Kept so a footer view set later takes the last requested visibility.
     */
    private boolean showFooterTips = true;

    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;
    private AbsListView.OnScrollListener onScrollListener;

    private boolean showLoadingForFirstPage;
    private boolean isLoading;
    /**
     * Starts false, so no load runs until loadMoreFinish reports more pages, unless the first page
     * comes through setShowLoadingForFirstPage.
     */
    private boolean hasMore;
    private boolean listEmpty = true;
    private boolean loadError;
    /**
     * Whether the last onScroll saw the end, so reaching the end fires once per arrival rather
     * than on every scroll frame.
     */
    private boolean atEnd;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                break;
            }
        }
        if (listView == null) {
            return;
        }
        // This replaces any listener set on the list directly, so other code has to pass its
        // listener through setOnScrollListener, which is called first here.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Stopping at the end tries again, e.g. once a finished load has made more pages
                // available.
                if (scrollState == SCROLL_STATE_IDLE && atEnd) {
                    onReachEnd();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Counts only data rows; items > 0 keeps an empty list from counting as at its
                // end.
                int items = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                // The last visible position reaches the row before the last, i.e. the footer
                // holder or the last data row. With 22 items and one footer, first 12 and 9
                // visible gives 21 >= 21.
                boolean end = items > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                boolean reached = end && !atEnd;
                atEnd = end;
                if (reached) {
                    onReachEnd();
                }
            }
        });
    }

    /**
     * Puts the built-in footer, a line of text telling the load state, at the end of the list.
     */
    public void useDefaultHeader() {
        DefaultFooterView footer = new DefaultFooterView(getContext());
        // setLoadMoreView returns early when no ListView was found, but the footer still becomes
        // the UI handler.
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    /**
     * Shows or hides the footer's text.
     */
    public void showFooterTips(boolean show) {
        showFooterTips = show;
        if (footerView != null) {
            footerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    /**
     * The view goes into a holder added as the list's footer, so that hiding it leaves no gap.
     */
    @Override
    public void setLoadMoreView(View view) {
        // Only works after onFinishInflate has found the list.
        if (listView == null) {
            return;
        }
        if (footerHolder == null) {
            footerHolder = new FrameLayout(getContext());
            // Added once and not selectable; later calls only swap the view inside.
            listView.addFooterView(footerHolder, null, false);
        }
        footerHolder.removeAllViews();
        footerView = view;
        footerHolder.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setVisibility(showFooterTips ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap calls tryToLoadMore directly, skipping the loadError check in onReachEnd,
                // so this is how a failed load is retried.
                tryToLoadMore();
            }
        });
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoad) {
    }

    /**
     * Allows a load while the list is still empty, so the first page can come through load-more.
     */
    @Override
    public void setShowLoadingForFirstPage(boolean show) {
        showLoadingForFirstPage = show;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // Clearing isLoading lets a later tap try again, while loadError stops scrolling from
        // retrying on its own.
        isLoading = false;
        loadError = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean canLoadMore) {
        loadError = false;
        // listEmpty is read again by tryToLoadMore when deciding whether a first-page load is
        // allowed.
        listEmpty = emptyResult;
        isLoading = false;
        hasMore = canLoadMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, canLoadMore);
        }
    }

    /**
     * After a failed load, only a tap on the footer tries again.
     */
    private void onReachEnd() {
        if (!loadError) {
            tryToLoadMore();
        }
    }

    private void tryToLoadMore() {
        // If the handler never calls loadMoreFinish or loadMoreError, this stays true and every
        // later load is refused.
        if (isLoading) {
            return;
        }
        // Without more pages, a load is allowed only while the list is empty and
        // setShowLoadingForFirstPage(true) was called; in the starting state, hasMore false and
        // listEmpty true, that is the only way a load begins.
        if (!hasMore && !(listEmpty && showLoadingForFirstPage)) {
            return;
        }
        isLoading = true;
        loadError = false;
        if (loadMoreUIHandler != null) {
            // The UI is told first, so a handler that calls loadMoreFinish within onLoadMore
            // leaves the finished text showing rather than the loading text.
            loadMoreUIHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    private static class DefaultFooterView extends TextView implements LoadMoreUIHandler {

        DefaultFooterView(Context context) {
            super(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setText("上拉加载更多");
        }

        @Override
        public void onLoading(LoadMoreContainer container) {
            setText("加载中...");
        }

        @Override
        public void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean isHasMore) {
            // More pages take priority over an empty result when choosing the text.
            if (isHasMore) {
                setText("上拉加载更多");
            } else if (isEmpty) {
                setText("暂无数据");
            } else {
                setText("已经全部加载完毕");
            }
        }

        @Override
        public void onWaitToLoadMore(LoadMoreContainer container) {
        }

        @Override
        public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
            // A null message falls back to a default text; the retry hint is appended either way.
            setText((errorMessage == null ? "加载失败" : errorMessage) + "，点击重试");
        }
    }
}
