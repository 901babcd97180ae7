/*
 * Drives an order-detail screen: a pull-to-refresh RecyclerView of "floor" rows rendered by
 * OrderDetailAdapter, a bottom bar of action buttons with an overflow menu, a title bar that fades
 * in as the list scrolls, and dialogs for confirming receipt, freight breakdown, cancel reasons
 * and balance payment. NewOrderDetailPresenter2 pushes data in through the NewOrderDetailView
 * callbacks: updateFloors, showButtonCount followed by setButtonStyle, showMoreButtons,
 * showCancelReasons and others. Button taps go through the navigator's handleButtonAction, which
 * calls back into actionListener with an action string that selects one of the open/buy/confirm
 * methods here. Flags such as needRefresh, scrollToTop and loginFailed carry intent between
 * callbacks and are consumed later by onResume, updateFloors or onActivityResult. Refreshes go
 * through refreshRunnable or delayRefresh.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.FreightInfo;
import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.jd.lib.ordercenter.core.ui.LoadingView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.listui.WrapContentLinearLayoutManager;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.recommend.forlist.RecommendProductManager;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.amon.global_map.JDMapSDK;
import com.weltetia.global.amon.global_map.base.impl.JDLocationManager;
import com.weltetia.global.amon.global_map.callback.OnLocationListener;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;
import com.weltetia.global.bundles.ordercenter.common.HomeTitle;
import com.weltetia.global.bundles.ordercenter.common.MessageDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.MoreMenuPopupHelper;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelNoticeMsg;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.activity.NewApplyForRefundActivity;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui.RefundBottomDialog;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ErrorFloor;
import com.weltetia.global.bundles.ordercenter.refund.adapter.CancelReasonAdapter;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;
import com.weltetia.global.sdk.ui.navigation.UINavigationController;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.JDToast;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

import a.a.a.a.text.JsonUtils;
import app.order.util.TrackingHelper;
import app.order.callback.ButtonActionListener;
import app.order.holder.BaseFloor2;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;
import order.track.OrderTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic arguments fix the presenter and navigator types that getPresenter() and
 * getNavigator() return everywhere below.
 */
