/*
 * Shows a voucher that is no longer unused: verify time, address, plate, code and QR image, plus
 * an email row for sending the code. showVoucher fills the views and keeps the voucher for the
 * copy and QR click handlers, so those must not run before it. The send button checks the typed
 * address and posts the request using the MailCodeListener given to setListener. On success,
 * SendCodeCallback calls recordEmail, which drives a verified mark that updates as the user types.
 * A suffix drop-down completes the domain part.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.common.request.JsonRequest;
import com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext.JDClearEditText;
import com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext.SelectionListener;
import com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext.SuggestionAdapter;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.sdk.ui.dialog.ImageDialog;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UsedLayout extends RelativeLayout {
    private TextView dateText, addressText, plateText, codeText,copyButton;
    private View mailRow, shadowView, verifiedIndicator, sendButton;
    private SimpleDraweeView qrImage;
    private JDClearEditText emailInput;
    private SuggestionAdapter<String> suffixAdapter;
    private final Set<String> verifiedEmails = new HashSet<>();
    /**
     * Suffixes in display order, filled before the suggestion adapter is built from this list
     * below.
     */
    private final List<String> emailSuffixes = new ArrayList<>();
    private EVoucherInfo voucher;

    public UsedLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 常用邮箱后缀
        emailSuffixes.add("@gmail.com");
        emailSuffixes.add("@hotmail.com");
        emailSuffixes.add("@outlook.com");
        emailSuffixes.add("@live.com");
        emailSuffixes.add("@windowslive.com");
        emailSuffixes.add("@yahoo.com");
        emailSuffixes.add("@zoho.com");
        emailSuffixes.add("@ji-net.com");
        emailSuffixes.add("@adsl.loxinfo.com");
        LayoutInflater.from(context).inflate(R.layout.s, this, true);
        copyButton = findViewById(R.id.cj);
        dateText = findViewById(R.id.d5);
        addressText = findViewById(R.id.cc);
        mailRow = findViewById(R.id.cl);
        verifiedIndicator = findViewById(R.id.cm);
        sendButton = findViewById(R.id.d6);
        shadowView = findViewById(R.id.ck);
        shadowView.setLayerType(LAYER_TYPE_SOFTWARE, null);
        plateText = findViewById(R.id.ap);
        codeText = findViewById(R.id.cq);
        qrImage = findViewById(R.id.co);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid address only gets a toast; a valid address with no listener set does
                // nothing.
                if (JdStringUtils.checkEmailWithSuffix(getEmail())) {
                    if (listener != null) {
                        // The listener must be a MailCodeListener; any other SendCodeListener
                        // throws ClassCastException here.
                        MailCodeListener mailListener = (MailCodeListener) listener;
                        // Throws if orderId is not a decimal int string, before the request goes
                        // out.
                        int oid = Integer.parseInt(mailListener.container.orderId);
                        String email = mailListener.container.usedLayout.getEmail();
                        SendCodeCallback callback = new SendCodeCallback(mailListener);
                        JsonRequest request = new JsonRequest("sendEvcCodeMail");
                        request.putParam("orderId", oid);
                        request.putParam("email", email);
                        request.execute(callback);
                    }
                }
                else {
                    ToastUtils.shortToast(R.string.c);
                }
            }
        });
        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs showVoucher to have run with a non-null voucher; otherwise reading
                // voucher.code throws.
                CartHelper.copyToClipboard(v.getContext(), voucher.code, context.getString(R.string.c1));
            }
        });
        findViewById(R.id.co).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialog imageDialog = new ImageDialog(v.getContext());
                // Same precondition as the copy button: voucher must already be set.
                imageDialog.setImageUrl(voucher.getQrCodeImgBase64Url());
                imageDialog.setTitle(JumpUtils.getStringById(R.string.bs));
                imageDialog.show();
            }
        });

        emailInput = findViewById(R.id.fa);

        // The list is 110dp tall and opens 5dp below the email row rather than below the input
        // itself.
        emailInput.setDropDownHeight(DPIUtil.dip2px(110));
        // 以邮箱布局作为下拉框的定位锚点
        emailInput.setDropDownAnchor(R.id.cl);
        emailInput.setDropDownVerticalOffset(DPIUtil.dip2px(5));

        // 适配器只设置一次
        if (suffixAdapter == null) {
            suffixAdapter = new SuggestionAdapter<>(getContext(), emailSuffixes);
            emailInput.setAdapter(suffixAdapter);

            // 选中后的监听修改
            suffixAdapter.setItemClickListener(new EmailSuffixListener());
        }
        suffixAdapter.notifyDataSetChanged();

        // 下拉框显示时上移布局，隐藏时复位
        emailInput.setDropDownListener(new JDClearEditText.DropDownListener() {
            @Override
            public void onDropDownChanged(boolean isShown) {
                if (isShown) {
                    // Moves the whole layout up 130dp, which covers the 110dp list plus its 5dp
                    // offset; hiding the list resets it to 0.
                    setTranslationY(-DPIUtil.dip2px(130));
                }
                else {
                    setTranslationY(0);
                }
            }
        });

        // 邮箱勾选
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 该邮箱此前已发送成功时显示标记
                verifiedIndicator.setVisibility(verifiedEmails.contains(s.toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public UsedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void dismissSuggestions() {
        emailInput.dismissDropDown();
    }

    /**
     * Hides the soft keyboard using the email input's window token; a null InputMethodManager is
     * skipped.
     */
    static void hideKeyboard(UsedLayout uiEVoucher) {
        InputMethodManager imm = (InputMethodManager) uiEVoucher.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(uiEVoucher.emailInput.getWindowToken(), 0);
        }
    }

    public String getEmail() {
        return emailInput.getText().toString();
    }

    /**
     * Stores the current field text and shows the mark at once, since the text watcher would only
     * refresh it on the next edit.
     */
    public void recordEmail() {
        verifiedEmails.add(emailInput.getText().toString());
        verifiedIndicator.setVisibility(verifiedEmails.contains(getEmail().toString()) ? VISIBLE : INVISIBLE);
    }


    /**
     * Marker interface with no methods; callers cast it to MailCodeListener to reach the
     * container.
     */
    public interface SendCodeListener {}

    public void setListener(SendCodeListener listener) {
        this.listener = listener;
    }

    public class EmailSuffixListener implements SelectionListener{
        /**
         * Keeps the part before the first '@' and appends the chosen suffix S, so 'bob@ex' becomes
         * 'bob' + S. Then the caret moves to the end and the keyboard closes.
         */
        public void onSuffixSelected(String selection) {
            if (!TextUtils.isEmpty(selection) && emailInput != null) {
                String edit = emailInput.getText().toString();
                String preText = "";
                if (!TextUtils.isEmpty(edit)) {
                    if (edit.contains("@") && edit.length() > 1) {
                        String[] tempStrings = edit.split("@");
                        if (tempStrings.length > 0) {
                            preText = tempStrings[0];
                        }
                    }
                }
                preText = preText + selection;
                emailInput.setText(preText);
                emailInput.setSelection(preText.length());

                // 收起键盘
                hideKeyboard(UsedLayout.this);
            }
        }
    }

    private SendCodeListener listener;


    public void showVoucher(EVoucherInfo voucher) {
        this.voucher = voucher;
        // A null voucher is still stored, so the click handlers see null, but the views keep their
        // earlier contents.
        if (voucher == null) {
            return;
        }
        if (!TextUtils.isEmpty(voucher.verifyDateTime)) {
            dateText.setText(getContext().getString(R.string.bv) + voucher.verifyDateTime);
            dateText.setVisibility(VISIBLE);
        } else {
            dateText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(voucher.address)) {
            addressText.setText(getContext().getString(R.string.bj) + voucher.address);
            addressText.setVisibility(VISIBLE);
        } else {
            addressText.setVisibility(GONE);
        }

        // mailFlag 0 hides both the email row and its shadow; any other value shows them.
        mailRow.setVisibility(voucher.mailFlag == 0 ? GONE : VISIBLE);
        shadowView.setVisibility(voucher.mailFlag == 0 ? GONE : VISIBLE);

        if (voucher.bizType == 2) {
            //车牌
            plateText.setVisibility(VISIBLE);
            // The plate line is the label, one space, then plateNumber.
            plateText.setText(JumpUtils.getStringById(R.string.bw) + " " + voucher.plateNumber);
        } else {
            plateText.setVisibility(GONE);
        }

        codeText.setText(voucher.code);

        // The QR image loads from the voucher's base64 URL; the same URL feeds the enlarged
        // dialog.
        JDImageUtils.displayImage(voucher.getQrCodeImgBase64Url(), qrImage);
    }
}
