/*
 * Hosts the order list screen: a themed title bar with a tab view and a message entry, a ViewPager
 * of order list fragments, and one of two tab rows. onCreate builds the views, picks the starting
 * page from the functionId extra and asks ExtOrderInfoPresenter for extra info. That info returns
 * through showExtOrderInfo to set badge counts and the banner. Tab selection, the static
 * switchTabLayout and the lifecycle methods share the string fields firstTabIndex and
 * secondTabIndex and the refreshList flag. onRestart reloads the visible fragment, from the server
 * once after a result that asks for a refresh.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.ActivityNumController;
import com.weltetia.common.messagecenter.view.GlobalNoTitleMessageDoorView;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListPagerAdapter;
import com.weltetia.global.bundles.ordercenter.navigator.OrderListNavigator;
import com.weltetia.global.bundles.ordercenter.presenter.ExtOrderInfoPresenter;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.ExtOrderInfo;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListFragment;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListViewPager;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.ExtInfoView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderListTabLayout;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderTabView;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import order.navigation.JumpUtils;
import order.track.OrderTracker;

import java.util.ArrayList;

/**
 * 订单列表页
 */
public class MyOrderListActivity extends IOrderListActivity<ExtOrderInfoPresenter, OrderListNavigator>
        implements ExtInfoView {

    private com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderTabView centerView;

    private JdThemeTitle titleBar;

    /**
     * 从 Intent 取出来的
     */
    String venderId;
    /**
     * Set to 1 in onCreate just before the pager adapter is built with it.
     */
    public int orderType;

    /**
     * The page index of the five-tab row, kept as a decimal string and parsed back with
     * Integer.parseInt in switchTabLayout, so it must stay numeric.
     */
    public String firstTabIndex = "0";
    /**
     * The index selected in the four-tab row when switchTabLayout moves to list type 2; it is
     * parsed like firstTabIndex.
     */
    public String secondTabIndex = "0";
    public String daishouhuoCount;
    /**
     * Both counts are stored only after their badge is set; a count that fails to parse leaves the
     * previous value.
     */
    public String daifukuanCount;
    public String extraTag;
    /**
     * Holds "1" when the last info had a non-empty banner link and "0" otherwise; it stays null
     * until info first arrives.
     */
    public String hasBannerLink;//是否有banner跳转

    OrderListViewPager viewPager;
    private OrderListPagerAdapter pagerAdapter;
    OrderListTabLayout orderTabLayout;//一级页面
    /**
     * Created lazily by switchTabLayout on the first switch to list type 2.
     */
    OrderListTabLayout secondTabLayout;//二级页面

    private FrameLayout bannerContainer;

    private GlobalNoTitleMessageDoorView messageDoorView;

    /**
     * Set by onActivityResult and consumed once by onRestart, which then clears it.
     */
    private boolean refreshList;

    /**
     * Any style other than "LIGHT", including null, switches to the grey icons. The method does
     * nothing while messageDoorView is unset.
     */
    private void updateTitleIconStyle(String style) {
        if (messageDoorView == null) return;
        if ("LIGHT".equals(style)) {
            messageDoorView.scrollChangeGrayIcon(false);
        } else {
            messageDoorView.scrollChangeGrayIcon(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds true while the base class is
        // created.
        this.statusBarTransparentEnable = true;//沉浸栏开启
        super.onCreate(savedInstanceState);

        mHttpGroupWithNPS = new HttpGroupWithNPS(this,
                getHttpGroupaAsynPool(), MyOrderListActivity.class.getSimpleName(), "", true);

        setPageId("OrderCenter_List");

        // 初始化变量
        this.orderType = 1;
        // The vendor id from the launching Intent, handed to the pager adapter below.
        this.venderId = JumpUtils.getIntentExtra(getIntent(), "venderId");


        titleBar = (JdThemeTitle) findViewById(R.id.fb);
        // "ORDER" is the same module id used for the style lookups and the theme listener below.
        titleBar.setModuleId("ORDER");
        titleBar.setCustomOpen(true);
        titleBar.setStatusBarHint(true);

        titleBar.setLeft1DrawableId("back");
        titleBar.setLeftIv1ClickListener(new TitleBackClickListener(this));
        centerView = new OrderTabView(this);

        //处理沉浸主题的时候，导致中间搜索框的颜色出现问题
        if (ThemeTitleHelper.isOpen()) {
            centerView.refreshColors();
            Log.e("TAG", "onThemeChange: ");
        }

        centerView.setOnTabSelectListener(new OrderListSearchListener(this));
        FrameLayout.LayoutParams cfLp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBar.setCenterFullView(centerView, cfLp);

        messageDoorView = new GlobalNoTitleMessageDoorView(this);
        messageDoorView.initChannelAndColor(7, true);
        messageDoorView.setMessageClickListener(new MessageDoorClickListener(this));
        // The icon style is read once here; later changes arrive through the listener that
        // registerTitleThemeChangeEvent installs.
        String styleType = ThemeTitleHelper.getThemeTitleColorStyle("ORDER");
        updateTitleIconStyle(styleType);

        // The message entry and the theme load apply only when AppUtil.isChaoPhraya() is false;
        // the same check hides the banner container below.
        if (!AppUtil.isChaoPhraya()) {
            titleBar.setRightView(messageDoorView, new FrameLayout.LayoutParams(DPIUtil.getWidthByDesignValue750(100), LinearLayout.LayoutParams.WRAP_CONTENT));
            titleBar.loadTheme();
        }

        // The pager and its adapter must exist before the tab listener and the index selection
        // further down use viewPager.
        viewPager = (OrderListViewPager) findViewById(R.id.l2);
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), viewPager, venderId, orderType);
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.setTitleListener(new OrderListLoadListener(this));

        viewPager.addOnPageChangeListener(new OrderListPageListener(this));

        bannerContainer = (FrameLayout) findViewById(R.id.h0);
        if (AppUtil.isChaoPhraya()) {
            bannerContainer.setVisibility(View.GONE);
        }
        // The background is set even when the container has just been hidden.
        bannerContainer.setBackgroundResource(R.drawable.ba);


        // This must run before orderTabLayout.selectTab below, because it assigns orderTabLayout.
        initOrderTabLayout();

        // 从支付页进入时，移除栈中的上一个页面
        if ("pay".equals(JumpUtils.getIntentExtra(getIntent(), "from"))) {
            // Posted, so the stack removal runs after onCreate returns instead of during it.
            post(new Runnable() {
                @Override
                public void run() {
                    ActivityNumController.removeStackSecond();
                }
            });
        }

        // 根据 functionId 选择初始页签
        final Intent intent = getIntent();
        // For example, the extra "daifukuan" gives index 1. A present but null extra becomes ""
        // and matches nothing, and a missing extra leaves index 0.
        String functionId = null;
        int index = 0;
        if (intent != null && intent.hasExtra("functionId")) {
            functionId = intent.getStringExtra("functionId");
            if (functionId == null) { functionId = ""; }
            if ("dingdanchaxun".equals(functionId)) {
                index = 0;
            } else if ("daifukuan".equals(functionId)) {
                index = 1;
            } else if ("daishouhuo".equals(functionId)) {
                index = 2;
            }
        }
        // The pager, firstTabIndex and the tab row all get the same index so they agree from the
        // start.
        viewPager.setCurrentItem(index);
        firstTabIndex = String.valueOf(index);
        orderTabLayout.selectTab(index);

        getPresenter().attachUI(this);
        getPresenter().loadExtOrderInfo();

        // Registered last; onDestroy removes it.
        registerTitleThemeChangeEvent();
    }

    /**
     * Also called by switchTabLayout when orderTabLayout is null. Each call looks up the view
     * again and sets the five tabs and a new listener.
     */
    private void initOrderTabLayout() {

        orderTabLayout = (OrderListTabLayout) findViewById(R.id.l1);

        ArrayList<Integer> itemlist = new ArrayList<>();
        itemlist.add(R.string.gs);
        itemlist.add(R.string.gy);
        itemlist.add(R.string.gz);
        itemlist.add(R.string.gu);
        itemlist.add(R.string.gt);
        orderTabLayout.setTabs(itemlist);
        orderTabLayout.setOnTabSelectListener(
                new OrderListTabLayout.TabSelectListener() {
                    @Override
                    public void onTabSelected(OrderListTabLayout.TabItem item, int position) {
                        // The page is switched without animation, the info and badges are
                        // reloaded, and the position is recorded for switchTabLayout to restore.
                        viewPager.setCurrentItem(position, false);
                        getPresenter().loadExtOrderInfo();
                        firstTabIndex = String.valueOf(position);
                    }
                });
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected int createLayout() {
        return R.layout.be;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new OrderListNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ExtOrderInfoPresenter();
    }

    @Override
    public String getPageParam() {
        return "";
    }


    /**
     * 判断页面需不需要刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(MyOrderListActivity.class.getSimpleName(), "onActivityResult");
        // Only request code 1 with RESULT_OK (-1) and data whose refresh_list extra is true sets
        // the flag; every other result goes straight to super.
        if (requestCode != 1
                || resultCode != -1
                || data == null
                || !data.hasExtra("refresh_list")
                || !data.getExtras().getBoolean("refresh_list")) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Log.e(MyOrderListActivity.class.getSimpleName(), "onActivityResult----->isRefreshList");
        refreshList = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OrderListFragment getCurrentFragment() {
        PagerAdapter adapter = viewPager.getAdapter();
        // An instanceof check on a null adapter is false, so this also returns null when no
        // adapter is set; onResume and onRestart check for null.
        return (adapter instanceof OrderListPagerAdapter) ?
                ((OrderListPagerAdapter) adapter).getCurrentFragment() : null;
    }

    @Override
    public void runAfterDismiss(Runnable runnable) {
        // The runnable is deferred through post rather than run inline.
        post(runnable);
    }

    /**
     * Switches the page between list types by showing the matching tab row, reloading info,
     * re-attaching the adapter with the new type and jumping to the remembered index. It is static
     * and works only through the passed activity's fields.
     */
    static void switchTabLayout(MyOrderListActivity activity, int listType) {

        // Nothing happens when there is no adapter or it already shows the requested list type.
        if (activity.pagerAdapter == null || activity.pagerAdapter.getListType() == listType) {
            return;
        }

        // secondTabIndex must hold a decimal integer, because Integer.parseInt throws otherwise.
        int secondTabIndex = Integer.parseInt(activity.secondTabIndex);
        if (listType == 2) {
            // Built once; later switches reuse this row and its listener.
            if (activity.secondTabLayout == null) {
                activity.secondTabLayout = (OrderListTabLayout)activity.findViewById(R.id.cn);

                ArrayList<Integer> itemlist = new ArrayList<>();
                itemlist.add(R.string.gs);
                itemlist.add(R.string.gx);
                itemlist.add(R.string.gw);
                itemlist.add(R.string.gv);
                activity.secondTabLayout.setTabs(itemlist);

                activity.secondTabLayout.setOnTabSelectListener(new OrderListTabListener(activity));
            }

            activity.secondTabLayout.selectTab(secondTabIndex);
            activity.secondTabLayout.setVisibility(View.VISIBLE);
            if (activity.orderTabLayout != null) {
                activity.orderTabLayout.setVisibility(View.GONE);
            }
        } else {
            // onCreate already assigns orderTabLayout, so this only rebuilds it if that never
            // happened.
            if (activity.orderTabLayout == null) {
                activity.initOrderTabLayout();
            }

            int firstTabIndex = Integer.parseInt(activity.firstTabIndex);
            activity.orderTabLayout.selectTab(firstTabIndex);
            activity.orderTabLayout.setVisibility(View.VISIBLE);
            if (activity.secondTabLayout != null) {
                activity.secondTabLayout.setVisibility(View.GONE);
            }
            // For example, firstTabIndex "2" makes the pager land on page 2 after the switch back.
            secondTabIndex = firstTabIndex;
        }
        activity.getPresenter().loadExtOrderInfo();

        // The list type is set before setAdapter, so re-attaching makes the ViewPager rebuild its
        // pages for the new type.
        activity.pagerAdapter.setListType(listType);
        activity.viewPager.setAdapter(activity.pagerAdapter);

        // The page is selected without animation after the pages are rebuilt.
        activity.viewPager.setCurrentItem(secondTabIndex, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Info is reloaded on every resume, so the badges refresh after returning to this page.
        getPresenter().loadExtOrderInfo();

        OrderListFragment curFragment = getCurrentFragment();
        if (curFragment != null) {
            // The visible fragment clears its pending payment state on each resume.
            curFragment.clearPendingPayment();
        }
        OrderTracker.trackScreen(0);

        if(messageDoorView != null) {
            messageDoorView.setVisibility(View.VISIBLE);
            // The red dot is fetched on every resume while the message entry exists.
            messageDoorView.getMessageDoorRedDot(getHttpGroupWithNPSGroup());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is told the page is no longer shown.
        getPresenter().setIsShow(false);
        Log.i("orderTest", "当前页面： onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("orderTest", "当前页面： onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("orderTest", "当前页面： onDestroy");
        // The null check covers the case where registration never ran.
        unRegisterTitleThemeChangeEvent();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        OrderListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // When onActivityResult set the flag, the fragment reloads from the server once and
            // the flag is cleared; otherwise reloadData runs.
            if (refreshList) {
                fragment.reloadFromServer();
                refreshList = false;
            } else {
                fragment.reloadData();
            }
        }
    }

    /**
     * 初始化沉浸主题监听
     */
    public void registerTitleThemeChangeEvent() {
        // A new listener is built on each call. A theme change refreshes the title and then
        // re-reads the "ORDER" style for the icons.
        themeChangeListener = new IThemeChangeListener() {
            @Override
            public void onThemeChange(boolean isLightTheme, String moduleId) {
                if(titleBar != null){
                    titleBar.notifyChange();
                }
                updateTitleIconStyle(ThemeTitleHelper.getThemeTitleColorStyle("ORDER"));
            }
        };

        // It is registered under "ORDER", matching the title bar's module id.
        ThemeTitleHelper.setThemeTitleChangeListener("ORDER", themeChangeListener);
    }

    public void unRegisterTitleThemeChangeEvent() {
        if (themeChangeListener != null) {
            ThemeTitleHelper.removeThemeTitleChangeListener(themeChangeListener);
        }
    }

    @Override
    public void showExtOrderInfo(ExtOrderInfo extOrderInfo) {
        // Nothing is shown when there is no data or the five-tab row doesn't exist yet.
        if(extOrderInfo == null || extOrderInfo.infoMap == null || orderTabLayout == null) {
            return;
        }
        try {
            // Integer.valueOf throws NumberFormatException on null or non-numeric text, which is
            // caught here, so the badge and count field keep their old values. Badge positions 1
            // and 2 are the tabs that the "daifukuan" and "daishouhuo" functionId extras select.
            // For example, "3" puts 3 on tab 1.
            orderTabLayout.setBadgeCount(1, Integer.valueOf(extOrderInfo.infoMap.daifukuan));
            daifukuanCount = extOrderInfo.infoMap.daifukuan;
        } catch (Exception e) {
            Log.e("MyOrderListActivity", "error daifukuan count =" + extOrderInfo.infoMap.daifukuan);
        }
        try {
            // Handled the same way for tab 2.
            orderTabLayout.setBadgeCount(2, Integer.valueOf(extOrderInfo.infoMap.daishouhuo));
            daishouhuoCount = extOrderInfo.infoMap.daishouhuo;
        } catch (Exception e) {
            Log.e("MyOrderListActivity", "error daishouhuo count =" + extOrderInfo.infoMap.daishouhuo);
        }

        // \u5237\u65b0banner\u7684\u56fe\u7247
        viewPager.setBanner(extOrderInfo.infoMap.bannerImgUrl, extOrderInfo.infoMap.bannerGoUrl);

        //判断有没有banner跳转
        if (TextUtils.isEmpty(extOrderInfo.infoMap.bannerGoUrl)) {
            // The banner goes to the pager whatever its values; this flag only records whether a
            // link exists, and an empty or null link gives "0".
            hasBannerLink = "0";
        } else {
            hasBannerLink = "1";
        }
    }

}
