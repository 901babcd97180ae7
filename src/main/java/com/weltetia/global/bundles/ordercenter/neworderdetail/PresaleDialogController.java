/*
 * Builds a bottom-dialog page for a presale order from the presenter's presale info. The user's
 * coupon choice is kept across pages in two SharedPreferences files: one holds the order id last
 * shown, the other a JSON array of selected coupon ids. The constructor compares the stored order
 * id with the presenter's to set the static restored flag. viewDidLoad inflates the layout, fills
 * the stage, amount and text views, and wires the coupon row, the submit button and the close
 * icon. The coupon row pushes a CouponSelectController whose confirm callback rewrites the stored
 * ids and sends useCouponsResult; submit sends presaleSubmitOrder and clears the stored ids, and
 * deAlloc clears both files.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;
import com.weltetia.global.sdk.ui.navigation.UIViewController;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.OrderSelectCallback;
import order.navigation.JumpUtils;
import order.presenter.OrderInteractor;
import order.presenter.OrderPresenter;
import order.track.OrderTracker;

public class PresaleDialogController extends UIViewController{
                  // true once the stored coupon selection belongs to the current order
                  private static boolean restored;
                  private BannerImageLoader imageLoader;
                  /**
                   * A new page is built on each click of R.id.in; this field keeps only the latest
                   * one.
                   */
                  private CouponSelectController nextPage;
                  private BottomWithButtonsDialog dialog;
                  private NewOrderDetailPresenter2 presenter;
                  /**
                   * In-memory ids handed to the coupon page; it may point to the presenter's
                   * couponIds list itself, since the click handler and setSelectedIds assign
                   * references rather than copying.
                   */
                  private List<String> selectedIds ;
                  /**
                   * The dialog is used only by the close icon to dismiss itself; the presenter
                   * supplies the order id and the presale info for every step below.
                   */
                  public PresaleDialogController(BottomWithButtonsDialog dialog,NewOrderDetailPresenter2 presenter) {
                              this.dialog=dialog;
                              this.presenter=presenter;
                              // Three cases decide restored. With order A stored and the presenter
                              // on order B, the last-order file is cleared, B is stored and
                              // restored is false. With nothing stored, the presenter's id is
                              // stored and restored is false.
                              if (presenter!=null&&!TextUtils.isEmpty(presenter.getOrderId())&&!TextUtils.isEmpty(getLastOrderId())&&!getLastOrderId().equals(presenter.getOrderId())){
                                  // Only the last-order file is cleared here; the coupon ids
                                  // stored for the old order remain until the first click of
                                  // R.id.in overwrites them, because restored is now false.
                                  clearLastOrderId(OrderTracker.getAppContext());
                                  setLastOrderId(presenter.getOrderId());
                                  restored=false;
                              }else if(TextUtils.isEmpty(getLastOrderId())){
                                  restored=false;
                                  setLastOrderId(presenter.getOrderId());
                              }else {
                                  // Reached when the stored id equals the presenter's, for example
                                  // A and A, and also when the presenter is null or its order id
                                  // is empty while an id is stored; the stored coupon ids are then
                                  // treated as this order's.
                                  restored=true;
                              }
                            }

         /**
          * Removes every key in the coupon-id preferences file with a synchronous commit, so a
          * getSelectedIds call right after this reads the [] default.
          */
         public static void clearSelectedIds(Context context){
                                context.getSharedPreferences("my_saveselectedArr",
                                        OrderTracker.getAppContext().MODE_PRIVATE).edit().clear().commit();
                             }


         /**
          * Does the same for the last-order file; afterwards getLastOrderId returns the empty
          * default, which sends the next constructor into its second branch.
          */
         public static void clearLastOrderId(Context context){
                                context.getSharedPreferences("my_savelastDtailOrderId",
                                        OrderTracker.getAppContext().MODE_PRIVATE).edit().clear().commit();
                            }

                 @Override
                 public void deAlloc() {
                                super.deAlloc();
                                clearSelectedIds(OrderTracker.getAppContext());
                                clearLastOrderId(OrderTracker.getAppContext());
                                restored=false;
                            }

                 public String getLastOrderId() {
                                // Returns the empty string rather than null when no order id was
                                // stored, so callers can test the result with TextUtils.isEmpty
                                // alone.
                                return OrderTracker.getAppContext().getSharedPreferences("my_savelastDtailOrderId", OrderTracker.getAppContext().MODE_PRIVATE).getString("mLastDetailOrderId", "");
                            }

                 /**
                  * Reads storage on every call instead of the field, so it reflects the last
                  * commit made by any instance.
                  */
                 public List<String> getSelectedIds() {
                                // Reads the stored JSON text, with [] as the default when the key
                                // is absent, parses it as an array, writes that out as JSON again
                                // and parses the result into a List of String. Stored ids 3 and 5
                                // come back as a two-element list, and an absent key is parsed
                                // from [] rather than from null.
                                return JDJSONArray.parseArray(JDJSONArray.parseArray(OrderTracker.getAppContext().getSharedPreferences("my_saveselectedArr", OrderTracker.getAppContext().MODE_PRIVATE).getString("selectedIds", "[]")).toJSONString(), String.class);
                            }

                 /**
                  * Overwrites the single mLastDetailOrderId key with a synchronous commit; the
                  * next constructor compares the presenter's order id against this value.
                  */
                 public void setLastOrderId(String orderId) {
                                android.content.SharedPreferences.Editor edit = OrderTracker.getAppContext().getSharedPreferences("my_savelastDtailOrderId", OrderTracker.getAppContext().MODE_PRIVATE).edit();
                                edit.putString("mLastDetailOrderId", orderId);
                                edit.commit();
                            }

                public void setSelectedIds(List<String> selectedIds) {
                                // The field is created empty only when it is still null, and a
                                // null argument leaves it as it was, so setSelectedIds(null)
                                // writes the previous list, or an empty one, rather than clearing.
                                if (this.selectedIds==null){
                                    this.selectedIds = new ArrayList<>();
                                }
                                if (selectedIds != null) {
                                    // The caller's list is kept by reference, so later changes to
                                    // that list change this field but not the stored copy.
                                    this.selectedIds = selectedIds;
                                }
                                // Serialises the current list as a JSON array string under the
                                // selectedIds key; ids 3 and 5 become a two-element array that
                                // getSelectedIds reads back.
                                JDJSONArray idsArray = new JDJSONArray();
                                idsArray.addAll(this.selectedIds);
                                String idsJson = idsArray.toString();
                                android.content.SharedPreferences.Editor edit = OrderTracker.getAppContext().getSharedPreferences("my_saveselectedArr", OrderTracker.getAppContext().MODE_PRIVATE).edit();
                                edit.putString("selectedIds", idsJson);
                                // commit writes synchronously, so the getSelectedIds call in the
                                // confirm callback already sees these ids.
                                edit.commit();
                            }

                /**
                 * Does all of this controller's visible work: it wires three click listeners and
                 * fills every view from presenter.getPresaleInfo(), which is fetched again for
                 * each field read.
                 */
                public void viewDidLoad() {
                                // If the image loader from the component registry, the context or
                                // the presenter is null, nothing is inflated and the page has no
                                // views or listeners.
                                imageLoader = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
                                if (super.context != null && presenter != null && imageLoader != null) {
                                                // Inflates R.layout.ae into rootView; every
                                                // findViewById below searches that inflated content.
                                                View.inflate(super.context, R.layout.ae, super.rootView);
                                                super.rootView.findViewById(R.id.q8).setBackgroundResource(R.drawable.be);
                                                // Tapping R.id.in opens the coupon page; the
                                                // selection state it uses lives in the static flag
                                                // and the preference files, not in any view.
                                                super.rootView.findViewById(R.id.in).setOnClickListener(new View.OnClickListener() {
                                            
                                                                  @Override 
                                                                  public void onClick(View view) {
                                                                                    // A new coupon page is built on every click, for
                                                                                    // this order and with isFromCart false.
                                                                                    nextPage = new CouponSelectController();
                                                                                    nextPage.isFromCart=false;
                                                                                    nextPage.orderId= presenter.getOrderId();
                                                                                    // Not restored means the stored ids may be left from
                                                                                    // another order or an earlier visit, so the presale
                                                                                    // couponIds are taken and persisted, replacing them.
                                                                                    if (!restored) {
                                                                                                      // If couponIds is null, the field first becomes
                                                                                                      // null, then setSelectedIds replaces it with a new
                                                                                                      // empty list, so the page gets an empty list and []
                                                                                                      // is stored.
                                                                                                      selectedIds = presenter.getPresaleInfo().couponIds;
                                                                                                      setSelectedIds(presenter.getPresaleInfo().couponIds);
                                                                                                  } else if (restored) {
                                                                                                      // Restored: the page still gets the presale
                                                                                                      // couponIds, but storage changes only when that list
                                                                                                      // is empty, in which case it is cleared; a non-empty
                                                                                                      // list leaves the stored ids as last confirmed.
                                                                                                      if (presenter.getPresaleInfo().couponIds.size() <= 0) {
                                                                                                                            selectedIds = presenter.getPresaleInfo().couponIds;
                                                                                                                            clearSelectedIds(OrderTracker.getAppContext());
                                                                                                                        } else if (presenter.getPresaleInfo().couponIds.size() > 0) {
                                                                                                                            selectedIds = presenter.getPresaleInfo().couponIds;
                                                                                                                        }
                                                                                                  }
                                                                                    // The page receives the in-memory list, not the
                                                                                    // stored one, so even after a restored visit it
                                                                                    // starts from the presale couponIds.
                                                                                    nextPage.couponIds=selectedIds;
                                                                                    if (nextPage != null) {
                                                                                                      // The callback reaches back into this controller and
                                                                                                      // its static flag, so a confirm on the coupon page
                                                                                                      // changes the state that the next click of R.id.in
                                                                                                      // sees.
                                                                                                      nextPage.setOrderListCallback(new OrderSelectCallback() {
                                                                                                            
                                                                                                                                @Override 
                                                                                                                                public void onConfirm(List<String> list, Order order, long itemId, boolean isLoading, boolean payNow) {
                                                                                                                                                      // Set before anything else, so even a confirm that
                                                                                                                                                      // stores nothing makes the next click keep storage
                                                                                                                                                      // instead of overwriting it with the presale
                                                                                                                                                      // couponIds.
                                                                                                                                                      restored = true;
                                                                                                                                                      // A non-empty confirmed list replaces the stored
                                                                                                                                                      // ids, so confirming id 7 stores only 7. An empty
                                                                                                                                                      // list clears storage only when ids were stored and
                                                                                                                                                      // both isLoading and payNow are true; with 3 stored,
                                                                                                                                                      // that case sends an empty list in the request
                                                                                                                                                      // below.
                                                                                                                                                      if (list != null && list.size() > 0) {
                                                                                                                                                                            clearSelectedIds(OrderTracker.getAppContext());
                                                                                                                                                                            // Clear removes the file's keys, then setSelectedIds
                                                                                                                                                                            // writes the confirmed list and also makes it the
                                                                                                                                                                            // in-memory field.
                                                                                                                                                                            setSelectedIds(list);
                                                                                                                                                                        } else if ((list == null || list.size() <= 0) && getSelectedIds().size() > 0 
                                                                                                                                                                                    && isLoading && payNow) {
                                                                                                                                                                            // Only storage is cleared here; the in-memory field
                                                                                                                                                                            // keeps the ids last handed to the coupon page.
                                                                                                                                                                            clearSelectedIds(OrderTracker.getAppContext());
                                                                                                                                                                        }
                                                                                                                                                      // With a null presenter no request is made, but the
                                                                                                                                                      // flag and the stored ids have already been updated
                                                                                                                                                      // above.
                                                                                                                                                      if (presenter != null) {
                                                                                                                                                                            OrderPresenter orderPresenter = PresaleDialogController.this.presenter;
                                                                                                                                                                            String orderId = presenter.getOrderId();
                                                                                                                                                                            // The request sends the stored selection, not the
                                                                                                                                                                            // confirmed list. With ["3"] stored, confirming []
                                                                                                                                                                            // with payNow false still sends ["3"].
                                                                                                                                                                            List<String> selectedIds = getSelectedIds();
                                                                                                                                                                            // The interactor must be a NewOrderDetailPresenter;
                                                                                                                                                                            // payNow goes to PresaleCouponListener along with the
                                                                                                                                                                            // ids.
                                                                                                                                                                            NewOrderDetailPresenter detailInteractor = (NewOrderDetailPresenter) orderPresenter.interactor;
                                                                                                                                                                            detailInteractor.request("useCouponsResult", false, true, true, new PresaleCouponListener(detailInteractor, payNow, selectedIds));
                                                                                                                                                                        }
                                                                                                                                      }
                                                                                                                            });
                                                                                                  }
                                                                                    // Pushes the new page onto this controller's
                                                                                    // navigation stack; the confirm callback runs only
                                                                                    // when that page calls it.
                                                                                    navigationController.pushViewController(nextPage, true);
                                                                                }
                                            });
                                                // Presale texts are applied only when non-empty;
                                                // otherwise each view keeps the text from the
                                                // layout.
                                                TextView titleText = (TextView) super.rootView.findViewById(R.id.q3);
                                                ImageView closeIcon = (ImageView) super.rootView.findViewById(R.id.b1);
                                                // The close icon's drawable is set here, and its
                                                // click listener at the end of this method.
                                                closeIcon.setBackgroundResource(R.drawable.e4);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().title)) {
                                                                  titleText.setText(presenter.getPresaleInfo().title);
                                                              }
                                                TextView headerText1 = (TextView) super.rootView.findViewById(R.id.e);
                                                TextView headerText2 = (TextView) super.rootView.findViewById(R.id.o);
                                                // A null header leaves both header texts as laid
                                                // out.
                                                if (presenter.getPresaleInfo().header != null) {
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().header.t1)) {
                                                                                    headerText1.setText(presenter.getPresaleInfo().header.t1);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().header.t2)) {
                                                                                    headerText2.setText(presenter.getPresaleInfo().header.t2);
                                                                                }
                                                              }
                                                // Views for the two price stages and the four amount
                                                // rows are looked up up front, whether or not the
                                                // presale info fills them.
                                                TextView stage1PriceText = (TextView) super.rootView.findViewById(R.id.ge);
                                                TextView stage2PriceText = (TextView) super.rootView.findViewById(R.id.gf);
                                                TextView stage1PayText = (TextView) super.rootView.findViewById(R.id.gc);
                                                TextView stage2PayText = (TextView) super.rootView.findViewById(R.id.gd);
                                                View stageLayout1 = super.rootView.findViewById(R.id.g5);
                                                View stageLayout2 = super.rootView.findViewById(R.id.g6);
                                                View stageLine1 = super.rootView.findViewById(R.id.ga);
                                                View stageLine2 = super.rootView.findViewById(R.id.gb);
                                                View amountRow1 = super.rootView.findViewById(R.id.sh);
                                                View amountRow2 = super.rootView.findViewById(R.id.si);
                                                View amountRow3 = super.rootView.findViewById(R.id.sj);
                                                View amountRow4 = super.rootView.findViewById(R.id.sk);
                                                TextView amountLabel1 = (TextView) super.rootView.findViewById(R.id.g);
                                                TextView amountLabel2 = (TextView) super.rootView.findViewById(R.id.h);
                                                TextView amountLabel3 = (TextView) super.rootView.findViewById(R.id.i);
                                                TextView amountLabel4 = (TextView) super.rootView.findViewById(R.id.j);
                                                TextView amountValue1 = (TextView) super.rootView.findViewById(R.id.k);
                                                TextView amountValue2 = (TextView) super.rootView.findViewById(R.id.l);
                                                TextView amountValue3 = (TextView) super.rootView.findViewById(R.id.m);
                                                TextView amountValue4 = (TextView) super.rootView.findViewById(R.id.n);
                                                // Stage 1 is shown only when stageList exists and
                                                // its first entry is non-null; with a null or empty
                                                // list, stageLayout1 keeps the layout's visibility.
                                                if (!(presenter.getPresaleInfo().stageList == null ||
                                                                              presenter.getPresaleInfo().stageList.size() <= 0 || presenter.getPresaleInfo().stageList.size() < 1 ||
                                                                              presenter.getPresaleInfo().stageList.get(0) == null)) {
                                                                  stageLayout1.setVisibility(View.VISIBLE);
                                                                  // The stage image is bound into R.id.g7 through the
                                                                  // image loader fetched at the top of this method.
                                                                  imageLoader.bind(presenter.getPresaleInfo().stageList.get(0).imgUrl, true, (ImageView) super.rootView.findViewById(R.id.g7));
                                                                  // A stage line shows only when a colour string is
                                                                  // given, parsed by JumpUtils.parseColor; an empty
                                                                  // lineColor sets it to GONE, so it takes no space.
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(0).lineColor)) {
                                                                                    stageLine1.setVisibility(View.VISIBLE);
                                                                                    stageLine1.setBackgroundColor(JumpUtils.parseColor(presenter.getPresaleInfo().stageList.get(0).lineColor));
                                                                                } else {
                                                                                    stageLine1.setVisibility(View.GONE);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(0).priceText)) {
                                                                                    stage1PriceText.setText(presenter.getPresaleInfo().stageList.get(0).priceText);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(0).payText)) {
                                                                                    stage1PayText.setText(presenter.getPresaleInfo().stageList.get(0).payText);
                                                                                }
                                                                  // The pay text colour changes only when a colour
                                                                  // string is present; otherwise the layout's colour
                                                                  // stays.
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(0).payTextColor)) {
                                                                                    stage1PayText.setTextColor(JumpUtils.parseColor(presenter.getPresaleInfo().stageList.get(0).payTextColor));
                                                                                }
                                                              }
                                                // Stage 2 needs at least two entries and a non-null
                                                // second one; a list of one entry leaves
                                                // stageLayout2 untouched.
                                                if (!(presenter.getPresaleInfo().stageList == null ||
                                                                              presenter.getPresaleInfo().stageList.size() <= 0 || presenter.getPresaleInfo().stageList.size() < 2 ||
                                                                              presenter.getPresaleInfo().stageList.get(1) == null)) {
                                                                  // The second stage writes to stage2PriceText and
                                                                  // stage2PayText, as the first stage writes to stage1PriceText
                                                                  // and stage1PayText.
                                                                  stageLayout2.setVisibility(View.VISIBLE);
                                                                  imageLoader.bind(presenter.getPresaleInfo().stageList.get(1).imgUrl, true, (ImageView) super.rootView.findViewById(R.id.g8));
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(1).lineColor)) {
                                                                                    stageLine2.setVisibility(View.VISIBLE);
                                                                                    stageLine2.setBackgroundColor(JumpUtils.parseColor(presenter.getPresaleInfo().stageList.get(1).lineColor));
                                                                                } else {
                                                                                    stageLine2.setVisibility(View.GONE);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(1).priceText)) {
                                                                                    stage2PriceText.setText(presenter.getPresaleInfo().stageList.get(1).priceText);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(1).payText)) {
                                                                                    stage2PayText.setText(presenter.getPresaleInfo().stageList.get(1).payText);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().stageList.get(1).payTextColor)) {
                                                                                    stage2PayText.setTextColor(JumpUtils.parseColor(presenter.getPresaleInfo().stageList.get(1).payTextColor));
                                                                                }
                                                              }
                                                // Amount row n shows entry n-1, with the label in
                                                // amountLabel1 to amountLabel4 and the value in
                                                // amountValue1 to amountValue4. A list of two entries
                                                // shows rows 1 and 2; rows 3 and 4 keep the layout's
                                                // visibility.
                                                if (!(presenter.getPresaleInfo().amountList == null ||
                                                                              presenter.getPresaleInfo().amountList.size() <= 0 || presenter.getPresaleInfo().amountList.size() < 1 ||
                                                                              presenter.getPresaleInfo().amountList.get(0) == null)) {
                                                                  // The row is made visible before its texts are
                                                                  // checked, so an entry with empty t1 and t2 still
                                                                  // shows the row with the layout's texts.
                                                                  amountRow1.setVisibility(View.VISIBLE);
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(0).t1)) {
                                                                                    amountLabel1.setText(presenter.getPresaleInfo().amountList.get(0).t1);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(0).t2)) {
                                                                                    amountValue1.setText(presenter.getPresaleInfo().amountList.get(0).t2);
                                                                                }
                                                                  // The value font changes only for rows that are
                                                                  // shown; all four rows pass the same FontsUtil
                                                                  // argument.
                                                                  FontsUtil.changeTextFont(amountValue1, 4097);
                                                              }
                                                if (!(presenter.getPresaleInfo().amountList == null ||
                                                                              presenter.getPresaleInfo().amountList.size() <= 0 || presenter.getPresaleInfo().amountList.size() < 2 ||
                                                                              presenter.getPresaleInfo().amountList.get(1) == null)) {
                                                                  amountRow2.setVisibility(View.VISIBLE);
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(1).t1)) {
                                                                                    amountLabel2.setText(presenter.getPresaleInfo().amountList.get(1).t1);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(1).t2)) {
                                                                                    amountValue2.setText(presenter.getPresaleInfo().amountList.get(1).t2);
                                                                                }
                                                                  FontsUtil.changeTextFont(amountValue2, 4097);
                                                              }
                                                // Row 3 follows the same rule with index 2, so a
                                                // list of three entries shows rows 1 to 3.
                                                if (!(presenter.getPresaleInfo().amountList == null ||
                                                                              presenter.getPresaleInfo().amountList.size() <= 0 || presenter.getPresaleInfo().amountList.size() < 3 ||
                                                                              presenter.getPresaleInfo().amountList.get(2) == null)) {
                                                                  amountRow3.setVisibility(View.VISIBLE);
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(2).t1)) {
                                                                                    amountLabel3.setText(presenter.getPresaleInfo().amountList.get(2).t1);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(2).t2)) {
                                                                                    amountValue3.setText(presenter.getPresaleInfo().amountList.get(2).t2);
                                                                                }
                                                                  FontsUtil.changeTextFont(amountValue3, 4097);
                                                              }
                                                // Row 4 is the last one, so entries past index 3 are
                                                // never displayed.
                                                if (!(presenter.getPresaleInfo().amountList == null ||
                                                                              presenter.getPresaleInfo().amountList.size() <= 0 || presenter.getPresaleInfo().amountList.size() < 4 ||
                                                                              presenter.getPresaleInfo().amountList.get(3) == null)) {
                                                                  amountRow4.setVisibility(View.VISIBLE);
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(3).t1)) {
                                                                                    amountLabel4.setText(presenter.getPresaleInfo().amountList.get(3).t1);
                                                                                }
                                                                  if (!TextUtils.isEmpty(presenter.getPresaleInfo().amountList.get(3).t2)) {
                                                                                    amountValue4.setText(presenter.getPresaleInfo().amountList.get(3).t2);
                                                                                }
                                                                  FontsUtil.changeTextFont(amountValue4, 4097);
                                                              }
                                                // The totals and labels below follow the same
                                                // non-empty rule and never change visibility.
                                                TextView totalPriceText = (TextView) super.rootView.findViewById(R.id.lv);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().totalPrice)) {
                                                                  totalPriceText.setText(presenter.getPresaleInfo().totalPrice);
                                                              }
                                                TextView totalLabelText = (TextView) super.rootView.findViewById(R.id.lu);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().totalLabel)) {
                                                                  totalLabelText.setText(presenter.getPresaleInfo().totalLabel);
                                                              }
                                                TextView payLabelText = (TextView) super.rootView.findViewById(R.id.dk);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().payLabel)) {
                                                                  payLabelText.setText(presenter.getPresaleInfo().payLabel);
                                                              }
                                                // This view is found by a literal id rather than an
                                                // R.id constant; tips and payTips are made visible
                                                // only when they have text, and are never hidden
                                                // here.
                                                TextView tipsText = (TextView) super.rootView.findViewById(1627783330);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().tips)) {
                                                                  tipsText.setVisibility(View.VISIBLE);
                                                                  tipsText.setText(presenter.getPresaleInfo().tips);
                                                              }
                                                TextView payTipsText = (TextView) super.rootView.findViewById(R.id.dl);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().payTips)) {
                                                                  payTipsText.setVisibility(View.VISIBLE);
                                                                  payTipsText.setText(presenter.getPresaleInfo().payTips);
                                                              }
                                                // Coupon, agreement and agreement-description texts
                                                // follow the same non-empty rule.
                                                TextView couponTextView = (TextView) super.rootView.findViewById(R.id.im);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().couponText)) {
                                                                  couponTextView.setText(presenter.getPresaleInfo().couponText);
                                                              }
                                                TextView agreementTextView = (TextView) super.rootView.findViewById(R.id.bo);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().agreementText)) {
                                                                  agreementTextView.setText(presenter.getPresaleInfo().agreementText);
                                                              }
                                                TextView agreementDescText = (TextView) super.rootView.findViewById(R.id.bn);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().agreementDesc)) {
                                                                  agreementDescText.setText(presenter.getPresaleInfo().agreementDesc);
                                                              }
                                                // The button is made visible only when buttonText is
                                                // present, but its click listener is set in every
                                                // case.
                                                Button submitButton = (Button) super.rootView.findViewById(R.id.bl);
                                                if (!TextUtils.isEmpty(presenter.getPresaleInfo().buttonText)) {
                                                                  submitButton.setVisibility(View.VISIBLE);
                                                                  submitButton.setText(presenter.getPresaleInfo().buttonText);
                                                              }
                                                submitButton.setOnClickListener(new View.OnClickListener() {
                                            
                                                                  @Override 
                                                                  public void onClick(View view) {
                                                                                    // Submits with the presale couponIds held by the
                                                                                    // presenter, not with the ids stored by the coupon
                                                                                    // page's confirm; those stored ids are cleared
                                                                                    // afterwards.
                                                                                    OrderPresenter orderPresenter = PresaleDialogController.this.presenter;
                                                                                    // The app context comes from OrderTracker, not from
                                                                                    // this controller's context, and only decides
                                                                                    // whether a request is sent.
                                                                                    Context context = OrderTracker.getAppContext();
                                                                                    // Order id and ids are read at click time, so they
                                                                                    // reflect the presenter's state when submitting, not
                                                                                    // when the page loaded.
                                                                                    String orderId = presenter.getOrderId();
                                                                                    List<String> selectedIds = presenter.getPresaleInfo().couponIds;
                                                                                    // A null presenter throws NullPointerException here,
                                                                                    // before any request or clearing.
                                                                                    Objects.requireNonNull(orderPresenter);
                                                                                    // Without an app context or an interactor no request
                                                                                    // is sent, yet the stored ids below are still
                                                                                    // cleared.
                                                                                    if (context != null) {
                                                                                                      OrderInteractor interactor = orderPresenter.interactor;
                                                                                                      if (interactor != null) {
                                                                                                                            // The interactor is cast to NewOrderDetailPresenter;
                                                                                                                            // the listener gets the order id and the same
                                                                                                                            // couponIds list.
                                                                                                                            NewOrderDetailPresenter detailInteractor = (NewOrderDetailPresenter) interactor;
                                                                                                                            detailInteractor.request("presaleSubmitOrder", false, true, true, new CouponListListener2(detailInteractor, orderId, selectedIds));
                                                                                                                        }
                                                                                                  }
                                                                                    // After this, a coupon visit with restored true and
                                                                                    // a non-empty presale list starts from empty storage
                                                                                    // until the next confirm.
                                                                                    clearSelectedIds(OrderTracker.getAppContext());
                                                                                }
                                            });
                                                closeIcon.setOnClickListener(new View.OnClickListener() {
                                            
                                                                  @Override 
                                                                  public void onClick(View view) {
                                                                                    // Only dismisses the dialog; the stored ids and
                                                                                    // order id stay until deAlloc or another clear.
                                                                                    dialog.dismiss();
                                                                                }
                                            });
                                            }
                            }

    @Override
    public void viewWillDisappear() {
        // Only the flag is reset and both preference files keep their contents, so unless
        // something sets the flag again first, the next click of R.id.in overwrites the stored ids
        // with the presale couponIds.
        super.viewWillDisappear();
        restored=false;
    }
}
