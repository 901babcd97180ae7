/*
 * A panel of past order-search words shown as clickable tags, hidden while the list is empty. The
 * constructor loads each non-empty word stored in OrderSearchHistoryTable into historyWords, which
 * the TextListAdapter displays. addHistory and the clear button change that list and hand it back
 * to the adapter, and updateVisibility then shows or hides the whole view. Tag clicks go to a
 * SearchHistoryTagListener bound to this view.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltetia.common.database.table.OrderSearchHistoryTable;
import com.weltetia.common.entity.show.OrderSearchHistory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.ordercenter.common.NewCloudTagLayout;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.TextListAdapter;

import java.util.ArrayList;

/**
 * 订单历史搜索记录View
 *
 */
public class SearchHistoryView extends RelativeLayout {
    public interface HistoryClickListener {
        void onHistoryClick(String key, int position);
    }

    HistoryClickListener historyListener;

    private NewCloudTagLayout tagLayout;
    private ImageView clearButton;
    private TextListAdapter adapter;
    ArrayList<String> historyWords;

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.au, this);

        // The view starts hidden; updateVisibility at the end of the constructor decides whether
        // it shows.
        setVisibility(GONE);

        tagLayout = findViewById(R.id.gz);
        clearButton = findViewById(R.id.bs);
        historyWords = new ArrayList<>();
        ArrayList<OrderSearchHistory> list = OrderSearchHistoryTable.getAllSearchHistory();

        // Null entries and empty words from the table are skipped.
        for (OrderSearchHistory history : list) {
            if (history != null && !TextUtils.isEmpty(history.getWord())) {
                historyWords.add(history.getWord());
            }
        }


        tagLayout.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept while a finger is down on the tags, and allows
                // it again on release. Returning false keeps tag clicks working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        adapter = new TextListAdapter(getContext(), historyWords);
        tagLayout.setOnTagClickListener(new SearchHistoryTagListener(this));
        tagLayout.setAdapter(adapter);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory(SearchHistoryView.this);
            }
        });

        updateVisibility();
    }

    /**
     * Clears both the stored table and the in-memory list, so the view stays hidden until
     * addHistory adds a word.
     */
    static void clearHistory(SearchHistoryView view) {
        OrderSearchHistoryTable.deleteAllHistory();
        view.historyWords.clear();
        view.adapter.setItems(view.historyWords);
        view.updateVisibility();
    }

    private void updateVisibility() {
        if ((historyWords != null && historyWords.size() > 0)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void addHistory(String word) {
        // Blank or whitespace-only words are ignored. Other words are kept untrimmed.
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(word.trim())) {
            return;
        }

        // Moves an existing word to the front instead of adding a duplicate: with [a, b, c],
        // adding b gives [b, a, c]. The loop breaks right after the removal, before the iterator
        // advances.
        if (historyWords != null && historyWords.size() > 0) {
            for (String historyWord : historyWords) {
                if (word.equals(historyWord)) {
                    historyWords.remove(historyWord);
                    break;
                }
            }
            historyWords.add(0, word);
        } else {
            historyWords = new ArrayList<>();
            historyWords.add(word);
        }


        // Only the in-memory list and the adapter change here; nothing is written to
        // OrderSearchHistoryTable.
        adapter.setItems(historyWords);
        updateVisibility();
    }

    public void setOnHistoryClickListener(HistoryClickListener listener) {
        this.historyListener = listener;
    }
}