public class NewOrderDetailActivity extends MvpBaseActivity<NewOrderDetailPresenter2, OrderDetailNavigator>
				implements NewOrderDetailView {

	/**
	 * Handed to OrderDetailAdapter when the adapter is first built. Later updates clear and refill
	 * this same list and then call notifyDataSetChanged instead of passing a new list.
	 */
	List<BaseFloor2> floors = new ArrayList<BaseFloor2>();

	private HomeTitle homeTitle;
	private LoadingView loadingView;
	PullToRefreshRecyclerView refreshLayout;
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	MoreMenuPopupHelper buttonPopup;
	SimpleDraweeView headerImage;
	private LinearLayout buttonContainer;
	LinearLayout moreButtonLayout;
	OrderDetailAdapter adapter;
	private RelativeLayout bottomBar;
	RecommendProductManager recommendManager;

	private JDLocationManager locationManager;

	/**
	 * Set from the result of request code 1103 in onActivityResult. It is true whenever that
	 * result was not RESULT_OK. onResume finishes the screen when it is true and the user is still
	 * not logged in.
	 */
	private boolean loginFailed = false;

	boolean hasScrolled = false;
	/**
	 * Set by dismissCancelDialog and consumed by the next updateFloors, which scrolls to position
	 * 0 and clears it. The jump therefore waits until fresh floors have been bound.
	 */
	private boolean scrollToTop = false;
	/**
	 * Set by the go_to_repair and back_to_refresh actions and by setNeedRefresh. onResume clears
	 * it and reloads once, so coming back from the opened page shows current data.
	 */
	public boolean needRefresh = false;
	/**
	 * Index of the first floor after index 0 whose item type is 21, found by updateDecoration.
	 * While it stays -1 the decoration adds no offset.
	 */
	private int errorFloorPosition = -1;
	/**
	 * Makes updateDecoration add its ItemDecoration a single time. showOrderInfoError sets it back
	 * to true, so the updateFloors after an error adds a decoration again.
	 */
	private boolean needDecoration = true;
	/**
	 * Read from the launching intent in onCreate. refreshView uses it once and then clears it.
	 */
	private boolean autoOpenEVoucher;

	boolean needLoadRecommend;
	/**
	 * Built lazily by showSingleButtonDialog and reused on every later call.
	 */
	JDDialog singleButtonDialog;

	RefundBottomDialog refundDialog;
	private BottomWithButtonsDialog bottomButtonsDialog;
	/**
	 * Created by showBalancePayment. onBackPressed gives it the first chance to pop a page before
	 * the activity handles back.
	 */
	private UINavigationController navigationController;

	/**
	 * Shared by every bottom-bar button built in setButtonStyle. The cast relies on that listener
	 * being attached only to Button views.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onButtonClicked((Button) v);
		}
	};

	/**
	 * Passed to LoginUserHelper with request code 1103 on each onResume while the field is
	 * non-null. Running it nulls the field, so handleIntent and the first refreshOrderDetail
	 * happen once per activity instance.
	 */
	private Runnable loginRunnable = new Runnable() {
		@Override
		public void run() {
			getPresenter().handleIntent(getIntent());
			getPresenter().refreshOrderDetail();
			loginRunnable = null;
		}
	};

	/**
	 * Kept as a single final instance so the same object that delayRefresh posts can be removed in
	 * onDestroy.
	 */
	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			getPresenter().refreshOrderDetail();
		}
	};

	/**
	 * The navigator calls this with an action string after resolving a button. Strings not listed
	 * fall through the switch and do nothing.
	 */
	private final ButtonActionListener actionListener = new ButtonActionListener() {
		@Override
		public void run(String actionType) {
			// Guards the switch, which would throw on a null string.
			if (TextUtils.isEmpty(actionType)){
				return;
			}
			switch (actionType) {
				case "do_confirm_goods":
					showConfirmGoodsDialog(false);
					break;
				case "go_to_logistics":
					openLogistics();
					break;
				case "go_to_apply_for_refund":
					openApplyForRefund();
					break;
				case "go_to_review":
					openReview();
					break;
				case "buy_again":
					buyAgain();
					break;
				case "go_to_repair":
					// Set before opening the repair page so that onResume reloads the order when
					// the user returns.
					needRefresh = true;
					openRepairUrl();
					break;
				case "back_to_refresh":
					needRefresh = true;
					break;
				case "cancel_order":
					loadRefundForm();
					break;
			}
		}
	};


	protected int createLayout() {
		return R.layout.bf;
	}

	protected BasePresenter createPresenter() {
		return new NewOrderDetailPresenter2(this);
	}

	protected BaseNavigator createNavigator() {
		return new OrderDetailNavigator();
	}

	public boolean isRetain() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it already holds true while the base class's onCreate
		// runs.
		statusBarTransparentEnable = true;
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		homeTitle = (HomeTitle) findViewById(R.id.q4);
		homeTitle.setupStatusBar(this);
		homeTitle.setBackgroundColorHex("#ffffff");
		loadingView = (LoadingView) findViewById(R.id.hm);
		refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.hl);
		recyclerView = refreshLayout.getRefreshableView();
		// After the layout manager is attached, change animations are switched off. As a result,
		// notifyItemChanged (used by scrollToFloor) rebinds a row in place instead of cross-fading
		// it.
		layoutManager = new WrapContentLinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		headerImage = (SimpleDraweeView) findViewById(R.id.q);
		bottomBar = (RelativeLayout) findViewById(R.id.i8);
		buttonContainer = (LinearLayout) findViewById(R.id.i9);
		moreButtonLayout = (LinearLayout) findViewById(R.id.gn);
		headerImage.setOnClickListener(new ScrollToTopListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		// Must exist before any OrderDetailAdapter is built, because both adapter constructions
		// pass recommendManager.getRecommendUtil().
		recommendManager = new RecommendListManager(this, this, 3, null);
		recyclerView.addOnScrollListener(new OrderDetailScrollListener(this));
		moreButtonLayout.setOnClickListener(new RepairRefundClickListener(this));
		// Local copy of the field; the null checks that follow guard both the title and its
		// background view.
		HomeTitle homeTitle = this.homeTitle;
		if (homeTitle != null && homeTitle.titleBgView != null) {
			homeTitle.titleBgView.setOnClickListener(new TitleBackListener(this));
		}
		refundDialog = new RefundBottomDialog(this);
		bottomButtonsDialog = new BottomWithButtonsDialog(this, .9f);
		// onCreate already runs on the UI thread, and runOnUiThread then executes the Runnable at
		// once, so the recommendation reset and load start before the intent extras are read.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				recommendManager.reSet();
				recommendManager.loadRecommendData();
			}
		});
		setPageId("OrderCenter_Detail_New");
		registerTitleThemeChangeEvent();
		Intent intent = getIntent();
		if (intent != null){
			// A missing extra defaults to false, so the voucher opens only when the caller asks
			// for it.
			autoOpenEVoucher = intent.getBooleanExtra("autoOpenEVoucher", false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Stops the adapter's timers so no countdown keeps ticking against a destroyed screen.
			adapter.cancelTimers();
			adapter.getMtaData().clear();
		}
		try {
			if (locationManager != null) {
				locationManager.removeLastLocationListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops any refresh still queued by delayRefresh, so it cannot reach the presenter after
		// destroy.
		getHandler().removeCallbacks(refreshRunnable);
		unRegisterTitleThemeChangeEvent();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Detaches the location listener while paused. The next startPollingDirect or
		// requestDirect attaches a new one through requestLocation.
		try {
			if (locationManager != null) {
				locationManager.removeLastLocationListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPresenter().setIsShow(true);
		OrderTracker.trackScreen(1);
		Log.d(NewOrderDetailActivity.class.getSimpleName(), " onResume -->> isLoginFail :  " + loginFailed);
		Log.d(NewOrderDetailActivity.class.getSimpleName(), " onResume-->>hasLogin : "
				+ LoginUserBase.hasLogin());
		// finish() does not end this method. The login and refresh steps below still run in the
		// same call.
		if (!LoginUserBase.hasLogin() && loginFailed) {
			finish();
		}
		Log.d(NewOrderDetailActivity.class.getSimpleName(), "OrderDetailActivity on Resume()");
		// Re-offered on every resume until the helper runs it, because run() is what nulls the
		// field.
		if (null != loginRunnable) {
			LoginUserHelper.getInstance().executeLoginRunnable(this,
							loginRunnable, 1103);
		}
		// Cleared before reloading, so one request for a refresh produces exactly one reload.
		if (needRefresh) {
			needRefresh = false;
				Log.d(NewOrderDetailActivity.class.getSimpleName(), "refresh on resume");
				getPresenter().refreshOrderDetail();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Exposure events for recommendations are sent each time the screen stops.
		if (recommendManager != null)
			recommendManager.sendExposureMta();
	}

	public void payOrder() {
		getPresenter().payOrder();
	}
	public void openConfirmDialog(){
		showConfirmGoodsDialog(true);
	}
	private void showConfirmGoodsDialog(boolean autoConfirm) {
		boolean o2o = getPresenter().hasO2OOrder();
		// O2O orders take the message from o2OOrderInfo. Other orders take it from the presenter's
		// CONFIRM_TYPE dialog texts. An empty result from either falls back to a string resource,
		// and the two button labels fall back the same way.
		String mainTxt = o2o ? getPresenter().getOrderInfo().o2OOrderInfo.applyRefundConfirmMessage : getPresenter().getDialogText2(OrderInfo.CONFIRM_TYPE, OrderInfo.FILED_TITLE);
		if (TextUtils.isEmpty(mainTxt)) {
			mainTxt = getString(R.string.an);
		}
		String leftTxt = getPresenter().getDialogText2(OrderInfo.CONFIRM_TYPE, OrderInfo.FILED_CANCEL);
		if (TextUtils.isEmpty(leftTxt)) {
			leftTxt = getString(R.string.al);
		}
		String rightTxt = getPresenter().getDialogText2(OrderInfo.CONFIRM_TYPE, OrderInfo.FILED_CONFIRM);
		if (TextUtils.isEmpty(rightTxt)) {
			rightTxt = getString(R.string.am);
		}
		final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, mainTxt, leftTxt, rightTxt);
		// Posted so the line count is read after the message has been laid out. Messages that wrap
		// onto two or more lines are left-aligned instead of keeping the dialog's default gravity.
		dialog.messageView.post(new Runnable() {
			@Override
			public void run() {
				if (dialog.messageView.getLineCount() > 1) {
					dialog.messageView.setGravity(Gravity.LEFT);
				}
			}
		});
		dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackingHelper.sendOrderMta(NewOrderDetailActivity.this, 10, "Orderdetail_ReceivedStatus_New", "", "");
				dialog.dismiss();
				NewOrderDetailPresenter interactor = (NewOrderDetailPresenter) getPresenter().interactor;
				// autoConfirm travels through OrderConfirmListener to onConfirmSuccess, where it
				// chooses between a toast and opening the after-sale URL.
				interactor.request("confirm", true, true, true, new OrderConfirmListener(interactor, autoConfirm));
			}
		});
		dialog.show();
	}

	@Override
	public void hideProgress() {
		// Posted so the presenter can call this from any thread and the loading view is still
		// touched on the UI thread. showProgress uses the same approach.
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.hideLoading();
			}
		});
	}

	@Override
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	public void refreshView() {
		// Opens the voucher after the first data refresh only, then clears the flag so later
		// refreshes leave it closed.
		if (autoOpenEVoucher) {
			presenter.showVoucher();
			autoOpenEVoucher = false;
		}
	}

	@Override
	public void startPollingDirect() {
		requestLocation();
	}

	private void requestLocation() {
		try {
			// The manager is created lazily and then kept, so onPause, onDestroy and closeLocation
			// can detach its listener.
			if (locationManager == null) {
				locationManager = JDMapSDK.getLocationManager(this);
			}
			locationManager.getLastLocation(new OnLocationListener() {
				public void onSuccess(Location location) {
					// Coordinates are turned into decimal strings by concatenation before the
					// distance query. For example, latitude 1.5 becomes "1.5".
					if (location != null) {
						((NewOrderDetailPresenter) getPresenter().interactor).queryDistance(location.getLatitude() + "", location.getLongitude() + "");
					}
				}

				public void onFailure(int i, Exception e) {
					// Tracks the failure code joined with the service type, for example "1004_"
					// plus the type. It then reports location status 2 to the presenter.
					TrackingHelper.sendOrderMta(NewOrderDetailActivity.this, 10, "GPS_LOCATION_FAILED",
									i + "_" + locationManager.getServiceType(), "");
					updateLocationStatus(NewOrderDetailActivity.this, 2);
					// Only this failure code brings up the single-button dialog; other codes are
					// tracked silently.
					if (i == 1004) {
						showSingleButtonDialog(NewOrderDetailActivity.this);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestDirect() {
		requestLocation();
	}

	@Override
	public void closeLocation() {
		try {
			if (locationManager != null) {
				locationManager.removeLastLocationListener();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Along with the location listener, the adapter's O2O timer is cancelled.
		if (adapter != null) {
			adapter.cancelO2OTimer();
		}
	}

	static void updateLocationStatus(NewOrderDetailActivity activity, int status) {
		activity.getPresenter().updateLocationStatus(status);
	}

	/**
	 * 物流追踪
	 */
	public void openLogistics() {
		String orderId = getPresenter().getOrderId();
		JumpUtils.jumpToTrace(this, orderId, "OrderDetailNew");
	}


	/**
	 * 商家售后url
	 *
	 */
	public void openRepairUrl() {
		JumpUtils.openUri(NewOrderDetailActivity.this, getPresenter().getOrderInfo() != null ? getPresenter().getOrderInfo().repairUrl : "");
	}

	/**
	 * 进入申请售后
	 *
	 */
	public void openApplyForRefund() {
		Intent intent = new Intent(this, NewApplyForRefundActivity.class);
		intent.putExtra("orderId", getPresenter().getOrderId());
		// Falls back to -1 when the order info has not loaded. Request code 1000 is matched in
		// onActivityResult, where result codes 11 and 12 trigger a reload.
		intent.putExtra("orderType", getPresenter().getOrderInfo() != null ? getPresenter().getOrderInfo().orderType : -1);
		intent.putExtra("orderStatusId", getPresenter().getOrderStatusId());
		startActivityForResultNoException(intent, 1000);
	}

	/**
	 * 评论晒单界面
	 * 
	 */
	public void openReview() {
		JumpUtils.openEvaluate(this, getPresenter().getOrderId());
	}

	public void buyAgain() {
			// newBuyAgain chooses the path. When order info is null the switch value is -1, which
			// matches no case, and nothing happens.
			switch (getPresenter().getOrderInfo() != null ? getPresenter().getOrderInfo().newBuyAgain : -1) {
				case 0:
					ToastUtils.longToast(R.string.a9);
					break;
				case 1:
					Bundle bundle = new Bundle();
					// newBuyAgainSku must be a decimal long here. Long.parseLong throws on
					// anything else, including the empty fallback, and nothing in this method
					// catches it.
					bundle.putLong("id", Long.parseLong((getPresenter().getOrderInfo()!=null?getPresenter().getOrderInfo().newBuyAgainSku:"")));
					bundle.putString("csku", (getPresenter().getOrderInfo()!=null?getPresenter().getOrderInfo().newBuyAgainSku:""));
					JumpUtils.openProductDetail(this, bundle, new SourceEntity("Orderdetail_BuyAgain_New", ""));
					break;
				case 2:
					// Adds the ware list with gift items filtered out, passing the store id or an
					// empty string.
					CartHelper.addProductsToCart(getPresenter().context, WareInfo.getProductExceptGiftList(getPresenter().getWareList(), 4),getPresenter().getPresaleInfo().getOrderInfo() != null ? getPresenter().getPresaleInfo().getOrderInfo().storeId : "");
					// Tracking is posted rather than run inline, so it runs on a later turn of the
					// UI thread after the cart call returns.
					post(new Runnable() {
						@Override
						public void run() {
							trackAddToCart(NewOrderDetailActivity.this);
						}
					});
					break;
				case 3:
					JumpUtils.openUri(NewOrderDetailActivity.this, getPresenter().getOrderInfo() != null ? getPresenter().getOrderInfo().newBuyAgainUrl : "");
					break;
			}
	}

	public void onButtonClicked(Button button) {
		Log.d(NewOrderDetailActivity.class.getSimpleName(), JsonUtils.startBuilder("button click button LabelId: ").append(button.getTag()).append(" LabelText: ")
						.append(button.getText().toString()).toString());
		// The plain tag holds the showLabelId set in setButtonStyle; the cast to Integer depends
		// on that.
		getNavigator().handleButtonAction(this,button,getPresenter(),(Integer) button.getTag(),button.getText().toString(),actionListener);
	}

	@Override
	public void showBalancePayment() {
		if (bottomButtonsDialog == null) {
			return;
		}
		// Each call builds a fresh controller and replaces the previous one, so back presses pop
		// only pages of the latest balance dialog.
		navigationController = new UINavigationController(NewOrderDetailActivity.this);
		UINavigationController controller = navigationController;
		controller.init(new PresaleDialogController(bottomButtonsDialog, getPresenter()));
		// Button enabled states are rebuilt from their stored canClick tags whenever the dialog
		// closes.
		bottomButtonsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				refreshButtonStates();
			}
		});
		bottomButtonsDialog.setContentView(controller);
		bottomButtonsDialog.show();
	}


	@Override
	public void dismissCouponList() {
		if (bottomButtonsDialog != null){
			bottomButtonsDialog.dismiss();
		}
	}

	@Override
	public void refreshButtonStates() {
		if (buttonContainer == null || buttonContainer.getChildCount() <= 0) {
			return;
		}
		for (int i = 0; i < buttonContainer.getChildCount(); i++) {
			Button button = (Button) buttonContainer.getChildAt(i);
			// Reads the keyed tag that setButtonStyle stores under the button's own id, holding
			// the server's canClick value.
			final Object tag = button.getTag(button.getId());
			// Only the exact string "true" enables a button. A null, "false" or any other value
			// leaves it at half opacity and disabled.
			if (tag != null && "true".equals(tag)) {
				button.setAlpha(1f);
				button.setEnabled(true);
			} else {
				button.setAlpha(0.5f);
				button.setEnabled(false);
			}
		}
	}

	@Override
	public void showButtonCount(int buttonCount) {
		// Clears the old buttons and hides the overflow entry before the presenter adds new
		// buttons through setButtonStyle and showMoreButtons. A count of 0 hides the whole bar.
		buttonContainer.removeAllViews();
		moreButtonLayout.setVisibility(View.GONE);
		if (buttonCount > 0) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void showOrderInfoError() {
		if (refreshLayout == null) {
			return;
		}
		// The list is replaced by a single error floor, so the adapter renders one error row.
		floors.clear();
		floors.add(new ErrorFloor());
		needDecoration = true;
		if (adapter == null) {
			// When no order info has loaded yet, a new default CallConfig is passed in its place.
			adapter = new OrderDetailAdapter(this, getPresenter().getOrderId(), getPresenter().getOrderStatusId(), floors, getPresenter().getRemainingPaymentTimeMillis(), getPresenter().getShareBuyRemainingMillis(),
							getPresenter().getOrderInfo() != null ? getPresenter().getOrderInfo().callConfig : new CallConfig(), recommendManager.getRecommendUtil());
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		bottomBar.setVisibility(View.GONE);
		headerImage.setVisibility(View.GONE);
		refreshLayout.onRefreshComplete();
	}

	@Override
	public void showFreightDialog(final FreightInfo freightInfo) {
		if (freightInfo == null) {
			return;
		}
		View contentView = View.inflate(this, R.layout.bu, null);
		LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.du);
		TextView tvTip = (TextView) contentView.findViewById(R.id.dv);
		// Every detail after the first gets 10dp of top padding. For three details the paddings
		// are 0, 10 and 10 dp.
		if (freightInfo.list != null && freightInfo.list.size() > 0) {
			for (int i = 0; i < freightInfo.list.size(); i++) {
				FreightInfo.FreightDetail freightDetail = freightInfo.list.get(i);
				if (i == 0) {
					ll.addView(createFreightRow(freightDetail, 0));
				} else {
					ll.addView(createFreightRow(freightDetail, 10));
				}
			}
		}
		if (!TextUtils.isEmpty(freightInfo.tips)) {
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(freightInfo.tips);
			// The tip text is clickable only when a tip URL is present; otherwise it shows as
			// plain text.
			if (!TextUtils.isEmpty(freightInfo.tipUrl)) {
				tvTip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpUtils.openWeb(NewOrderDetailActivity.this, freightInfo.tipUrl);
					}
				});
			}
		} else {
			tvTip.setVisibility(View.GONE);
		}
		final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle10(this, freightInfo.title,"", contentView, getString(R.string.ct),"");
		contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		dialog.show();
	}

	private View createFreightRow(FreightInfo.FreightDetail detail, int topDp) {
		View rowView = View.inflate(this, R.layout.bv, null);
		// topDp is converted to pixels, giving the spacing between rows.
		rowView.setPadding(0, DPIUtil.dip2px(topDp), 0, 0);
		TextView tvLabel = (TextView) rowView.findViewById(R.id.e0);
		TextView tvValue = (TextView) rowView.findViewById(R.id.dz);
		LinearLayout llSub = (LinearLayout) rowView.findViewById(R.id.dy);

		tvLabel.setText(detail.label);
		tvValue.setText(JumpUtils.replaceBrandName(this, detail.value));

		// Sub-prices are drawn as indented rows in grey at 16sp. Without sub-prices, the sub-list
		// container keeps its layout default.
		if (detail.subList != null && detail.subList.size() > 0) {
			llSub.setVisibility(View.VISIBLE);
			for (PriceEntity sub : detail.subList) {
				View subRowView = View.inflate(this, R.layout.c2, null);
				TextView tvSubLabel = (TextView) subRowView.findViewById(R.id.eu);
				TextView tvSubValue = (TextView) subRowView.findViewById(R.id.ey);
				subRowView.setPadding(0, 0, 0, 0);

				tvSubLabel.setText(sub.label);
				tvSubLabel.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.c_848689));
				tvSubLabel.setTextSize(16f);

				tvSubValue.setText(JumpUtils.replaceBrandName(this, sub.value));
				tvSubValue.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.c_848689));
				tvSubValue.setTextSize(16f);
				llSub.addView(subRowView);
			}
		}
		return rowView;
	}

	@Override
	public void setButtonStyle(final OrderOptButton button, boolean isRed, int distance) {
		// Buttons without a label are skipped entirely: nothing is added, and no tracking report
		// is sent.
		if (TextUtils.isEmpty(button.showLabel)) {
			return;
		}
		// 设置按钮样式
		Button btn = new Button(this);
		// Fixed 140x36dp size. distance is a right margin in dp that separates this button from
		// the next one.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(140), DPIUtil.dip2px(36));
		lParams.setMargins(0, 0, DPIUtil.dip2px(distance), 0);
		lParams.gravity = Gravity.CENTER;
		btn.setSingleLine();
		btn.setEllipsize(TextUtils.TruncateAt.END);
		btn.setLayoutParams(lParams);
		btn.setPadding(0, 0, 0, 0);
		btn.setTextSize(13f);
		if (isRed) {
			btn.setBackgroundResource(R.drawable.fu);
			btn.setTextColor(ContextCompat.getColor(this, R.color.cr));
		} else {
			btn.setBackgroundResource(R.drawable.r);
			btn.setTextColor(ContextCompat.getColorStateList(this, com.weltetia.common.R.color.button_c_font_color));
		}
		OrderInfo orderInfo = getPresenter().getOrderInfo();
		if (button.showLabelId == 1 && orderInfo.shareBuyFlag && orderInfo.activityEndFlag) {
			btn.setAlpha(0.5f);
			btn.setEnabled(false);
		} else {
			btn.setAlpha(1f);
			btn.setEnabled(true);
		}
		// This canClick check runs after the share-buy check, so its alpha and enabled values are
		// the ones the button keeps.
		if ("true".equals(button.canClick)) {
			btn.setAlpha(1f);
			btn.setEnabled(true);
		} else {
			btn.setAlpha(0.35f);
			btn.setEnabled(false);
		}
		btn.setText(button.showLabel);
		btn.setVisibility(View.VISIBLE);
		// Two tags are stored. The plain tag is the label id read by onButtonClicked, and the
		// keyed tag is the canClick value read by refreshButtonStates.
		btn.setTag(button.showLabelId);
		btn.setTag(btn.getId(), button.getCanClick());
		btn.setOnClickListener(buttonClickListener);
		buttonContainer.addView(btn);
		// The tracking report below is built once for every button this method adds.
		if (getPresenter() == null || orderInfo == null) {
			return;
		}
		JDJSONObject orderDetailJson = new JDJSONObject();
		orderDetailJson.put("orderid", orderInfo.orderId == null ? "null" : orderInfo.orderId);
		orderDetailJson.put("orderstatuscode", String.valueOf(orderInfo.orderStatusId));
		orderDetailJson.put("orderstatus", orderInfo.orderStatusShow == null ? "null" : orderInfo.orderStatusShow);
		orderDetailJson.put("ordertypecode", String.valueOf(orderInfo.orderType));
		if (orderInfo.shareBuyFlag) {
			orderDetailJson.put("isshareby", "1");
		} else {
			orderDetailJson.put("isshareby", "0");
		}
		// Each button becomes "id;label-". For example, buttons (1, "Pay") and (5, "Cancel") give
		// "1;Pay-5;Cancel-".
		StringBuilder btnInfoSb = new StringBuilder();
		ArrayList<OrderOptButton> btnList = orderInfo.buttons;
		if (btnList != null && btnList.size() > 0) {
			for (int i = 0; i < btnList.size(); i++) {
				btnInfoSb.append(String.valueOf(btnList.get(i).showLabelId));
				btnInfoSb.append(";");
				btnInfoSb.append(btnList.get(i).showLabel);
				btnInfoSb.append("-");
			}
			orderDetailJson.put("buttoninfo", String.valueOf(btnInfoSb));
		} else {
			orderDetailJson.put("buttoninfo", "null");
		}
		// The fields given the literal string "null" are sent as constant placeholders in every
		// report.
		orderDetailJson.put("canceltype", "null");
		orderDetailJson.put("sendpay", "null");
		orderDetailJson.put("paytypecode", "null");
		orderDetailJson.put("cancelmethod", "null");
		orderDetailJson.put("ispaid", "null");
		orderDetailJson.put("ordergmv", "null");
		orderDetailJson.put("shippingfee", "null");
		orderDetailJson.put("shippingdiscount", "null");
		orderDetailJson.put("esshippingtime", "null");
		orderDetailJson.put("esdeliverytime", "null");
		orderDetailJson.put("waitingpaytime", "null");
		orderDetailJson.put("placeordertime", "null");
		orderDetailJson.put("invoicetype", orderInfo.invoiceType == null ? "null" : orderInfo.invoiceType);
		orderDetailJson.put("ispresale", TextUtils.equals(orderInfo.yushouOrder, "true") ? "1" : "0");
		orderDetailJson.put("einvoice", "null");
		orderDetailJson.put("havegift", "null");
		orderDetailJson.put("logisticsupplier", "null");
		orderDetailJson.put("shippingtype", "null");
		orderDetailJson.put("trackingid", "null");
		orderDetailJson.put("havecanclestatus", "null");
		orderDetailJson.put("havelogisticstatus", "null");
		// Each ware becomes "wareId;count;giftFlag-". For example, ware 100 bought twice and not a
		// gift gives "100;2;0-".
		StringBuilder skuInfoSb = new StringBuilder();
		if (getPresenter().getWareList() != null && getPresenter().getWareList().size() > 0) {
			ArrayList<WareInfo> wiList = getPresenter().getWareList();
			for (int i = 0; i < wiList.size(); i++) {
				skuInfoSb.append(String.valueOf(wiList.get(i).wareId));
				skuInfoSb.append(";");
				skuInfoSb.append(String.valueOf(wiList.get(i).buycount));
				skuInfoSb.append(";");
				if (wiList.get(i).gift) {
					skuInfoSb.append("1");
				} else {
					skuInfoSb.append("0");
				}
				skuInfoSb.append("-");
			}
			orderDetailJson.put("skuinfo", String.valueOf(skuInfoSb));
		} else {
			orderDetailJson.put("skuinfo", "null");
		}
		orderDetailJson.put("venderId", String.valueOf(orderInfo.venderId));
		orderDetailJson.put("vendername", orderInfo.shopName == null ? "null" : orderInfo.shopName);
		// Sends the whole JSON object as a string under the report name given here.
		TrackingHelper.orderCenterReport(this, null, orderDetailJson.toJSONString(), "Newv3OrderCenter_OrderDetails");
	}


	private void updateDecoration(List<BaseFloor2> floors) {
		if (needDecoration) {
			// The scan starts at index 1, so floor 0 is never chosen. It stops at the first
			// type-21 floor.
			for (int i = 1; i < floors.size(); i++) {
				BaseFloor2 floor = floors.get(i);
				if (floor.getItemType() == 21) {
					errorFloorPosition = i;
					break;
				}
			}
			RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					// The decoration reads the field whenever it lays out an item, so it follows
					// whatever errorFloorPosition currently holds.
					if (errorFloorPosition != -1) {
						int index = parent.getChildAdapterPosition(view);
						if (index == errorFloorPosition) {
							// A negative top offset of 7dp pulls that row up to overlap the bottom
							// of the row above it.
							outRect.top = -DPIUtil.dip2px(7f);
						}
					}
				}
			};
			recyclerView.addItemDecoration(decoration);
			needDecoration = false;
		}
	}

	static void updateTitleBar(NewOrderDetailActivity activity,int offset){
		View childAt;
		int height;
		RecyclerView recyclerView = activity.recyclerView;
		// Uses the first attached child, which is the top visible row and not necessarily adapter
		// position 0. No child gives height 0.
		if (recyclerView != null && (childAt = recyclerView.getLayoutManager().getChildAt(0)) != null){
			height = childAt.getHeight();
		} else {
			height = 0;
		}
		// Fading spans a quarter of that height. For example, an 800px row gives 200, so an offset
		// of 50 sets alpha 0.25 and an offset of 201 or more is fully opaque.
		int fadeHeight = height / 4;
		HomeTitle homeTitle = activity.homeTitle;
		if (homeTitle != null){
			homeTitle.setBgImageEnabled(activity.getPresenter().hasO2OOrder());
		}
		// A height under 4px gives fadeHeight 0. Then only the title style is updated, and alpha
		// and status bar are left as they are.
		if (fadeHeight <= 0){
			if (homeTitle != null){
				homeTitle.updateTitleStyle(true);
			}
		} else if (offset <= 0){
			if (homeTitle != null){
				homeTitle.updateTitleStyle(true);
				homeTitle.setBgImageAlpha(0.0f);
				homeTitle.setStatusBarColor(0);
			}
		} else if (offset <= fadeHeight){
			float dAlpha = ((float)offset) / fadeHeight;
			if (homeTitle != null){
				homeTitle.updateTitleStyle(true);
				homeTitle.setBgImageAlpha(dAlpha);
				homeTitle.setStatusBarColor(0xFF484848);
				homeTitle.updateBackgroundAlpha(dAlpha);
			}
		} else {
			// Past the fade zone the title switches to its other style with fully opaque
			// background and image.
			if (homeTitle != null){
				homeTitle.updateTitleStyle(false);
				homeTitle.setStatusBarColor(0xFF484848);
				homeTitle.updateBackgroundAlpha(1.0f);
				homeTitle.setBgImageAlpha(1.0f);
			}
		}
	}

	static void resetTitleStyle(NewOrderDetailActivity activity){
		HomeTitle homeTitle = activity.homeTitle;
		if (homeTitle != null){
			homeTitle.updateTitleStyle(false);
		}
	}

	@Override
	public void addButton(OrderOptButton button) {
		if (button == null) {
			return;
		}
		// Adds no view here. Only label ids 15 and 16 send an exposure event, and every other id
		// is ignored.
		switch (button.showLabelId) {
			case 15:
				if (adapter != null) {
					adapter.getMtaData().showOnce(this, "Orderdetail_RepairRefundExpo_New", getPresenter().getOrderId(), "OrderCenter_Detail_New");
				}
				break;
			case 16:
				NewOrderDetailPresenter2.ShareInfo2 shareBuyInfo = presenter.buildShareInfo();
				OrderShareHelper.sendOrderMtaEvent(NewOrderDetailActivity.this, "Orderdetail_SharebuyInviteExpo", "OrderCenter_Detail_New", shareBuyInfo.wareId + "_" + shareBuyInfo.num);
				break;
			default:
				break;
		}
	}

	@Override
	public void scrollToFloor(int floor) {
		if (adapter != null) {
			// Only rebinds that adapter position; the list does not scroll.
			adapter.notifyItemChanged(floor);
		}
	}

	@Override
	public void showFailDialog(byte type, String message) {
		ToastUtils.showToastInCenter(this, type, message, Toast.LENGTH_SHORT);
	}

	@Override
	public void updateFloors(ArrayList<BaseFloor2> newFloors) {
		floors.clear();
		floors.addAll(newFloors);
		// Falls back to a string resource when the presale subtitle is empty.
		if (homeTitle != null && homeTitle.titleText != null) {
			NewOrderDetailPresenter2 presenter = this.getPresenter();
			homeTitle.titleText.setText(TextUtils.isEmpty(presenter.getPresaleInfo().subTitle) ?
							StringUtil.getString(R.string.gm) : presenter.getPresaleInfo().subTitle);
		}
		// The first data load creates the adapter. Later loads reuse it, pass the new payment
		// countdown through setRemainTime2, and notify.
		if (adapter == null) {
			adapter = new OrderDetailAdapter(this, getPresenter().getOrderId(), getPresenter().getOrderStatusId(), floors, getPresenter().getRemainingPaymentTimeMillis(), getPresenter().getShareBuyRemainingMillis(),
							getPresenter().getOrderInfo() != null ? getPresenter().getOrderInfo().callConfig : new CallConfig(), recommendManager.getRecommendUtil());
			updateDecoration(newFloors);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setRemainTime2(getPresenter().getRemainingPaymentTimeMillis());
			updateDecoration(newFloors);
			adapter.notifyDataSetChanged();
		}

		// Ends the pull-to-refresh spinner, whether the reload was started by a pull or by code.
		refreshLayout.onRefreshComplete();
		if (scrollToTop) {
			recyclerView.scrollToPosition(0);
			scrollToTop = false;
		}
		// A null order info or button list counts as 0 buttons and hides the bar. Visibility is
		// changed only when it differs.
		int buttonCount = getPresenter().getOrderInfo() != null && getPresenter().getOrderInfo().buttons != null ? getPresenter().getOrderInfo().buttons.size() : 0;
		if ( buttonCount > 0 && bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
			bottomBar.setVisibility(View.VISIBLE);
		} else if ( buttonCount <= 0 && bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.GONE);
		}

		OrderInfo orderInfo = this.getPresenter().getOrderInfo();
		if (orderInfo != null) {
			final String cancelNoticeText = orderInfo.cancelNoticeText;
			final View orderRefundNotice = findViewById(R.id.aa);
			// The notice is placed 68dp from the top when its layout params carry margins.
			ViewGroup.LayoutParams params = orderRefundNotice.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams){
				((ViewGroup.MarginLayoutParams) params).topMargin = DPIUtil.dip2px(68f);
			}
			orderRefundNotice.setLayoutParams(params);
			// Shown only for a non-empty cancel notice when AppUtil.isChaoPhraya() is false. The
			// adapter's showNotice flag mirrors the notice's visibility.
			if (!TextUtils.isEmpty(cancelNoticeText) && !AppUtil.isChaoPhraya()) {
				orderRefundNotice.setVisibility(View.VISIBLE);
				if (adapter != null) {
					adapter.showNotice = true;
				}
				((TextView) orderRefundNotice.findViewById(R.id.ac)).setText(cancelNoticeText);

				ImageView ivClose = (ImageView) orderRefundNotice.findViewById(R.id.ab);
				// Closing hides the notice for this load only. The next updateFloors shows it
				// again if the text is still present.
				ivClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						orderRefundNotice.setVisibility(View.GONE);
						if (adapter != null) {
							adapter.showNotice = false;
							adapter.notifyDataSetChanged();
						}
					}
				});
			} else {
				orderRefundNotice.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onConfirmSuccess(boolean deleteTimer, String hintInfo, boolean autoConfirm) {
		if(!autoConfirm) {
			JDToast jdToast = new JDToast(this, (byte) 1);
			jdToast.setImage((byte) 2);
			jdToast.setText(hintInfo);
			jdToast.show();
		}else{
			// For auto-confirm no toast is shown; the O2O after-sale URL is opened instead.
			JumpUtils.openWeb(this,getPresenter().getOrderInfo().o2OOrderInfo.afsUrl);
		}
		// After recording status 3, the page reloads after 3000ms, leaving the toast or web page
		// time to appear first.
		getPresenter().setOrderFailedStatus(3);
		delayRefresh(3000);
	}

	@Override
	public void showMoreButtons(final List<OrderOptButton> buttons) {
		moreButtonLayout.setVisibility(View.VISIBLE);
		// Created once and reused; setOptions replaces its items on each call.
		if (buttonPopup == null) {
			buttonPopup = new MoreMenuPopupHelper(getThisActivity());
		}

		buttonPopup.setOptions(buttons, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu item's tag is its index into buttons, so the list must match the order
				// given to setOptions.
				int position = (Integer) v.getTag();
				final OrderOptButton button = buttons.get(position);
				Log.d(NewOrderDetailActivity.class.getSimpleName(), JsonUtils.startBuilder("button click button LabelId: ").append(button.showLabelId).append(" LabelText: ")
								.append(button.showLabel).toString());
				buttonPopup.showAt(moreButtonLayout);
				getNavigator().handleButtonAction(NewOrderDetailActivity.this,v,getPresenter(),
								button.showLabelId,button.showLabel,actionListener);
			}
		});
	}

	@Override
	public void delayRefresh(int delayTime) {
		// A positive delay posts refreshRunnable, which onDestroy can remove. Zero or a negative
		// value reloads at once.
		if (delayTime > 0) {
			post(refreshRunnable, delayTime);
		} else {
			getPresenter().refreshOrderDetail();
		}
	}

	@Override
	public void showCancelResult(String message) {
		ToastUtils.longToast(message);
	}

	public void loadRefundForm(){
		NewOrderDetailPresenter interactor = (NewOrderDetailPresenter) getPresenter().interactor;
		// The CancelReasonListener receives this request's result.
		interactor.request("loadRefundForm", true, true, false, new CancelReasonListener(interactor));
	}

	@Override
	public void showCancelReasons() {
		if (refundDialog == null) {
			return;
		}
		// Builds a new content view on each call, so earlier selections and views are not reused.
		View contentView = View.inflate(this, R.layout.am, null);
		TextView title = (TextView) contentView.findViewById(R.id.q3);
		ImageView btnClose = (ImageView) contentView.findViewById(R.id.b1);
		NewOrderDetailPresenter2 presenter = getPresenter();
		title.setText(TextUtils.isEmpty(presenter.getPresaleInfo().getFormTitle()) ? "" : presenter.getPresaleInfo().getFormTitle());
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refundDialog.dismiss();
				TrackingHelper.sendOrderMta(NewOrderDetailActivity.this, 10, "Orderdetail_Cancel_CancelCancel_New", getPresenter().getOrderStatusId() + "_" + getPresenter().getOrderId(), "");
			}
		});
		// The dismiss listener is attached before the reason check, so it is set even when the
		// method returns below without showing.
		refundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				refreshButtonStates();
			}
		});
		ListView reasonListView = (ListView) contentView.findViewById(R.id.mv);
		List<CancelReason> reasonList = getPresenter().getPresaleInfo().cancelReasons;
		// A null or empty reason list returns without showing the dialog.
		if (reasonList == null || reasonList.isEmpty()) {
			return;
		}
		// Clears every checked flag so the list opens with nothing selected and the commit button
		// stays disabled.
		for (int i = 0; i < reasonList.size(); i++) {
			reasonList.get(i).setChecked(false);
		}
		// A non-empty placeholder shows as the header line. When there is no cancel notice, the
		// header is hidden anyway.
		String placeHolder = TextUtils.isEmpty(presenter.getPresaleInfo().getFirstFormItem().placeHolder) ? "" : presenter.getPresaleInfo().getFirstFormItem().placeHolder;
		View headView = View.inflate(this, R.layout.an, null);
		TextView tvHeader = (TextView) headView.findViewById(R.id.q7);
		if (TextUtils.isEmpty(placeHolder)) {
			tvHeader.setVisibility(View.GONE);
		} else {
			tvHeader.setVisibility(View.VISIBLE);
			tvHeader.setText(placeHolder);
		}
		LinearLayout cancelOrderTipLayout = (LinearLayout) headView.findViewById(R.id.mu);
		CancelNoticeMsg cancelOrderTip = getPresenter().getPresaleInfo().cancelNotice;
		// The cancel notice is shown when cancelNotice is present, with the head text followed by
		// its messages.
		if (cancelOrderTip != null) {
			cancelOrderTipLayout.setVisibility(View.VISIBLE);
			LinearLayout linearLayout = new LinearLayout(NewOrderDetailActivity.this);
			linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			//标题
			TextView headTextView = (TextView) View.inflate(NewOrderDetailActivity.this, R.layout.d3, null);
			headTextView.setText(cancelOrderTip.head);
			headTextView.setTextColor(ActivityCompat.getColor(NewOrderDetailActivity.this, R.color.a));
			headTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hi));
			linearLayout.addView(headTextView);

			// Two or more messages are numbered "1. ", "2. " and so on. A single message is shown
			// without a number. An empty list shows only the head.
			for (int i = 0; i < cancelOrderTip.msgs.size(); i++) {
				//内容
				if (cancelOrderTip.msgs.size() != 1) {
					LinearLayout itemLin = new LinearLayout(NewOrderDetailActivity.this);
					itemLin.setOrientation(LinearLayout.HORIZONTAL);
					itemLin.setPadding(0, 3, 0, 8);
					TextView contentIndex = (TextView) View.inflate(NewOrderDetailActivity.this, R.layout.d3, null);
					contentIndex.setTextColor(ActivityCompat.getColor(NewOrderDetailActivity.this, R.color.a));
					contentIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hi));
					contentIndex.setText((i + 1) + ". ");
					itemLin.addView(contentIndex);
					TextView contentTextView = (TextView) View.inflate(NewOrderDetailActivity.this, R.layout.d3, null);
					contentTextView.setText(cancelOrderTip.msgs.get(i));
					contentTextView.setTextColor(ActivityCompat.getColor(NewOrderDetailActivity.this, R.color.a));
					contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hi));
					itemLin.addView(contentTextView);
					linearLayout.addView(itemLin);
				} else {
					// The single-message case adds its one row and stops the loop.
					LinearLayout itemLin = new LinearLayout(NewOrderDetailActivity.this);
					itemLin.setOrientation(LinearLayout.HORIZONTAL);
					itemLin.setPadding(0, 3, 0, 8);
					TextView contentTextView = (TextView) View.inflate(NewOrderDetailActivity.this, R.layout.d3, null);
					contentTextView.setText(cancelOrderTip.msgs.get(i));
					contentTextView.setTextColor(ActivityCompat.getColor(NewOrderDetailActivity.this, R.color.a));
					contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.hi));
					itemLin.addView(contentTextView);
					linearLayout.addView(itemLin);
					break;
				}
			}
			cancelOrderTipLayout.addView(linearLayout);
		} else {
			cancelOrderTipLayout.setVisibility(View.GONE);
			tvHeader.setVisibility(View.GONE);
		}
		reasonListView.addHeaderView(headView);
		// This local adapter shadows the field and belongs only to the reason list.
		final CancelReasonAdapter adapter = new CancelReasonAdapter(this, reasonList);
		final Button btnCommit = (Button) contentView.findViewById(R.id.nk);
		btnCommit.setText(StringUtil.getString(R.string.ip));
		// Disabled at first; ButtonEnableCallback is given btnCommit so the adapter can enable it.
		// CancelOrderListener2 reads the choice from the same adapter.
		btnCommit.setEnabled(false);
		btnCommit.setOnClickListener(new CancelOrderListener2(this, adapter));
		adapter.setListener(new ButtonEnableCallback(this, btnCommit));
		reasonListView.setAdapter(adapter);
		refundDialog.setContent(contentView);
		refundDialog.show();
	}


	@Override
	public void dismissCancelDialog() {
		Log.d(NewOrderDetailActivity.class.getSimpleName(), "set scroll to top as true");
		// Only sets the flag. The dialog itself is not dismissed here; the next updateFloors uses
		// the flag to scroll to the top.
		scrollToTop = true;
	}

	@Override
	public void showProgress() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.showLoading();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Falls back to normal back handling when no controller exists or when popViewController
		// returns false.
		if (navigationController == null || !navigationController.popViewController(true)) {
			super.onBackPressed();
		}
	}

	/**
	 * When the order data is flagged as updated, the caller receives RESULT_OK with the order id
	 * and modification type. getPresaleInfo must be non-null here, including when finish runs from
	 * onResume.
	 */
	@Override
	public void finish() {
		if (getPresenter().getPresaleInfo().actionPending) {
			Intent intent = new Intent();
			intent.putExtra("need_update", true);
			intent.putExtra("orderId", getPresenter().getOrderId());
			intent.putExtra("modified_type", getPresenter().getPresaleInfo().actionType);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}


	@Override
	public void showCancelErrorMessage(String message) {
		// An empty message gets a generic toast. Otherwise a dialog is shown that can be closed
		// only with its confirm button.
		if(TextUtils.isEmpty(message)){
			ToastUtils.longToast(R.string.fs);
		}else {
			final MessageDialog messageDialog = new MessageDialog(this, message, getString(R.string.gg));
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissCancelDialog();
					delayRefresh(1000);
					messageDialog.dismiss();
				}
			};
			messageDialog.confirmView.setOnClickListener(clickListener);
			// On confirm, the list is set to scroll to the top and reloads after 1000ms.
			messageDialog.setCancelable(false);
			messageDialog.show();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(NewOrderDetailActivity.class.getSimpleName(), " -->>resultCode :  " + resultCode);
		Log.d(NewOrderDetailActivity.class.getSimpleName(), " -->>requestCode :  " + requestCode);
		// Request 1 and 100 reload on RESULT_OK. Request 1000 comes from openApplyForRefund and
		// handles result codes 11 and 12. Request 1103 comes from the login runnable.
		switch (requestCode) {
			case 1:
				// Request 1 also records status 2, and result 11 for request 1000 records status
				// 1, through setOrderFailedStatus.
				if (resultCode == RESULT_OK) {
					delayRefresh(0);
					getPresenter().setOrderFailedStatus(2);
				}
				break;
			case 100:
				if (resultCode == RESULT_OK) {
					delayRefresh(0);
				}
				break;
			case 1000:
				if (resultCode == 11) {
					dismissCancelDialog();
					delayRefresh(0);
					getPresenter().setOrderFailedStatus(1);
					// Counts only non-gift wares; the total below is the first ware's price times
					// this count.
					int wareCount = 0;
					List<WareInfo> wares = getPresenter().getWareList();
					if (wares != null && !wares.isEmpty()) {
						for (WareInfo ware : wares) {
							if (!ware.gift) {
								wareCount++;
							}
						}
					}
					double totalAmount = 0;
					String currencyType = "";
					Long transactionID = null;
					try {
						// The leading non-digit characters are the currency. For example, "$12.50"
						// with 3 non-gift wares gives currency "$", price "12.50" and a total of
						// 37.5.
						int endIndex = 0;
						String totalAmountString = getPresenter().getWareList().get(0).getJdPriceForShow();
						for (; endIndex < totalAmountString.length(); endIndex++) {
							if (Character.isDigit(totalAmountString.charAt(endIndex))) {
								break;
							}
						}
						// the leading non-digit part is the currency, the rest is the amount
						currencyType = totalAmountString.substring(0, endIndex);
						String priceString = totalAmountString.substring(endIndex,totalAmountString.length());
						transactionID = getPresenter().getWareList().get(0).wareId;
						// Any failure here, such as an empty ware list or a price like "1,299"
						// that Double.valueOf rejects, is swallowed. The values then stay 0 and
						// "", and a null transaction id is sent as "null".
						totalAmount = Double.valueOf(priceString) * wareCount;
					} catch (Exception e) {
					}
					TrackUtil.FirebaseParam firebaseParam = new TrackUtil.FirebaseParam.Builder().setCurrency(currencyType).setValue(totalAmount).setTransactionId(String.valueOf(transactionID)).build();

					TrackUtil.firebasePurchaseRefundTrack(OrderTracker.getAppContext(), firebaseParam);

				} else if (resultCode == 12) {
					dismissCancelDialog();
					delayRefresh(0);
				}
				break;
			case 1103:
				// true for any result other than RESULT_OK, including the user backing out of
				// login.
				loginFailed = RESULT_OK == resultCode ? false : true;
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}


	public void unRegisterTitleThemeChangeEvent() {
		// themeChangeListener is inherited from the base class; it is null until
		// registerTitleThemeChangeEvent runs.
		if (themeChangeListener != null) {
			ThemeTitleHelper.removeThemeTitleChangeListener(themeChangeListener);
		}
	}

	public void registerTitleThemeChangeEvent() {
		// The listener's callback has an empty body, so theme changes cause no update on this
		// screen.
		themeChangeListener = new IThemeChangeListener() {

			@Override
			public void onThemeChange(boolean isNight, String currentTheme) {
			}
		};
		// Registered under the "ORDER" key in onCreate and removed in onDestroy.
		ThemeTitleHelper.setThemeTitleChangeListener("ORDER", themeChangeListener);
	}

	static void showSingleButtonDialog(NewOrderDetailActivity activity) {
		try {
			// Created once per activity. The click listener is set again on every call.
			if (activity.singleButtonDialog == null) {
				activity.singleButtonDialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithSingleButton(activity,activity.getResources().getString(R.string.g8), "",activity.getResources().getString(R.string.am));
			}
			activity.singleButtonDialog.setOnPosButtonClickListener(new PopupDismissListener(activity));
			activity.singleButtonDialog.setCancelable(true);
			// The isShowing check keeps repeated location failures from stacking dialogs.
			if (!activity.singleButtonDialog.isShowing()) {
				activity.singleButtonDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void trackAddToCart(NewOrderDetailActivity activity) {
		String currency = "";
		Long uid = null;
		try {
			int endIndex = 0;
			// Starts empty, so a missing presenter or ware list leaves the currency as "".
			String totalAmountString = "";
			NewOrderDetailPresenter2 presenter = activity.getPresenter();
			if (presenter != null) {
				List<WareInfo> wareInfoList = presenter.getWareList();
				if (wareInfoList != null && wareInfoList.size() > 0) {
					WareInfo wareInfo = wareInfoList.get(0);
					if (wareInfo != null) {
						totalAmountString = wareInfo.getJdPriceForShow();
					}
				}
			}
			// Same currency split as the refund tracking: the characters before the first digit.
			for (; endIndex < totalAmountString.length(); endIndex++) {
				if (Character.isDigit(totalAmountString.charAt(endIndex))) {
					break;
				}
			}
			currency = totalAmountString.substring(0, endIndex);
			// With an empty ware list, get(0) throws and is caught, so uid stays null and
			// ContentID is sent as "null".
			uid = activity.getPresenter().getWareList().get(0).wareId;
		} catch (Exception e) {
		}
		// The event is sent even when every value failed to resolve.
		Bundle params = new Bundle();
		params.putString("ContentID", String.valueOf(uid));
		params.putString("Currency", currency);
		TrackUtil.facebokTrack(activity, "Added To Cart", params);
	}

}
