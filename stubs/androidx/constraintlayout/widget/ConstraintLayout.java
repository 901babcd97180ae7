// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX is not served by the
// registries): a RelativeLayout that turns the plain edge constraints of its children
// (app:layout_constraint{Left,Right,Start,End,Top,Bottom}_to{...}Of = "parent" or a sibling id)
// into RelativeLayout rules; a wrap or fixed size view held to both parent edges is centred.
// Bias, chains, ratios and guidelines are not supported.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams p = getChildAt(i).getLayoutParams();
            if (p instanceof LayoutParams) {
                ((LayoutParams) p).toRules();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        private static final int[] VERBS = {ALIGN_LEFT, ALIGN_PARENT_LEFT, RIGHT_OF, ALIGN_RIGHT, ALIGN_PARENT_RIGHT,
                LEFT_OF, ALIGN_TOP, ALIGN_PARENT_TOP, BELOW, ALIGN_BOTTOM, ALIGN_PARENT_BOTTOM, ABOVE,
                CENTER_HORIZONTAL, CENTER_VERTICAL};

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToRight = UNSET;
        public int rightToLeft = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToBottom = UNSET;
        public int bottomToTop = UNSET;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (!name.startsWith("layout_constraint")) {
                    continue;
                }
                int target = attrs.getAttributeResourceValue(i, 0);
                if (target == 0) {
                    target = "parent".equals(attrs.getAttributeValue(i)) ? PARENT_ID : attrs.getAttributeIntValue(i, UNSET);
                }
                switch (name.substring("layout_constraint".length())) {
                    // Start and End are read as Left and Right whatever the layout direction,
                    // unlike ConstraintLayout, which swaps them in a right-to-left layout; a
                    // Baseline_toBaselineOf constraint reaches the default branch and is dropped,
                    // where ConstraintLayout lines up the baselines.
                    case "Left_toLeftOf":
                    case "Start_toStartOf":
                        leftToLeft = target;
                        break;
                    case "Left_toRightOf":
                    case "Start_toEndOf":
                        leftToRight = target;
                        break;
                    case "Right_toRightOf":
                    case "End_toEndOf":
                        rightToRight = target;
                        break;
                    case "Right_toLeftOf":
                    case "End_toStartOf":
                        rightToLeft = target;
                        break;
                    case "Top_toTopOf":
                        topToTop = target;
                        break;
                    case "Top_toBottomOf":
                        topToBottom = target;
                        break;
                    case "Bottom_toBottomOf":
                        bottomToBottom = target;
                        break;
                    case "Bottom_toTopOf":
                        bottomToTop = target;
                        break;
                    default:
                        break;
                }
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        void toRules() {
            for (int verb : VERBS) {
                removeRule(verb);
            }
            // Only a pair of parent constraints centres a view here; a view held on both sides to
            // siblings just gets RIGHT_OF and LEFT_OF (or BELOW and ABOVE), whereas
            // ConstraintLayout centres it between them.
            if (leftToLeft == PARENT_ID && rightToRight == PARENT_ID && width != 0) {
                addRule(CENTER_HORIZONTAL);
            } else {
                rule(leftToLeft, ALIGN_PARENT_LEFT, ALIGN_LEFT);
                rule(leftToRight, -1, RIGHT_OF);
                rule(rightToRight, ALIGN_PARENT_RIGHT, ALIGN_RIGHT);
                rule(rightToLeft, -1, LEFT_OF);
            }
            if (topToTop == PARENT_ID && bottomToBottom == PARENT_ID && height != 0) {
                addRule(CENTER_VERTICAL);
            } else {
                rule(topToTop, ALIGN_PARENT_TOP, ALIGN_TOP);
                rule(topToBottom, -1, BELOW);
                rule(bottomToBottom, ALIGN_PARENT_BOTTOM, ALIGN_BOTTOM);
                rule(bottomToTop, -1, ABOVE);
            }
        }

        private void rule(int target, int parentVerb, int siblingVerb) {
            if (target == PARENT_ID && parentVerb >= 0) {
                addRule(parentVerb);
            } else if (target != UNSET && target != PARENT_ID) {
                addRule(siblingVerb, target);
            }
        }
    }
}
