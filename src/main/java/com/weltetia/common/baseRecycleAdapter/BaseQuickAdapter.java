/*
 * Adapter positions run as at most one header row, then one row per data item, then at most one
 * footer, so every data lookup subtracts getHeaderLayoutCount(). Binding the footer calls
 * autoLoadMore, which posts the listener's request. The caller then reports the page with
 * loadMoreComplete, loadMoreEnd or loadMoreFail, which clear loading so a later footer bind can
 * ask again.
 */
package com.weltetia.common.baseRecycleAdapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.weltetia.common.baseRecycleAdapter.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: an optional header row (the header views stacked),
 * one row per item bound by convert, and an optional load-more footer that asks its listener for
 * the next page when it comes into view.
 */
public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Reserved row types that onCreateViewHolder and onBindViewHolder test before handing any
     * other type to subclasses.
     */
    private static final int HEADER_VIEW = 0x00000111;
    private static final int LOADING_VIEW = 0x00000222;

    /**
     * Told when the footer asks for the next page.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    /**
     * Never null: both constructors and setNewData put an empty list in place of null.
     */
    private List<T> data;

    /**
     * Created by the first addHeaderView and shown as one row that stacks every header view
     * vertically.
     */
    private LinearLayout headerLayout;

    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    /**
     * loadMoreEnable switches the footer on or off, nextLoadEnable says whether the footer may ask
     * for another page, and loading is true from the posted request until the caller reports its
     * outcome.
     */
    private boolean loadMoreEnable;
    private boolean nextLoadEnable;
    private boolean loading;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
        this.data = new ArrayList<>();
    }

    public BaseQuickAdapter(List<T> data) {
        this.layoutResId = 0;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected abstract K createBaseViewHolder(View view);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Takes a data index, not an adapter position, and returns null outside the list instead
        // of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        // New data allows another page only when a listener is set, and the footer returns to its
        // default state.
        nextLoadEnable = loadMoreListener != null;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    // ---- header

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * Puts the view first among the headers, in place of the one there.
     */
    public void setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            addHeaderView(header);
            return;
        }
        headerLayout.removeViewAt(0);
        headerLayout.addView(header, 0);
        notifyDataSetChanged();
    }

    /**
     * 1 when the list has a header row, else 0.
     */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        // This turns load-more on but sets no LoadMoreView; without one getLoadMoreViewCount stays
        // 0 and no footer appears.
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The page came in; the footer asks again when shown.
     */
    public void loadMoreComplete() {
        // Ignored while no footer row exists, since getItemCount() - 1 would then not be the
        // footer.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        // The footer is always the last position: 1 header, 10 items and the footer give a count
        // of 12, the footer at 11.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * No more pages: the footer shows its end view.
     */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        // With nextLoadEnable false, autoLoadMore returns at once until setNewData,
        // loadMoreComplete or a new listener enables it again.
        nextLoadEnable = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * The page failed: the footer shows its failed view, a tap asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        // The footer's click handler later sets the status back to default, and the next bind
        // requests again.
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getItemCount() - 1);
    }

    private int getLoadMoreViewCount() {
        // All conditions must hold; an empty list has no footer, so a first page is never
        // requested through it.
        if (loadMoreListener == null || !loadMoreEnable || loadMoreView == null || data.isEmpty()) {
            return 0;
        }
        return 1;
    }

    private void autoLoadMore() {
        // Only a footer in default status starts a request; the loading flag below also keeps
        // repeated binds from posting it twice.
        if (!nextLoadEnable || loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!loading) {
            loading = true;
            // Asked after the binding pass, since the listener changes the list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        // With a header and 10 items, position 3 asks for data index 2, while position 11 is past
        // the data and gets LOADING_VIEW.
        return index < data.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    /**
     * View type of the item at this data index.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // The one header layout serves every header holder, and a view with a parent cannot be
            // added elsewhere, so it leaves its old parent first.
            ViewParent oldParent = headerLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(headerLayout);
            }
            return createBaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(getItemView(loadMoreView.getLayoutId(), parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap matters only after loadMoreFail: the status resets and the rebind of
                    // the footer requests the page again.
                    if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getItemCount() - 1);
                    }
                }
            });
            return holder;
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            // Runs before convert so the footer is drawn with the loading status it may have just
            // set.
            autoLoadMore();
            loadMoreView.convert((BaseViewHolder) holder);
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /**
     * The header and footer rows take the full width of a staggered grid.
     */
    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if ((viewType == HEADER_VIEW || viewType == LOADING_VIEW)
                && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
