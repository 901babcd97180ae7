/*
 * Builds the refund application form as a RecyclerView list with one row per FormItem, where each
 * item's key chooses the row type and layout. The constructor filters and reshapes the items from
 * ApplyRefundState and folds the country code into the phone row. When the refund flag is on, it
 * cuts the form down to the reason, a synthesized bank-account row and the submit button. Binding
 * writes each row's current value and wires its click, text and focus listeners, and each item's
 * isEdited flag records whether it holds a value. updateSubmitState turns those flags into the
 * submit button's enabled state, and setRecyclerView must be called before the bank-account row
 * binds because that row adds a scroll listener to the outer list.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.ordercenter.core.ui.JDClearEditText;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.global.bundles.ordercenter.cancelprogress.state.ApplyRefundState;
import com.weltetia.global.bundles.ordercenter.refund.text.RefundTextWatcher;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.BankAccountListData;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.refund.apply.ApplyRefundView;
import order.navigation.JumpUtils;
import a.a.a.a.text.JsonUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RefundFormAdapter extends RecyclerView.Adapter<RefundFormAdapter.BaseViewHolder2> {
    public static final String TAG = RefundFormAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private List<FormItem> formItems;
    /**
     * Starts empty rather than null, so size checks in binding and updateImageItem work before any
     * image is set. The image grid adapter receives this same list.
     */
    private List<CooImage> images = new ArrayList<>();
    private View headerView;
    /**
     * Adapter positions of the image row and the submit row, recorded while those rows bind and 0
     * until then. updateImageItem and updateSubmitState use them to redraw just those rows.
     */
    private int imageGridPosition = 0;
    private int submitPosition = 0;
    /**
     * Index of the flagged bank account, or -1 while none has been seen. It also decides whether
     * the bank row counts as edited.
     */
    private int selectedAccountIndex = -1;
    Context context;
    boolean singleSelect;
    BankAccountListData accountData;
    FormActionListener listener;
    /**
     * Held weakly, so the adapter does not keep the outer RecyclerView alive.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Kept so the previous scroll listener can be removed when the bank row binds again, which
     * leaves only one attached at a time.
     */
    private RecyclerView.OnScrollListener accountScrollListener;

    public RefundFormAdapter(Context context, ApplyRefundState applyRefundState, View headerView, BankAccountListData accountData, boolean singleSelect, FormActionListener listener) {
        this.context = context;
        // 将 xml 文件转成 View 对象
        inflater = LayoutInflater.from(context);
        // A null or empty item list leaves formItems null, and getItemCount then reports zero
        // rows.
        if (applyRefundState.getFormItems() != null && applyRefundState.getFormItems().size() > 0) {
            FormItem phoneItem = null;
            FormItem countryItem = null;
            for (int i = 0; i < applyRefundState.getFormItems().size(); i++) {//display=false,不显示数据后台处理
                // Hidden items are removed from the state's own list, not from a copy. After a
                // removal, i steps back so the item that shifted into slot i is also checked. For
                // [hidden A, B], A is removed at i=0, i drops to -1, and the next pass checks B at
                // index 0.
                if (applyRefundState.getFormItems().get(i).display.equals("false")) {
                    applyRefundState.getFormItems().remove(i);
                    i--;
                } else {
                    if ("customPhNo".equals(applyRefundState.getFormItems().get(i).key)) {
                        phoneItem = applyRefundState.getFormItems().get(i);
                    }
                    if ("countryCode".equals(applyRefundState.getFormItems().get(i).key)) {
                        countryItem = applyRefundState.getFormItems().get(i);
                    }
                }
            }
            // The country code is shown inside the phone row, so its own row is dropped and the
            // phone item keeps a reference to it.
            if (countryItem != null && phoneItem != null) {
                phoneItem.countryCodeItem = countryItem;
                applyRefundState.getFormItems().remove(countryItem);
            }
            formItems = applyRefundState.getFormItems();
            //获取退费银行列表,
            if (applyRefundState.isRefundFlagOn()) {
                // Only cancelReason, the synthesized bank row placed right after it, and submitBtn
                // survive, in list order. Other items stay in the state's list but get no row. The
                // bank row is required, so submit stays disabled until that row counts as edited.
                List<FormItem> formItemList = new ArrayList<>();
                FormItem refundBankItem = new FormItem();
                refundBankItem.required = true;
                refundBankItem.key = "refundBankList";
                for (int i = 0; i < applyRefundState.getFormItems().size(); i++) {
                    if ("cancelReason".equals(applyRefundState.getFormItems().get(i).key)) {
                        formItemList.add(applyRefundState.getFormItems().get(i));
                        formItemList.add(refundBankItem);//添加银行列表
                    }
                    if ("submitBtn".equals(applyRefundState.getFormItems().get(i).key)) {
                        formItemList.add(applyRefundState.getFormItems().get(i));
                    }
                }
                formItems = formItemList;
            }

        }
        this.headerView = headerView;
        this.singleSelect = singleSelect;
        this.accountData = accountData;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return formItems == null ? 0 : formItems.size();
    }

    /**
     * 设置类型
     */
    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the default type. Otherwise each key maps to a fixed type
        // number, and onCreateViewHolder and onBindViewHolder both branch on those numbers.
        int result = super.getItemViewType(position);
        if (formItems == null || formItems.size() == 0) {
            return result;
        }

        FormItem item = formItems.get(position);
        if (item != null) {
            switch (item.key) {
                case "headview":
                    result = 0;
                    break;
                case "cancelReason":
                    result = 1;
                    break;
                case "applyName":
                    result = 2;
                    break;
                case "customPhNo":
                    result = 3;
                    break;
                case "countryCode":
                    result = 4;
                    break;
                case "submitBtn":
                    result = 5;
                    break;
                case "bankId":
                    result = 6;
                    break;
                case "bankAddDetail":
                    result = 7;
                    break;
                case "bankAccountPin":
                    result = 8;
                    break;
                case "bankCardNo":
                    result = 9;
                    break;
                case "refundBankList":
                    result = 101;
                    break;
                case "urlList":
                    result = 10;
                    break;
                default:
                    // Unknown keys get a type of their own, which onCreateViewHolder builds as a
                    // text row, so the single header view is never attached for them.
                    result = 11;
                    break;
            }

        }

        return result;
    }

    /**
     * Returns the adapter's own list, so changes made through it also reach the image grid.
     */
    public List<CooImage> getImages() {
        return images;
    }

    public int getSelectedAccountIndex() {
        return this.selectedAccountIndex;
    }

    public List<FormItem> getFormItems() {
        return formItems;
    }

    public void setImages(List<CooImage> images) {
        this.images = images;
    }

    /**
     * 绑定 ViewHolder 内容
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 viewHolder, int position) {
        // The header row is the fixed headerView and needs no binding.
        int itemViewType = this.getItemViewType(position);
        if (itemViewType == 0 || this.formItems == null) {
            return;
        }

        FormItem item = this.formItems.get(position);
        // A null item hides its row instead of binding it.
        if (item == null) {
            viewHolder.rootView.setVisibility(View.GONE);
            return;
        }
        switch (itemViewType) {
            case 10: {
                // Recorded so updateImageItem can later redraw this row when the images change.
                this.imageGridPosition = position;//记录图片位置,
                ((ImageGridViewHolder) viewHolder).addImageButton.setOnClickListener(new WarningClickListener(this, item));
                if (images.size() > 0) {
                    item.isEdited = true;
                } else {
                    item.isEdited = false;
                }
                // A new three-column grid manager and a new grid adapter are created on every
                // bind, both over the shared images list.
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                ((ImageGridViewHolder) viewHolder).imageList.setLayoutManager(manager);
                ((ImageGridViewHolder) viewHolder).imageList.setAdapter(new ImageGridAdapter(context, images, this));
            }

            break;

            // countryCode rows match neither key below, so they only get their title, which is set
            // after the switch.
            case 1:
            case 4:
            case 6: {
                if (viewHolder instanceof TextValueViewHolder) {
                    if ("cancelReason".equals(item.key)) {// 退款原因
                        // Before a reason is chosen, the placeholder shows in a second color; once
                        // chosen, selectText shows in the title color.
                        if (item.isEdited) {
                            ((TextValueViewHolder) viewHolder).valueText.setText(item.selectText);
                        } else {
                            ((TextValueViewHolder) viewHolder).valueText.setText(item.placeHolder);
                        }
                        ((TextValueViewHolder) viewHolder).titleView.setTextColor(ActivityCompat.getColor(context, R.color.h));
                        ((TextValueViewHolder) viewHolder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hi));

                        if (item.isEdited) {
                            ((TextValueViewHolder) viewHolder).valueText.setTextColor(ActivityCompat.getColor(context, R.color.h));
                        } else {
                            ((TextValueViewHolder) viewHolder).valueText.setTextColor(ActivityCompat.getColor(context, R.color.ay));
                        }
                        ((TextValueViewHolder) viewHolder).valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hj));

                        // Row clicks are wired only when the hosting context is an
                        // ApplyRefundView.
                        if (context instanceof ApplyRefundView) {
                            ((TextValueViewHolder) viewHolder).rootView.setOnClickListener(new ItemActionClickListener(this, item, position));
                        }
                    } else if ("bankId".equals(item.key)) {// 银行名称
                        // Uses the same display rules as the reason row, but clicks go to a select
                        // listener instead of an action listener.
                        if (item.isEdited) {
                            ((TextValueViewHolder) viewHolder).valueText.setText(item.selectText);
                        } else {
                            ((TextValueViewHolder) viewHolder).valueText.setText(item.placeHolder);
                        }
                        ((TextValueViewHolder) viewHolder).titleView.setTextColor(ActivityCompat.getColor(context, R.color.h));
                        ((TextValueViewHolder) viewHolder).titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hi));

                        if (item.isEdited) {
                            ((TextValueViewHolder) viewHolder).valueText.setTextColor(ActivityCompat.getColor(context, R.color.h));
                        } else {
                            ((TextValueViewHolder) viewHolder).valueText.setTextColor(ActivityCompat.getColor(context, R.color.ay));
                        }
                        ((TextValueViewHolder) viewHolder).valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hj));

                        if (context instanceof ApplyRefundView) {
                            ((TextValueViewHolder) viewHolder).rootView.setOnClickListener(new ItemSelectClickListener(this, item, position));
                        }
                    }
                }
            }

            break;

            case 2:
            case 3:
            case 7:
            case 8:
            case 9: {

                // The input type and the country code view are reset first, because a recycled
                // holder may last have shown a phone or card row.
                if (viewHolder instanceof EditTextViewHolder) {
                    ((EditTextViewHolder) viewHolder).inputField.setHint(item.placeHolder);

                    ((EditTextViewHolder) viewHolder).countryCodeView.setVisibility(View.GONE);
                    ((EditTextViewHolder) viewHolder).inputField.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                    if ("customPhNo".equals(item.key)) { // 联系电话
                        ((EditTextViewHolder) viewHolder).inputField.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                        // A two-part code such as "AB 12" is rewritten to "+12" and stored back.
                        // Later binds then split "+12" into a single part and leave it unchanged.
                        if (item.countryCodeItem != null) {
                            String countryCode = item.countryCodeItem.defaultValue;
                            String[] codeArray = countryCode.split(" ");
                            if (codeArray.length == 2) {
                                countryCode = JsonUtils.startBuilder("+").append(codeArray[1]).toString();
                            }
                            //更新CountryCode默认值
                            item.countryCodeItem.defaultValue = countryCode;
                            ((EditTextViewHolder) viewHolder).countryCodeView.setText(countryCode);
                            ((EditTextViewHolder) viewHolder).countryCodeView.setVisibility(View.VISIBLE);
                            if (context instanceof ApplyRefundView) {
                                ((EditTextViewHolder) viewHolder).countryCodeView.setOnClickListener(new ItemRemoveClickListener(this, item, position));
                            }
                        }
                    } else if ("bankCardNo".equals(item.key)) { // 银行卡号
                        ((EditTextViewHolder) viewHolder).inputField.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                    } else if ("applyName".equals(item.key)) { // 户主名字: 保持文本输入
                    }


                    JDClearEditText inputField = ((EditTextViewHolder) viewHolder).inputField;
                    FormItem formModel = formItems.get(position);
                    // Both listeners are cleared before the saved text is restored, so setText
                    // does not reach listeners tied to the item this recycled row showed before.
                    inputField.setTextWatcher(null);
                    inputField.setFocusListener(null);
                    inputField.setLines(1);

                    // The saved input is restored, or the field is cleared when it is empty.
                    if (!TextUtils.isEmpty(formModel.editTextString)) {
                        inputField.setText(formModel.editTextString);
                    } else {
                        inputField.setText("");
                    }

                    // The watcher gets a TextSyncRunnable bound to formModel. Its enabled flag and
                    // max length are set below only when a length cap applies.
                    RefundTextWatcher listener = new RefundTextWatcher(11, inputField,
                        new TextSyncRunnable(this, formModel, inputField));

                    // 按 length 限长的输入框不设置焦点监听
                    boolean lengthLimited = false;
                    // The phone cap depends on the stored country code: "+66" allows 10 characters
                    // and "+86" allows 11. Any other code, or no country item, attaches no watcher
                    // or cap here.
                    if ("customPhNo".equals(formModel.key)) { // 手机号码
                        if (formModel.countryCodeItem != null) {
                            String code = formModel.countryCodeItem.defaultValue;
                            if (code.equals("+66")) {
                                inputField.setMaxLength(10);
                                listener.enabled = true;
                                listener.setMaxLength(10);
                                inputField.setTextWatcher(listener);
                            } else if (formModel.countryCodeItem.defaultValue.equals("+86")) {
                                inputField.setMaxLength(11);
                                listener.enabled = true;
                                listener.setMaxLength(11);
                                inputField.setTextWatcher(listener);
                            }
                        }
                    } else {
                        try {
                            // length caps every other field. "20" gives a cap of 20 and no focus
                            // listener. "0", or a value that cannot be parsed, leaves the watcher
                            // attached without a cap and gets the focus listener. A parse failure
                            // is only logged.
                            Integer maxLength = Integer.valueOf(formModel.length);

                            if (maxLength > 0) {
                                inputField.setMaxLength(maxLength);
                                listener.enabled = true;
                                listener.setMaxLength(maxLength);
                                inputField.setTextWatcher(listener);
                                lengthLimited = true;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, JsonUtils.startBuilder("checkInputString: ").append(e.getMessage()).toString());
                        }
                        if (!lengthLimited) {
                            inputField.setTextWatcher(listener);
                        }
                    }
                    // Fields without a length cap, phone rows included, get the focus listener.
                    if (!lengthLimited) {
                        inputField.setFocusListener(new FormTextWatcher(this, formModel));
                    }
                }
            }

            break;

            case 5: {
                // Recorded so updateSubmitState can redraw this row. The button's enabled state is
                // the submit item's isEdited flag.
                submitPosition = position;
                ((SubmitViewHolder) viewHolder).submitButton.setText(item.title);
                ((SubmitViewHolder) viewHolder).submitButton.setEnabled(item.isEdited);
                if (context instanceof ApplyRefundView) {
                    ((SubmitViewHolder) viewHolder).submitButton.setOnClickListener(new SubmitClickListener(this));
                }
            }

            break;

            // 加载银行账号
            case 101: {
                // With accounts present, the list, add controls and footer show and the empty
                // placeholder hides; the else branch does the reverse.
                if (accountData.accountInfoList.size() != 0) {
                    ((AccountListViewHolder) viewHolder).accountList.setVisibility(View.VISIBLE);
                    ((AccountListViewHolder) viewHolder).listContainer.setVisibility(View.VISIBLE);
                    ((AccountListViewHolder) viewHolder).emptyContainer.setVisibility(View.GONE);
                    ((AccountListViewHolder) viewHolder).addAccountText.setVisibility(View.VISIBLE);
                    ((AccountListViewHolder) viewHolder).addAccountIcon.setVisibility(View.VISIBLE);

                    ((AccountListViewHolder) viewHolder).arrowIcon.setBackgroundResource(singleSelect ? R.drawable.gm : R.drawable.gn);
                    ((AccountListViewHolder) viewHolder).footerText.setText(singleSelect ? context.getString(R.string.cd) : context.getString(R.string.jm));
                    // 维护选中状态
                    SelectionHolder selectionHolder = new SelectionHolder(-1);
                    ((AccountListViewHolder) viewHolder).addAccountText.setOnClickListener(new AddAccountClickListener(this));

                    ((AccountListViewHolder) viewHolder).addAccountIcon.setOnClickListener(new SecondaryActionClickListener(this));

                    WrapContentLayoutManager layoutManager = new WrapContentLayoutManager(this, context);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    ((AccountListViewHolder) viewHolder).accountList.setLayoutManager(layoutManager);
                    ((AccountListViewHolder) viewHolder).addAccountText.setVisibility(accountData.addAccountBtnFlag ? View.VISIBLE : View.GONE);

                    // The last flagged account wins. If no account is flagged,
                    // selectedAccountIndex keeps its earlier value.
                    for (int index = 0; index < accountData.accountInfoList.size(); index++) {
                        if (accountData.accountInfoList.get(index).isSelectedFlag()) {
                            selectedAccountIndex = index;
                        }
                    }
                    // The account adapter, touch listener and scroll listener all get the same
                    // fresh SelectionHolder, starting at -1, so they share one selection. The
                    // expand toggle below shows only when there are more than four accounts.
                    BankAccountAdapter accountAdapter = new BankAccountAdapter(context, accountData.accountInfoList, this, singleSelect, selectionHolder, selectedAccountIndex, listener);
                    ((AccountListViewHolder) viewHolder).accountList.setAdapter(accountAdapter);

                    ((AccountListViewHolder) viewHolder).listContainer.setVisibility(accountData.accountInfoList.size() > 4 ? View.VISIBLE : View.GONE);

                    ((AccountListViewHolder) viewHolder).listContainer.setOnClickListener(new ExpandToggleClickListener(this, accountAdapter));
                    // The previous touch listener is removed before a new one is added, so
                    // rebinding the row does not stack listeners.
                    if (((AccountListViewHolder) viewHolder).touchListener != null) {
                        ((AccountListViewHolder) viewHolder).accountList.removeOnItemTouchListener(((AccountListViewHolder) viewHolder).touchListener);
                    }
                    ((AccountListViewHolder) viewHolder).touchListener = new RecyclerTouchListener(this, selectionHolder, accountAdapter);
                    ((AccountListViewHolder) viewHolder).accountList.addOnItemTouchListener(((AccountListViewHolder) viewHolder).touchListener);

                    // One-element arrays give the scroll listener ints it can change in place
                    // between scroll events.
                    int[] oldSelected = new int[1];
                    int[] justScrolled = new int[1];
                    // recyclerViewRef must already be set through setRecyclerView when this row
                    // binds. The old scroll listener is removed, so only one stays on the outer
                    // list.
                    if (accountScrollListener != null) {
                        recyclerViewRef.get().removeOnScrollListener(accountScrollListener);
                    }
                    accountScrollListener = new ScrollSyncListener(this, oldSelected, selectionHolder, justScrolled, accountAdapter);
                    recyclerViewRef.get().addOnScrollListener(accountScrollListener);
                } else {// 无银行卡时
                    ((AccountListViewHolder) viewHolder).accountList.setVisibility(View.GONE);
                    ((AccountListViewHolder) viewHolder).listContainer.setVisibility(View.GONE);
                    ((AccountListViewHolder) viewHolder).emptyContainer.setVisibility(View.VISIBLE);
                    ((AccountListViewHolder) viewHolder).addAccountText.setVisibility(View.GONE);
                    ((AccountListViewHolder) viewHolder).addAccountIcon.setVisibility(View.GONE);
                    ((AccountListViewHolder) viewHolder).emptyAddIcon.setOnClickListener(new ExpandClickListener(this));
                    ((AccountListViewHolder) viewHolder).emptyContainer.setOnClickListener(new CollapseClickListener(this));

                }
                // The bank row counts as edited once an account index is known, and that flag
                // feeds updateSubmitState.
                if (selectedAccountIndex != -1) {
                    item.isEdited = true;
                } else {
                    item.isEdited = false;
                }
            }

            break;
        }

        // Header, submit and account rows have no title view. Required items get a trailing
        // asterisk on their title.
        TextView titleView = viewHolder.titleView;
        if (titleView != null) {
            if (item.required) {
                titleView.setText(item.title + "*");
            } else {
                titleView.setText(item.title);
            }
        }
    }

    public void updateImageItem() {
        // Skips the update when the recorded position is past the end of the list, for example
        // after setFormItems shortened it. Otherwise it redraws the grid, sets isEdited from
        // whether any images exist, and re-evaluates the submit button.
        if (imageGridPosition < formItems.size()) {
            this.notifyItemChanged(imageGridPosition);
            if (images.size() > 0) {
                formItems.get(imageGridPosition).isEdited = true;
            } else {
                formItems.get(imageGridPosition).isEdited = false;
            }
            updateSubmitState();
        }
    }

    final void updateSubmitState() {
        // Submit is enabled only when every required non-submit item is edited, and with no
        // required items it is enabled. The submit item's isEdited stores the result, and its row
        // redraws only when that flag changes. With two required items of which one is unedited,
        // enable is false, so an enabled button flips to disabled with a single notify.
        boolean enable = true;
        FormItem item = null;

        for (int index = 0; index < formItems.size(); index++) {
            if ("submitBtn".equals(formItems.get(index).key)) {
                item = formItems.get(index);
            } else if (formItems.get(index).required && formItems.get(index).isEdited == false) {
                enable = false;
            }
        }

        if (item != null) {
            if (enable) {
                if (!item.isEdited) {
                    item.isEdited = enable;
                    this.notifyItemChanged(submitPosition);
                }
            } else {
                if (item.isEdited) {
                    item.isEdited = enable;
                    this.notifyItemChanged(submitPosition);
                }
            }

        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder2 holder) {
        super.onViewRecycled(holder);
    }

    /**
     * 创建 ViewHolder
     */
    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // countryCode(4) 及其他类型使用文本选择项布局
        switch (viewType) {
            case 0: {
                // Every header-type row uses the single headerView passed to the constructor.
                return new BaseViewHolder2(headerView);
            }
            case 1: {
                // Layouts are inflated without a parent, so the layout parameters on their root
                // elements are not applied.
                return new TextValueViewHolder(inflater.inflate(R.layout.ah, null, false));
            }
            case 2:
            case 3: {
                return new EditTextViewHolder(inflater.inflate(R.layout.ap, null, false));
            }
            case 5: {
                return new SubmitViewHolder(inflater.inflate(R.layout.at, null, false));
            }
            case 6: {
                return new TextValueViewHolder(inflater.inflate(R.layout.ah, null, false));
            }
            case 7:
            case 8:
            case 9: {
                return new EditTextViewHolder(inflater.inflate(R.layout.ap, null, false));
            }
            case 10: {
                return new ImageGridViewHolder(inflater.inflate(R.layout.as, null, false));
            }
            case 101: {
                return new AccountListViewHolder(inflater.inflate(R.layout.ai, null, false));
            }
            default:
                return new TextValueViewHolder(inflater.inflate(R.layout.ah, null, false));
        }
    }

    /**
     * Shows a dialog that closes on an outside touch, with a close icon and tipString in its
     * content area. contentLayout is assigned before the tip text view is looked up inside it.
     */
    static void showTipDialog(RefundFormAdapter adapter, String tipString) {
        JDDialog dialog = new JDDialog(adapter.context);
        dialog.setContentView(R.layout.d2);
        dialog.setCanceledOnTouchOutside(true);

        ImageView delete_icon = dialog.findViewById(R.id.b1);
        delete_icon.setOnClickListener(new DialogCloseClickListener(adapter, dialog));

        dialog.contentLayout = dialog.findViewById(R.id.b8);
        TextView tipText = dialog.contentLayout.findViewById(R.id.b7);
        tipText.setText(tipString);

        dialog.show();
    }

    /**
     * Opens a fixed in-app URI through JumpUtils whose parameters ask for the bank-account edit
     * page and require login.
     */
    static void openBankAccountEdit(RefundFormAdapter adapter) {
        JumpUtils.openUri(adapter.context, "openjdthai://virtual?params={\"category\":\"jump\",\"des\":\"threactcommon\",\"modulename\":\"JDTHReactRefundBankAccountManager\",\"appname\":\"JDTHReactRefundBankAccountManager\",\"needLogin\":true,\"param\":{\"page\":\"bankAccountEdit\",\"requestSource\":\"2\"}}");

    }

    /**
     * Builds a single-button dialog from three string resources and wires its positive button.
     */
    static void showSingleButtonDialog(RefundFormAdapter adapter) {

        JDGlobalDialogFactory dialogFactory = JDGlobalDialogFactory.Companion.getInstance();
        JDDialog dialog = dialogFactory.createJdDialogWithSingleButton(adapter.context, adapter.context.getString(R.string.ij), adapter.context.getString(R.string.ii), adapter.context.getString(R.string.il));

        dialog.setOnPosButtonClickListener(new DialogDismissClickListener(adapter, dialog));
        dialog.show();
    }

    /**
     * Submit state is recomputed before the full refresh, so the submit row binds with the new
     * enabled flag.
     */
    public void setFormItems(List<FormItem> formItems) {
        this.formItems = formItems;
        updateSubmitState();
        this.notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerViewRef = new WeakReference<>(recyclerView);
    }

    /**
     * Base holder for every row. Subclasses that have a title set titleView, which
     * onBindViewHolder fills after its switch.
     */
    class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View rootView;

        public BaseViewHolder2(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

    class TextValueViewHolder extends BaseViewHolder2 {
        public TextView valueText;

        public TextValueViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.q3);
            valueText = itemView.findViewById(R.id.p_);
        }
    }

    class EditTextViewHolder extends BaseViewHolder2 {
        public JDClearEditText inputField;
        public TextView countryCodeView;

        public EditTextViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.q3);
            inputField = itemView.findViewById(R.id.c_);
            // countryCodeView shows the phone row's country code and is hidden on every other
            // input row.
            countryCodeView = itemView.findViewById(R.id.p_);
        }
    }

    class SubmitViewHolder extends BaseViewHolder2 {
        public Button submitButton;

        public SubmitViewHolder(View itemView) {
            super(itemView);
            submitButton = itemView.findViewById(R.id.nk);
        }
    }

    private class AccountListViewHolder extends BaseViewHolder2 {
        public RecyclerView accountList;
        public TextView addAccountText;
        public android.widget.ImageView addAccountIcon;
        public android.widget.ImageView emptyAddIcon;
        public LinearLayout listContainer;
        public android.widget.ImageView arrowIcon;
        public LinearLayout emptyContainer;
        public TextView footerText;
        /**
         * Kept on the holder so the next bind can remove it before adding a new one.
         */
        public RecyclerView.OnItemTouchListener touchListener;

        public AccountListViewHolder(View itemView) {
            super(itemView);
            // Because the layout is inflated without a parent, explicit parameters make the row
            // full width with wrapped height.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

            accountList = itemView.findViewById(R.id.n_);
            addAccountText = itemView.findViewById(R.id.n5);
            addAccountIcon = itemView.findViewById(R.id.nl);
            emptyAddIcon = itemView.findViewById(R.id.a);
            listContainer = itemView.findViewById(R.id.nb);
            arrowIcon = itemView.findViewById(R.id.nc);
            emptyContainer = itemView.findViewById(R.id.n6);
            footerText = itemView.findViewById(R.id.na);
        }
    }

    class ImageGridViewHolder extends BaseViewHolder2 {
        public RecyclerView imageList;
        public android.widget.ImageView addImageButton;

        public ImageGridViewHolder(View itemView) {
            super(itemView);
            addImageButton = itemView.findViewById(R.id.q1);
            imageList = itemView.findViewById(R.id.ef);
            titleView = itemView.findViewById(R.id.q3);
        }
    }

    /**
     * Passed to BankAccountAdapter when the bank row binds, with callbacks for field edits, bank
     * choice and single-select changes.
     */
    public interface FormActionListener {
        void onFieldEdited(String fieldKey, String value);

        void onBankSelected(String bankId, String accountId);

        void onSingleSelectChanged(boolean isSingle);
    }

    /**
     * Mutable index box, so listeners created in one bind can share a selection; -1 means none is
     * selected.
     */
    class SelectionHolder implements Serializable {
        public int index;

        public SelectionHolder(int idx) {
            index = idx;
        }
    }

}
