/*
 * Tracks the search list's scroll state in the activity's scrolling flag, which scrollToTop
 * checks. It also shows the back-to-top button once the list has scrolled past its first items;
 * only scrollToTop hides the button again.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class ScrollListener extends RecyclerView.OnScrollListener {
	final MyOrderSearchActivity activity;

	ScrollListener(MyOrderSearchActivity myOrderSearchActivity) {
		this.activity = myOrderSearchActivity;
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				// 停止滑动
				activity.scrolling = false;
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
			case RecyclerView.SCROLL_STATE_SETTLING:
				//拖动或者滑动中
				activity.scrolling = true;
				break;
		}
	}

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		// Reads the first visible position in the first span. If the cast or the lookup throws,
		// pos stays 0 and the button is left as it is.
		int pos = 0;
		try {
			StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
			int[] speedCol = new int[lm.getSpanCount()];
			pos = lm.findFirstVisibleItemPositions(speedCol)[0];
		} catch (Exception e) {
		}
		// Example: a first visible position of 6 shows the button, while 5 or less changes nothing
		// here.
		if (pos > 5 && activity.backToTopButton != null) {
			activity.backToTopButton.setVisibility(View.VISIBLE);
		}
	}
}
