/*
 * Binds coupon rows for an order's coupon list. getView looks up the row's child views into shared
 * fields, hides every optional part, then picks one layout by coupon type or style and fills it.
 * applyCouponStyle and updatePlatformLimit draw into those same fields, so they only act on the
 * row getView is binding at that moment. The type tag before the limit text is a small view
 * rendered to a bitmap and placed as an image span. For rows that cannot be selected, a
 * view-product link stores the row position in its tag, and its click collects the order items and
 * gifts that match the coupon's support SKU ids.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.OrderCommodityGift;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.global.bundles.ordercenter.common.SpanHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.language.LanguageController;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends ListBaseAdapter<CouponInfo> {

    private BaseActivity activity;
    /**
     * commodityCount is the number of order items (0 for a null list) and limitCount is the
     * caller's limit; getView shows the view-product link only while the support SKU count times
     * commodityCount stays below limitCount.
     */
    private int commodityCount, limitCount;
    private ArrayList<OrderCommodity> commodities;
    /**
     * Views of the row currently being bound; getView reassigns them from the row on every call
     * and the style helpers read them, so those helpers depend on getView having run first for the
     * same row.
     */
    private TextView limitText;
    private View lineView, noticeView, statusBackground;
    private AutoAdjustMultiPartView faceValuePartView, discountPartView, mainPartView;
    private TextView faceValueSmallText, notesText, availableText;
    private RelativeLayout descLayout;
    private TextView descText, platformLimitText;
    private View faceValueContainer;
    private TextView faceValueText, footerText, withAvailableText, detailText, belowText;
    private View detailContainer;

    /**
     * With a null activity the constructor returns right after the super call, leaving the
     * activity, commodities and both counts at their default values.
     */
    public CouponAdapter(BaseActivity activity, List<CouponInfo> list, boolean option, ArrayList<OrderCommodity> commodities, int countLimit, String productName) {
        super(list, option);
        if(activity == null){
            return;
        }
        this.activity = activity;
        this.commodities = commodities;
        commodityCount = commodities == null ? 0 : commodities.size();
        limitCount = countLimit;

        activity.getString(R.string.ix);
    }

    /**
     * Renders the coupon type tag offscreen: inflates the tag layout, sets the given background
     * and text (null or empty text becomes empty), measures it at its natural size, lays it out
     * and draws it into an ARGB_8888 bitmap of exactly that size for use in an ImageSpan.
     */
    private Bitmap createCouponBitmap(int resource, String text) {
        View layout = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dc, null);
        TextView tag = layout.findViewById(R.id.om);
        // 更换显示在最前面不同类型的背景
        tag.setBackgroundResource(resource);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        tag.setText(text);
        // A newly inflated view has no measured size yet; measure(0, 0) passes UNSPECIFIED specs
        // so the tag takes its wrap size, and without it createBitmap would get a zero width or
        // height and throw.
        if (layout.getMeasuredHeight() <= 0) {
            layout.measure(0, 0);
        }
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.draw(c);
        return bitmap;
    }

    /**
     * Prefixes the text with four spaces and puts the span over index 0 only, so the image
     * replaces the first space and the other three leave a gap; for example "Min 99" becomes the
     * image, three spaces, then "Min 99".
     */
    private SpannableString buildLimitText(ImageSpan span, String text) {
        SpannableString spanableInfo = new SpannableString("    " + text);// 第一个字符由 ImageSpan 替换为图片
        spanableInfo.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Draws the type tag, limit text, status background and platform-limit badge for a row. When
     * readOnly equals the inherited enabled flag (both true or both false) it uses the co tag and
     * the gp background and passes false to updatePlatformLimit; otherwise it uses the caller's
     * two drawables and passes true. For example, readOnly false in a non-enabled list takes the
     * second branch.
     */
    private void applyCouponStyle(CouponInfo info, int enabledDrawable, int disabledBackground) {
        if (info.readOnly && enabled) {
            Bitmap bmp = createCouponBitmap(R.drawable.co, info.couponTypeName);
            ImageSpan imgSpan = new ImageSpan(activity, bmp);
            SpannableString spanableInfo = buildLimitText(imgSpan, info.couponLimitInfo);
            limitText.setText(spanableInfo);

            limitText.setTextColor(activity.getResources().getColor(R.color.g));
            statusBackground.setBackgroundResource(R.drawable.gp);
            updatePlatformLimit(info, false);
        } else if (!info.readOnly && !enabled) {
            Bitmap bmp = createCouponBitmap(R.drawable.co, info.couponTypeName);
            ImageSpan imgSpan = new ImageSpan(activity, bmp);
            SpannableString spanableInfo = buildLimitText(imgSpan, info.couponLimitInfo);
            limitText.setText(spanableInfo);
            limitText.setTextColor(activity.getResources().getColor(R.color.g));
            statusBackground.setBackgroundResource(R.drawable.gp);
            updatePlatformLimit(info, false);
        } else {
            Bitmap bmp = createCouponBitmap(enabledDrawable, info.couponTypeName);
            ImageSpan imgSpan = new ImageSpan(activity, bmp);
            SpannableString spanableInfo = buildLimitText(imgSpan, info.couponLimitInfo);
            limitText.setText(spanableInfo);
            limitText.setTextColor(activity.getResources().getColor(R.color.g));
            statusBackground.setBackgroundResource(disabledBackground);
            updatePlatformLimit(info, true);
        }
    }

    /**
     * Replaces the rows and the limit used by the view-product rule; commodityCount keeps the
     * value computed in the constructor, and this method triggers no redraw itself.
     */
    public void updateData(List<CouponInfo> entries,int countLimit,String productName) {
        items = entries;
        limitCount = countLimit;
    }

    /**
     * Shows the platform-limit badge only when isLimitApp() returns exactly the string "true" and
     * hides it for any other value; with a null map the badge keeps whatever visibility it had.
     */
    public void updatePlatformLimit(CouponInfo couponInfo, boolean enable) {
        if (couponInfo.platformLimitMap == null) {
            return;
        }

        if (TextUtils.equals(couponInfo.platformLimitMap.isLimitApp(), "true")) {
            platformLimitText.setVisibility(View.VISIBLE);
            platformLimitText.setBackgroundResource(R.drawable.gq);
            if (!enable) {
                platformLimitText.setTextColor(activity.getResources().getColor(R.color.g));
            } else {
                platformLimitText.setTextColor(activity.getResources().getColor(R.color.g));
            }
        } else {
            platformLimitText.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        // A null convertView gets a freshly inflated row; otherwise the recycled row is rebound
        // with the current coupon.
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.db, null);
        }
        ImageView maxFlagIv = ViewHolder.get(v, R.id.bk);
        limitText = ViewHolder.get(v, R.id.qq);
        CheckBox checkBox = ViewHolder.get(v, R.id.at);
        lineView = ViewHolder.get(v, R.id.c2);
        noticeView = ViewHolder.get(v, R.id.fg);
        statusBackground = ViewHolder.get(v, R.id.bd);

        faceValuePartView = ViewHolder.get(v, R.id.qt);
        faceValuePartView = ViewHolder.get(v, R.id.re);
        faceValueSmallText = ViewHolder.get(v, R.id.c0);
        notesText = ViewHolder.get(v, R.id.ff);

        discountPartView = ViewHolder.get(v, R.id.qu);
        availableText = ViewHolder.get(v, R.id.c1);

        mainPartView = ViewHolder.get(v, R.id.r7);


        TextView expireText = ViewHolder.get(v, R.id.qr);
        descLayout = ViewHolder.get(v, R.id.ry);
        TextView viewProductText = ViewHolder.get(v, R.id.s1);
        descText = ViewHolder.get(v, R.id.rv);

        platformLimitText = ViewHolder.get(v, R.id.qm);

        faceValueContainer = ViewHolder.get(v, R.id.bg);
        faceValueText = (TextView) ViewHolder.get(v, R.id.qn);
        footerText = (TextView) ViewHolder.get(v, R.id.qp);
        withAvailableText = (TextView) ViewHolder.get(v, R.id.qo);

        detailContainer = ViewHolder.get(v, R.id.qx);
        detailText = (TextView) ViewHolder.get(v, R.id.qv);
        belowText = (TextView) ViewHolder.get(v, R.id.qw);

        // Recycled rows keep the visibility left by the previous coupon, so the optional parts are
        // hidden first and each branch below turns on only what it fills.
        faceValueContainer.setVisibility(View.GONE);
        faceValueText.setVisibility(View.GONE);
        withAvailableText.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        detailContainer.setVisibility(View.GONE);
        detailText.setVisibility(View.GONE);
        belowText.setVisibility(View.GONE);

        faceValuePartView.setVisibility(View.GONE);
        faceValueSmallText.setVisibility(View.GONE);
        availableText.setVisibility(View.GONE);

        // A null item returns the row with only these parts hidden and the rest of its previous
        // content left as it was.
        final CouponInfo info = getItem(position);
        if (null == info)
            return v;


        // Branches are tested in this order, so a type 2 coupon uses this layout whatever its
        // style, and style 3 takes precedence over types 0 and 1; any other type and style skips
        // straight to the shared bindings below.
        if (info.getCouponType() == 2) {
            applyCouponStyle(info, R.drawable.cm, R.drawable.gz);

            notesText.setVisibility(View.GONE);
            availableText.setVisibility(View.GONE);


            lineView.setVisibility(View.GONE);
            discountPartView.setVisibility(View.GONE);
            // A non-empty couponMsg is shown as-is in place of the computed discount text.
            if(!TextUtils.isEmpty(info.couponMsg)){
                mainPartView.setText(info.couponMsg);
                mainPartView.setVisibility(View.VISIBLE);
                noticeView.setVisibility(View.GONE);
            }else {
                String discountValue;
                // -1 means there is no integer discount: a value of 8 shows as "8", while -1 falls
                // back to the descriptive text from getDiscountDes().
                if (-1 != info.getCouponDiscountIntValue()) {
                    discountValue = "" + info.getCouponDiscountIntValue();
                } else {
                    discountValue = info.getDiscountDes();
                }
                // Part order and scale depend on the app language: zh_CN shows jc at 0.6 then the
                // value at 0.85; en_US adds jd at 0.3 after those two; any other language shows jf
                // at 0.3, jc at 0.6 and then the value at 0.85.
                String localLanguage = LanguageController.getAppLanguageCode();
                if (TextUtils.equals("zh_CN", localLanguage)) {
                    mainPartView.firstText = activity.getResources().getString(R.string.jc);
                    mainPartView.firstScale = 0.6f;
                    mainPartView.secondText = discountValue;
                    mainPartView.secondScale = 0.85f;

                    mainPartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.fs));
                } else if (TextUtils.equals("en_US", localLanguage)) {
                    mainPartView.firstText = activity.getResources().getString(R.string.jc);
                    mainPartView.firstScale = 0.6f;
                    mainPartView.secondText = discountValue;
                    mainPartView.secondScale = 0.85f;
                    mainPartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.fs));
                    mainPartView.thirdText = activity.getResources().getString(R.string.jd);
                    mainPartView.thirdScale = 0.3f;

                } else {
                    mainPartView.firstText = activity.getResources().getString(R.string.jf);
                    mainPartView.firstScale = 0.3f;
                    mainPartView.secondText = activity.getResources().getString(R.string.jc);
                    mainPartView.secondScale = 0.6f;
                    mainPartView.thirdText = discountValue;
                    mainPartView.thirdScale = 0.85f;
                    mainPartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.fs));
                }
                String discountTitle = activity.getResources().getString(R.string.jc);
                String discountTxt = discountTitle + discountValue;
                mainPartView.setText(discountTxt);
                noticeView.setVisibility(View.GONE);
            }
            mainPartView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            discountPartView.setVisibility(View.GONE);

        } else if (info.getCouponStyle() == 3) {
            applyCouponStyle(info, R.drawable.cl, R.drawable.gx);
            faceValueSmallText.setVisibility(View.GONE);
            faceValuePartView.setVisibility(View.GONE);
            notesText.setVisibility(View.GONE);
            availableText.setVisibility(View.GONE);


            lineView.setVisibility(View.GONE);
            discountPartView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
            mainPartView.setVisibility(View.GONE);


            // A null or empty faceValue skips this block.
            if (info.faceValue != null && !TextUtils.isEmpty(String.valueOf(info.faceValue))) {
                faceValueText.setVisibility(View.VISIBLE);
                faceValueContainer.setVisibility(View.VISIBLE);

                // zh_CN formats with boldPercentages at sizes 34sp and 12sp, other languages with
                // boldRange at 19sp and 12sp, both converted to pixels; if the helper returns null
                // the raw face value is shown unstyled.
                SpannableString spannable = null;
                String localLanguage = LanguageController.getAppLanguageCode();
                if (TextUtils.equals("zh_CN", localLanguage)) {
                    spannable = SpanHelper.boldPercentages("" + String.valueOf(info.faceValue), DPIUtil.sp2px(activity, 34f), DPIUtil.sp2px(activity, 12f));
                } else {
                    spannable = SpanHelper.boldRange(info.faceValue, DPIUtil.sp2px(activity, 19f), DPIUtil.sp2px(activity, 12f));
                }
                if (spannable != null) {
                    faceValueText.setText(spannable);
                } else {
                    faceValueText.setText(String.valueOf(info.faceValue));
                }

            }
            // withAvailable also reveals the face-value container, so the container shows even
            // when faceValue is absent.
            if (!TextUtils.isEmpty(info.withAvailable)) {
                withAvailableText.setVisibility(View.VISIBLE);
                faceValueContainer.setVisibility(View.VISIBLE);
                withAvailableText.setText(info.withAvailable);
            }

            // desc and belowMsg2 share detailContainer: either one being non-empty leaves it
            // visible, because the belowMsg2 else branch only hides its own text.
            if (!TextUtils.isEmpty(info.desc)) {
                detailContainer.setVisibility(View.VISIBLE);
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(info.desc);
            } else {
                detailText.setVisibility(View.GONE);
                detailContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.belowMsg2)) {
                detailContainer.setVisibility(View.VISIBLE);
                belowText.setVisibility(View.VISIBLE);
                belowText.setText(info.belowMsg2);
            } else {
                belowText.setVisibility(View.GONE);
            }

        } else if (info.getCouponType() == 0) {
            applyCouponStyle(info, R.drawable.cn, R.drawable.gy);
            faceValueSmallText.setVisibility(View.GONE);
            availableText.setVisibility(View.GONE);
            mainPartView.setVisibility(View.GONE);

            // For type 0, withAvailable goes into notesText rather than into the face-value area.
            if (!TextUtils.isEmpty(info.withAvailable)) {
                notesText.setVisibility(View.VISIBLE);
                notesText.setText(info.withAvailable);
            } else {
                notesText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.couponMsg)) {
                mainPartView.setText(info.couponMsg);
                mainPartView.setVisibility(View.VISIBLE);
                noticeView.setVisibility(View.GONE);
                faceValuePartView.setVisibility(View.GONE);
            } else {
                String discountValue;
                // As in type 2, -1 means no integer discount, but here the fallback is the number
                // from getIntDiscount() rather than descriptive text.
                if (-1 != info.getCouponDiscountIntValue()) {
                    discountValue = "" + info.getCouponDiscountIntValue();
                } else {
                    discountValue = "" + info.getIntDiscount();
                }
                Log.i("valueTest", "当前券面值：" + discountValue);
                // The parts are set as plain fields and then invalidate() requests a redraw;
                // unlike the type 2 branch, no setText is done on this view.
                faceValuePartView.setVisibility(View.VISIBLE);
                String localLanguage = LanguageController.getAppLanguageCode();
                if (TextUtils.equals("zh_CN", localLanguage)) {
                    faceValuePartView.firstText = activity.getResources().getString(R.string.jc);
                    faceValuePartView.firstScale = 0.6f;
                    faceValuePartView.secondText = discountValue;
                    faceValuePartView.secondScale = 0.85f;

                    faceValuePartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.fs));
                } else if (TextUtils.equals("en_US", localLanguage)) {
                    faceValuePartView.firstText = activity.getResources().getString(R.string.jc);
                    faceValuePartView.firstScale = 0.6f;
                    faceValuePartView.secondText = discountValue;
                    faceValuePartView.secondScale = 0.85f;
                    faceValuePartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.fs));
                    faceValuePartView.thirdText = activity.getResources().getString(R.string.jd);
                    faceValuePartView.thirdScale = 0.3f;

                } else {
                    faceValuePartView.firstText = activity.getResources().getString(R.string.jf);
                    faceValuePartView.firstScale = 0.3f;
                    faceValuePartView.secondText = activity.getResources().getString(R.string.jc);
                    faceValuePartView.secondScale = 0.6f;
                    faceValuePartView.thirdText = discountValue;
                    faceValuePartView.thirdScale = 0.85f;
                    faceValuePartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.fs));
                }

                faceValuePartView.invalidate();

                // The computed face value is paired with the notice view, which stays hidden
                // whenever couponMsg is shown instead.
                noticeView.setVisibility(View.VISIBLE);
                mainPartView.setVisibility(View.GONE);
            }
            lineView.setVisibility(View.GONE);
            discountPartView.setVisibility(View.GONE);
        } else if (info.getCouponType() == 1) {
            applyCouponStyle(info, R.drawable.cl, R.drawable.gx);
            faceValueText.setVisibility(View.GONE);
            faceValueContainer.setVisibility(View.GONE);
            faceValuePartView.setVisibility(View.GONE);
            notesText.setVisibility(View.GONE);
            mainPartView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);

            // Type 1 shows the face value as small text with the divider line, and withAvailable
            // in availableText; each stays hidden when empty because the reset above already hid
            // it.
            if (info.faceValue != null && !TextUtils.isEmpty(String.valueOf(info.faceValue))) {

                lineView.setVisibility(View.VISIBLE);
                faceValueSmallText.setVisibility(View.VISIBLE);
                faceValueSmallText.setText(info.faceValue);


            }
            if (!TextUtils.isEmpty(info.withAvailable)) {
                availableText.setVisibility(View.VISIBLE);
                availableText.setText(info.withAvailable);
            }
        }


        expireText.setText(info.getExpireTime());

        if (info.isMaxValue) {
            maxFlagIv.setVisibility(View.VISIBLE);
        } else {
            maxFlagIv.setVisibility(View.GONE);
        }

        // Selectable lists show the checkbox with the coupon's selected state; otherwise the
        // checkbox is hidden and the view-product link may appear.
        if (enabled) {
            checkBox.setChecked(info.getSelected());
            checkBox.setVisibility(View.VISIBLE);
            viewProductText.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            List<String> skuIds = info.getSupportSkuIDs();
            // The link needs an unusable coupon with at least one support SKU, and the SKU count
            // times commodityCount must be below limitCount: 3 SKUs with 4 items gives 12, shown
            // for a limit of 20 and hidden for 10. The row position goes into the tag for the
            // click listener.
            if (!info.getCanUsed() && null != skuIds && !skuIds.isEmpty() && skuIds.size() * commodityCount < limitCount) {
                viewProductText.setOnClickListener(viewProductClickListener);
                viewProductText.setTag(position);
                viewProductText.setVisibility(View.VISIBLE);
            } else {
                viewProductText.setVisibility(View.GONE);
            }
        }

        if (info.getCouponStyle().intValue() == 3) {// 样式 3 只在有 desc 或 belowMsg2 时显示描述区
            if (TextUtils.isEmpty(info.desc) && TextUtils.isEmpty(info.belowMsg2)) {
                descLayout.setVisibility(View.GONE);
            } else {
                descLayout.setVisibility(View.VISIBLE);
            }
            // descText stays hidden for style 3 because that layout already shows desc in
            // detailText.
            descText.setVisibility(View.GONE);
        } else {
            // Other coupons show desc in descText and hide the whole description area when it is
            // empty.
            String description = info.desc;
            if (TextUtils.isEmpty(description)) {
                descText.setVisibility(View.GONE);
                descLayout.setVisibility(View.GONE);
            } else {
                descText.setText(description);
                descText.setVisibility(View.VISIBLE);
                descLayout.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    /**
     * Gathers the order items whose id is one of the coupon's support SKU ids, then adds matching
     * gifts, each wrapped as a new OrderCommodity with id, name and image. It returns early on a
     * null coupon, an empty SKU list or no order items, and it skips null entries.
     */
    private void collectSupportedCommodities(CouponInfo info) {
        if (null == info) {
            return;
        }
        List<String> supportSkuIDs = info.getSupportSkuIDs();
        if (null == supportSkuIDs || supportSkuIDs.isEmpty()
                || null == commodities || commodities.isEmpty()) {
            return;
        }

        ArrayList<OrderCommodity> supportedCommodities = new ArrayList<OrderCommodity>();
        ArrayList<OrderCommodityGift> gifts = new ArrayList<OrderCommodityGift>();

        // Gifts are taken from every item, whether or not the item itself matches, so a gift can
        // match on its own id.
        for (OrderCommodity commodity : commodities) {
            if (null == commodity) {
                continue;
            }
            // 保存赠品
            ArrayList<OrderCommodityGift> giftList = commodity.getGifts();
            if (null != giftList && !giftList.isEmpty()) {
                gifts.addAll(giftList);
            }
            // 保存支持该券的商品
            String id = commodity.getId();
            if (supportSkuIDs.contains(id)) {
                supportedCommodities.add(commodity);
            }
        }
        // 支持该券的赠品也转为商品加入
        for (OrderCommodityGift gift : gifts) {
            if (supportSkuIDs.isEmpty()) {
                break;
            }
            if (gift == null) {
                continue;
            }
            String id = gift.getId();
            if (supportSkuIDs.contains(id)) {
                OrderCommodity commodity = new OrderCommodity();
                commodity.id = id;
                commodity.name = gift.getName();
                commodity.imageUrl = gift.getImgUrl();
                supportedCommodities.add(commodity);
            }
        }

        if (supportedCommodities.isEmpty()) {
            return;
        }

    }

    /**
     * Handles taps on the view-product link: it records a tracking click, reads the row position
     * from the tag set in getView, checks it against getCount() and collects that coupon's
     * supported items. Any exception, such as a missing tag failing to unbox, is caught and
     * ignored.
     */
    View.OnClickListener viewProductClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.s1) { // 查看适用商品
                try {
                    JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplication(), "Coupons_Unusable_ViewProduct", CouponSelectController.class.getSimpleName(), "NeworderCouponsInformation");
                    int position = (Integer) v.getTag();
                    if (position >= 0 && position < getCount()) {
                        CouponInfo info = getItem(position);
                        collectSupportedCommodities(info);
                    }

                } catch (Exception e) {
                }
            }
        }
    };

}
