/*
 * Lays out the adapter's tag views left to right and wraps to a new row when a tag no longer fits;
 * spacing, a row cap and right alignment come from CloudTagConfiguration. setAdapter builds the
 * child views through refreshViews and registers an observer that rebuilds them whenever the
 * adapter reports a change. onMeasure counts rows and stores singleColumnWidth, which onLayout
 * reads as its starting left offset, so layout depends on the measure pass before it.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltetia.common.tagcloud.CloudTagConfiguration;

/**
 * 标签云布局，按行自动排列适配器提供的标签
 */
public class NewCloudTagLayout extends ViewGroup {

    private BaseAdapter adapter;
    private OnTagClickListener itemClickListener;
    private int singleColumnWidth;
    private int lineSpacing;
    private int tagSpacing;
    private int columnSize;
    private AdapterDataObserver dataObserver;
    private boolean rightAligned;

    /**
     * 构造
     */
    public NewCloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readConfiguration(context, attrs);
    }

    public NewCloudTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readConfiguration(context, attrs);
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // Old children are always cleared first. Views are built fresh each time, with
        // no convertView reuse.
        removeAllViews();
        if (null != adapter && adapter.getCount() != 0) {
            View child;
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // Views come from getView with no convertView and no parent, and each click
                // reports the adapter position captured when the view was built.
                child = adapter.getView(i, null, null);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != itemClickListener) {
                            itemClickListener.onTagClick(position);
                        }
                    }
                });
                // Returning false leaves long presses unconsumed.
                child.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
                addView(child);
            }
        }
    }

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * 读取配置
     */
    private void readConfiguration(Context context, AttributeSet attrs) {
        CloudTagConfiguration configuration = new CloudTagConfiguration(context, attrs);
        lineSpacing = configuration.getLineSpacing();
        tagSpacing = configuration.getTagSpacing();
        // columnSize caps how many rows onMeasure counts; a value of 0 or less means no cap.
        columnSize = configuration.getColumnSize();
        rightAligned = configuration.isRight();
    }

    /**
     * 设置数据适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // Only the first adapter is accepted and later calls are ignored, so it can't be replaced.
        // That first adapter must be non-null, because the observer is registered on it right
        // away.
        if (this.adapter == null) {
            this.adapter = adapter;
            if (dataObserver == null) {
                dataObserver = new AdapterDataObserver();
                this.adapter.registerDataSetObserver(dataObserver);
            }
            refreshViews();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.itemClickListener = listener;
    }

    /* 以下为自动排列start */

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        // These are plain ViewGroup.LayoutParams built from XML, so only width and height are read
        // and margins aren't supported.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Width comes only from an EXACTLY spec, because resolveSize(0, …) yields 0 under AT_MOST or
     * UNSPECIFIED. Height is padding plus the row count times the tallest child measured, plus
     * lineSpacing between rows; for example, 2 rows of 40px with 8px spacing and no padding give
     * 88.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //接受传过来的宽度
        int selfWidth = ViewGroup.resolveSize(0, widthMeasureSpec);
        //获取父容器在水平和垂直方向上的内边距
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int contentWidth = selfWidth - paddingLeft;
        int availableWidth = contentWidth - paddingRight;
        int rightWidth = 0;
        int tempRowHeight = 0;
        int rowCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            LayoutParams childLayoutParams = child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, childLayoutParams.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childLayoutParams.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            //保证每周期每一行里面的最大一个值作为行高
            tempRowHeight = Math.max(childHeight, tempRowHeight);
            // rightWidth is the room left on the current row, and a tag fits only if that room
            // exceeds its width plus tagSpacing. For example, with availableWidth 300, tagSpacing
            // 10 and three 100px tags, row 1 leaves 200 and then 90, and the third tag starts row
            // 2.
            if (rightWidth > childWidth + tagSpacing) {
                rightWidth -= childWidth + tagSpacing;
            } else {
                rowCount++;
                // When a new row would exceed columnSize, the row count is rolled back and the
                // remaining children are left unmeasured.
                if (columnSize > 0 && rowCount > columnSize) {
                    rowCount--;
                    break;
                }
                //换行后重新计算剩余宽度
                rightWidth = availableWidth - childWidth;
            }
        }

        // For a single right-aligned row, the leftover width becomes the left offset that onLayout
        // starts from, which pushes the tags to the right edge; in every other configuration
        // singleColumnWidth stays 0.
        if (columnSize == 1 && rightAligned) {
            singleColumnWidth = rightWidth;
        }

        int selfHeight = paddingTop + paddingBottom + tempRowHeight * rowCount;
        selfHeight += Math.max(rowCount - 1, 0) * lineSpacing;
        setMeasuredDimension(selfWidth, ViewGroup.resolveSize(selfHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int leftWidth = paddingLeft + singleColumnWidth;
        int rowHeight = 0;
        int yPos = paddingTop;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                rowHeight = Math.max(childHeight, rowHeight);
                //如果超出了父容器的可用宽度-----那么换行
                if (leftWidth + childWidth + paddingRight > width) {
                    leftWidth = paddingLeft;
                    yPos = yPos + rowHeight + lineSpacing;
                    rowHeight = childHeight;
                }
                //防止超出屏幕, 重叠的问题
                if (childHeight + yPos > this.getMeasuredHeight()) {
                    // Stops at the first child that would extend past the measured height, so that
                    // child and all later ones are not laid out in this pass.
                    break;
                }
                child.layout(leftWidth, yPos, leftWidth + childWidth, yPos + childHeight);
                leftWidth += childWidth + tagSpacing;
            }
        }
    }


    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change rebuilds every child view.
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    public interface OnTagClickListener {
        /**
         * position is the child's index in the adapter.
         */
        void onTagClick(int position);
    }

}
