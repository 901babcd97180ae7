/*
 * Shows a share-buy group's member avatars in two flexbox rows. The first member appears as a
 * larger leader item in the top row, up to four more sit beside it, and further members go in the
 * bottom row. setMembers rebuilds both rows from scratch on each call and can append an add
 * button, whose clicks go to the listener set by setOnAddButtonClickListener. Avatar size is fixed
 * once in the constructor from DPIUtil.getWidth().
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.ShareBuyGroupMemberInfo;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class GroupMemberLayout extends RelativeLayout {

    private FlexboxLayout topRow = null;
    private FlexboxLayout bottomRow = null;
    /**
     * This 2dp gap is used as each avatar's top margin and is also added to the leader avatar's
     * size.
     */
    private final int itemSpacing = DPIUtil.dip2px(2);
    private JDDisplayImageOptions avatarOptions = new JDDisplayImageOptions()
            .showImageForEmptyUri(R.drawable.ek)
            .showImageOnFail(R.drawable.ek)
            .showImageOnLoading(R.drawable.ek);

    private final int avatarSize;

    public GroupMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(R.layout.z, this);
        topRow = findViewById(R.id.e5);
        bottomRow = findViewById(R.id.e7);
        int maxSize = DPIUtil.dip2px(45);
        // Avatar size is a fifth of DPIUtil.getWidth() minus 16dp, capped at 45dp. For example, a
        // width of 1080px at density 3 gives 216 − 48 = 168px, which is capped to 135px.
        int curSize = DPIUtil.getWidth() / 5 - DPIUtil.dip2px(16);
        avatarSize = curSize <= maxSize ? curSize : maxSize;
    }

    private void addMemberView(FlexboxLayout view, View imageView) {
        FlexboxLayout.LayoutParams params =
                new FlexboxLayout.LayoutParams(avatarSize, avatarSize);
        params.topMargin = itemSpacing;
        params.leftMargin = DPIUtil.dip2px(8);
        params.rightMargin = DPIUtil.dip2px(8);
        view.addView(imageView, params);
    }

    private View createAvatarView(ShareBuyGroupMemberInfo member) {
        JDCircleImageView imageView = new JDCircleImageView(getContext(), null);
        // With no avatar URL, a positive localAvatarRes is shown (the add button relies on this),
        // and otherwise the default drawable; a URL is loaded with that same default shown while
        // loading and on failure.
        if (TextUtils.isEmpty(member.avatar)) {
            if (member.localAvatarRes > 0) {
                imageView.setImageResource(member.localAvatarRes);
            } else {
                imageView.setImageResource(R.drawable.ek);
            }
        } else {
            JDImageUtils.displayImage(member.avatar, imageView, avatarOptions);
        }
        return imageView;
    }

    public void setMembers(List<ShareBuyGroupMemberInfo> members, boolean needAddButton) {
        // Both rows are cleared and the bottom row is hidden first, so repeated calls don't stack
        // views; the bottom row reappears only if something is added to it. A null list leaves
        // both rows empty.
        topRow.removeAllViews();
        bottomRow.removeAllViews();
        bottomRow.setVisibility(GONE);
        if (members != null) {
            if (members.size() > 0) {
                ShareBuyGroupMemberInfo member = members.get(0);
                View leader =
                        ImageUtil.inflate(R.layout.a0, topRow, false);
                JDCircleImageView leaderAvatarView = leader.findViewById(R.id.e6);
                JDImageUtils.displayImage(member.avatar, leaderAvatarView, avatarOptions);
                // The leader avatar is sized avatarSize plus itemSpacing, so it is slightly larger
                // than the other avatars.
                RelativeLayout.LayoutParams leaderAvatarParamets = new RelativeLayout.LayoutParams(avatarSize + itemSpacing, avatarSize + itemSpacing);
                leaderAvatarParamets.addRule(CENTER_HORIZONTAL);
                leaderAvatarView.setLayoutParams(leaderAvatarParamets);
                FlexboxLayout.LayoutParams params =
                        new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = DPIUtil.dip2px(8);
                params.rightMargin = DPIUtil.dip2px(8);
                topRow.addView(leader, params);
            }

            int count = members.size();

            final int maxCountNoAdd = 10;
            final int maxCountSeparator = 5;
            final int maxCountHasAdd = 9;

            // Shown members are capped at 9 when an add button is needed and at 10 otherwise, so
            // the members plus the add button fit two rows of five.
            if (needAddButton) {
                if (count > maxCountHasAdd) {
                    count = maxCountHasAdd;
                }
            } else {
                if (count > maxCountNoAdd) {
                    count = maxCountNoAdd;
                }
            }

            int countTop = count;
            if (countTop > maxCountSeparator) {
                countTop = maxCountSeparator;
            }

            // The loop starts at 1 because index 0 is the leader, already added; the top row holds
            // indexes 0 to countTop − 1.
            for (int i = 1; i < countTop; i++) {
                ShareBuyGroupMemberInfo member = members.get(i);
                View view = createAvatarView(member);
                addMemberView(topRow, view);
            }

            // Indexes 5 up to count − 1 go to the bottom row; for example, 7 members give 5 on top
            // and 2 below.
            for (int i = maxCountSeparator; i < count; i++) {
                ShareBuyGroupMemberInfo member = members.get(i);
                View view = createAvatarView(member);
                addMemberView(bottomRow, view);
                bottomRow.setVisibility(VISIBLE);
            }

            if (needAddButton) {
                ShareBuyGroupMemberInfo memberInfo = new ShareBuyGroupMemberInfo();
                memberInfo.localAvatarRes = R.drawable.en;
                // When the top row has fewer than five items, one add button goes there; for
                // example, 3 members, or an empty list, put it right after them in the top row.
                if (countTop < maxCountSeparator) {
                    View view = createAvatarView(memberInfo);
                    addMemberView(topRow, view);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addButtonListener != null) {
                                addButtonListener.onAddButtonClick(GroupMemberLayout.this);
                            }
                        }
                    });
                } else {
                    // Otherwise, bottom-row slots from count up to 9 are filled with add buttons.
                    // Only the first is visible and the rest are INVISIBLE, so they keep their
                    // place. For example, 7 members fill slots 7, 8 and 9, with only slot 7 shown.
                    for (int i = count; i < maxCountNoAdd; i++) {
                        View view = createAvatarView(memberInfo);
                        addMemberView(bottomRow, view);
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (addButtonListener != null) {
                                    addButtonListener.onAddButtonClick(GroupMemberLayout.this);
                                }
                            }
                        });

                        if (i == count) {
                            view.setVisibility(VISIBLE);
                        } else {
                            view.setVisibility(INVISIBLE);
                        }
                    }
                    bottomRow.setVisibility(VISIBLE);
                }
            }
        }
    }


    private OnAddButtonClickListener addButtonListener;

    public void setOnAddButtonClickListener(OnAddButtonClickListener listener) {
        this.addButtonListener = listener;
    }

    public interface OnAddButtonClickListener {
        void onAddButtonClick(GroupMemberLayout layout);
    }
}
