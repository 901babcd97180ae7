// Stand-in for com.google.android.flexbox.FlexboxLayout (not served by the registries): lays its
// children out in rows, left to right, starting a new row when app:flexWrap="wrap" (1) and a
// child does not fit; app:justifyContent (flex_start 0, flex_end 1, center 2, space_between 3,
// space_around 4, space_evenly 5) spreads each row and app:alignItems="center" (2) centres the
// children in their row. Children are not grown or shrunk.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FlexboxLayout extends ViewGroup {
    private int mFlexWrap;
    private int mJustifyContent;
    private int mAlignItems;
    // per row: {first child index, end child index, row width, row height}
    private final ArrayList<int[]> mRows = new ArrayList<>();

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            // Other attributes, such as flexDirection or alignContent, are ignored here. The real
            // FlexboxLayout honours them.
            if ("flexWrap".equals(name)) {
                mFlexWrap = attrs.getAttributeIntValue(i, 0);
            } else if ("justifyContent".equals(name)) {
                mJustifyContent = attrs.getAttributeIntValue(i, 0);
            } else if ("alignItems".equals(name)) {
                mAlignItems = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int maxRow = wMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - padH;
        mRows.clear();
        int[] row = null;
        int widest = 0;
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Any non-zero flexWrap wraps the same way here, so wrap_reverse (2) still stacks rows
            // top to bottom. The real FlexboxLayout stacks them bottom to top.
            if (row == null || (mFlexWrap != 0 && row[2] > 0 && row[2] + cw > maxRow)) {
                row = new int[]{i, i, 0, 0};
                mRows.add(row);
            }
            row[1] = i + 1;
            row[2] += cw;
            row[3] = Math.max(row[3], ch);
        }
        for (int[] r : mRows) {
            widest = Math.max(widest, r[2]);
            height += r[3];
        }
        setMeasuredDimension(resolveSize(widest + padH, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        for (int[] row : mRows) {
            int n = 0;
            for (int i = row[0]; i < row[1]; i++) {
                n += getChildAt(i).getVisibility() == GONE ? 0 : 1;
            }
            int free = Math.max(0, inner - row[2]);
            float x = getPaddingLeft();
            float gap = 0;
            switch (mJustifyContent) {
                case 1: x += free; break;
                case 2: x += free / 2f; break;
                case 3: gap = n > 1 ? free / (float) (n - 1) : 0; break;
                case 4: gap = n > 0 ? free / (float) n : 0; x += gap / 2; break;
                case 5: gap = free / (float) (n + 1); x += gap; break;
                default: break;
            }
            for (int i = row[0]; i < row[1]; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int cl = Math.round(x) + lp.leftMargin;
                int ct = y + lp.topMargin;
                // Only center (2) is handled here. Flex_end, baseline and stretch all put the
                // child at the top of its row, while the real FlexboxLayout aligns it to the row
                // bottom or the baseline, or stretches it to the row height.
                if (mAlignItems == 2) {
                    ct = y + (row[3] - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
                }
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + gap;
            }
            y += row[3];
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
