/*
 * A pull-to-refresh container whose scrolling child is a RecyclerView, pulled vertically. The base
 * class gets the child from createRefreshableView, which goes through the overridable
 * createRecyclerView. It calls isReadyForPullStart and isReadyForPullEnd to decide whether a pull
 * may start at either edge. Both checks handle StaggeredGridLayoutManager and LinearLayoutManager,
 * and they return false when the layout manager or adapter is missing or when anything throws.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

  public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * This is implemented so that a custom Layout can be created.
   */
  @TargetApi(Build.VERSION_CODES.DONUT)
  protected RecyclerView createRecyclerView(Context context) {
    return new RecyclerView(context);
  }

  @TargetApi(Build.VERSION_CODES.DONUT)
  @Override
  protected View createRefreshableView(Context context, AttributeSet attrs) {
    return createRecyclerView(context);
  }

  @Override
  public final Orientation getPullToRefreshScrollDirection() {
    return Orientation.VERTICAL;
  }
  /**
   * Ready when the last completely visible position is the adapter's last index. For an empty
   * adapter that index is −1, which matches RecyclerView.NO_POSITION when nothing is visible.
   */
  protected boolean isReadyForPullEnd() {
    RecyclerView tv = getRefreshableView();
    RecyclerView.LayoutManager lm = tv.getLayoutManager();
    if (lm == null || tv.getAdapter() == null) {
      return false;
    }
    try {
      int pos;
      RecyclerView.LayoutManager mgr = getRefreshableView().getLayoutManager();
      if(mgr instanceof StaggeredGridLayoutManager){
        StaggeredGridLayoutManager smgr = (StaggeredGridLayoutManager) mgr;
        // For a staggered grid, only the first span's result is used.
        int[] intArray =   smgr.findLastCompletelyVisibleItemPositions(new int[smgr.getSpanCount()]);
        pos = intArray[0];
      }else {
        // Any other layout manager type fails this cast, and the catch turns that into false.
        LinearLayoutManager llm = (LinearLayoutManager) getRefreshableView().getLayoutManager();
        pos =  llm.findLastCompletelyVisibleItemPosition();
      }

      if (pos == tv.getAdapter().getItemCount() - 1) {
        return true;
      }
    } catch (Throwable th) {}
    return false;
  }

  @Override
  protected boolean isReadyForPullStart() {
    RecyclerView tv = getRefreshableView();
    RecyclerView.LayoutManager lm = tv.getLayoutManager();
    if (lm == null || tv.getAdapter() == null) {
      return false;
    }

    try {
      View child = getRefreshableView().getChildAt(0);
      int childH = child == null ? 0 : child.getHeight();
      // The first laid-out child's height decides which visibility test applies.
      if (childH > getRefreshableView().getHeight()) {
        // child 的高度 > PTR View 高度，判断首个child顶部是否为0且首项可见
        int firstChildTop = child == null ? 0 :  child.getTop();
        boolean firstItemVisible;
        RecyclerView.LayoutManager mgr = getRefreshableView().getLayoutManager();
        if(mgr instanceof StaggeredGridLayoutManager){
          StaggeredGridLayoutManager smgr = (StaggeredGridLayoutManager) mgr;
          int[] intArray = smgr.findFirstVisibleItemPositions(new int[smgr.getSpanCount()]);
          firstItemVisible = intArray[0] == 0;
        }else {
          LinearLayoutManager llm = (LinearLayoutManager) getRefreshableView().getLayoutManager();
          firstItemVisible = llm.findFirstVisibleItemPosition() == 0;
        }

        // A first item taller than the list can never be completely visible. The test instead
        // needs its top at 0 while position 0 is the first visible one.
        return firstChildTop == 0 && firstItemVisible;
      } else {
        // child可见的高度小于等于tv高度时,判断firstItem是否完全可见
        RecyclerView.LayoutManager mgr = getRefreshableView().getLayoutManager();
        // With no children, the child height is 0 and this branch runs. The lookup then yields −1,
        // so an empty list is not ready.
        if(mgr instanceof StaggeredGridLayoutManager){
          StaggeredGridLayoutManager smgr = (StaggeredGridLayoutManager) mgr;
          int[] intArray =  smgr.findFirstCompletelyVisibleItemPositions(new int[smgr.getSpanCount()]);
          return intArray[0] == 0;
        }else {
          LinearLayoutManager llm = (LinearLayoutManager) getRefreshableView().getLayoutManager();
          return llm.findFirstCompletelyVisibleItemPosition() == 0;
        }
      }
    } catch (Throwable e) {
    }

    return false;
  }
}
