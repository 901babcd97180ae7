/*
 * Runs the refund application screen. It asks the ApplyRefundPresenter interactor to load the
 * form, then builds a RefundFormAdapter when load and bank-account events arrive on the main
 * thread. It fills the bank, cancel-reason and country-code pickers and writes each confirmed
 * choice back into the form item at the matching position. Photos are picked through an album
 * screen and uploaded one at a time as base64 with retries. The shared uploading flag stops
 * submitForm from running while a batch is in flight, and startUpload does nothing until the form
 * adapter exists.
 */
package com.weltetia.global.bundles.ordercenter.refund.applyform;

import order.presenter.OrderInteractor;
import order.presenter.OrderPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.CountryCode;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.unification.unipage.CooImageActivity;
import com.weltetia.common.unification.uniutil.UnFileUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.common.widget.photo.AlbumListActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.cancelprogress.state.ApplyRefundState;
import com.weltetia.global.bundles.ordercenter.common.AllListenerAdapter;
import com.weltetia.global.bundles.ordercenter.common.ImageBase64Encoder;
import com.weltetia.global.bundles.ordercenter.refund.adapter.BankListAdapter;
import com.weltetia.global.bundles.ordercenter.refund.adapter.CancelReasonAdapter;
import com.weltetia.global.bundles.ordercenter.refund.adapter.CountryCodeAdapter;
import com.weltetia.global.bundles.ordercenter.refund.adapter.RefundFormAdapter;
import com.weltetia.global.bundles.ordercenter.refund.adapter.SingleSelectAdapter;
import com.weltetia.global.bundles.ordercenter.applyrefund.presenter.ApplyRefundPresenter;
import com.weltetia.global.bundles.ordercenter.refund.apply.ApplyRefundView;
import com.weltetia.global.bundles.ordercenter.refund.apply.NullApplyRefundView;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.AccountInfoVo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.BankAccountListData;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.BankInfo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelNoticeMsg;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.UploadImage;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import a.a.a.a.text.JsonUtils;

public class RefundFormPresenter
  extends OrderPresenter
{
  private static final String TAG = RefundFormPresenter.class.getSimpleName();
  /**
   * Bank accounts from the last RESPONSE_BANK_ACCOUNT_LIST event, narrowed by DELETE_BANK_ACCOUNT
   * events. The form is rebuilt from this list, and the list is sent with the submitted form.
   */
  private ArrayList<AccountInfoVo> bankAccounts;
  /**
   * Kept in step with the form's single-select toggle, so the value survives when refreshForm
   * rebuilds the adapter.
   */
  private boolean selfAccount;
  /**
   * True from the start of an upload batch until it ends, fails or is cancelled. It is volatile
   * because startUpload's worker thread and the UI thread both write it.
   */
  private volatile boolean uploading;
  /**
   * Function id passed to the interactor by loadForm.
   */
  private String functionId = "loadRefundForm";
  /**
   * Upload queue. Its head is the image currently being sent, and it is removed only after that
   * image succeeds or runs out of retries.
   */
  private volatile LinkedList<CooImage> pendingImages;
  /**
   * Adapter for the current form. It stays null until a load or bank-list event builds it, and the
   * image, picker and submit methods check it first.
   */
  private RefundFormAdapter formData;
  /**
   * Server image URLs with their local URIs for the current batch. startUpload replaces this list
   * each time.
   */
  private ArrayList<UploadImage> uploadedImages;
  /**
   * Retries already used on the current queue head. It is reset to 0 whenever the queue moves to
   * the next image.
   */
  private int retryCount;
  
  public RefundFormPresenter(Context context)
  {
    super(context);
  }
  
  /**
   * Sends one base64-encoded image to the uploadRefundImage function on the comment host, tagged
   * with the refund's apply id. The response goes to an UploadCallback bound to this image, and
   * the request joins the activity's async HTTP pool.
   */
  private void uploadImage(final Activity activity, CooImage cooImage, String imgData) {
    UploadCallback uploadCallback = new UploadCallback(this, activity, cooImage);
    // A cancelled request ends the whole batch, not just this image. cancelUploads runs on the UI
    // thread because it touches the view.
    HttpGroup.OnCancelListener cancelListener = new HttpGroup.OnCancelListener()
    {
      public void onCancel()
      {
        if (activity == null) {
          return;
        }
        activity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            RefundFormPresenter.cancelUploads(RefundFormPresenter.this);
          }
        });
      }
    };

    String host = Configuration.getCommentHost();
    HttpSetting httpSetting = new HttpSetting();
    httpSetting.setHost(host);
    httpSetting.setFunctionId("uploadRefundImage");
    httpSetting.setNotifyUser(true);
    httpSetting.setUseFastJsonParser(true);
    httpSetting.putJsonParam("orderId", getRefundData().getApplyId());
    httpSetting.putJsonParam("imgData", imgData);
    httpSetting.setListener(uploadCallback);
    httpSetting.setListener(cancelListener);
    new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity)activity, null).add(httpSetting);
  }
  
  /**
   * Handles a finished upload on the UI thread. An empty URL or a missing image counts as a
   * failure and goes to the retry logic. Otherwise the result is recorded, the sent image is
   * dropped from the queue and the next one is encoded and sent. When the queue is empty, the
   * collected images are shown and the batch ends.
   */
  static void onImageUploaded(RefundFormPresenter presenter, Activity activity, String imgData, CooImage cooImage) {
    Objects.requireNonNull(presenter);
    if (TextUtils.isEmpty(imgData) || cooImage == null) {
      presenter.onUploadFailed(activity);
      return;
    }
    UploadImage uploadedImage = new UploadImage(imgData, cooImage.getImgUri());
    presenter.uploadedImages.add(uploadedImage);
    // The uploaded list has just grown, so only the pending check matters here: the head that was
    // just sent is dequeued.
    if (presenter.uploadedImages.size() > 0 && presenter.pendingImages.size() > 0) {
      presenter.pendingImages.removeFirst();
    }
    if (presenter.pendingImages.size() > 0) {
      String imageString = ImageBase64Encoder.encodeImage(presenter.pendingImages.getFirst());
      // An image that cannot be encoded stops the batch and clears the images in the view. It is
      // not skipped.
      if (TextUtils.isEmpty(imageString)) {
        presenter.uploading = false;
        ((ApplyRefundView)presenter.getUI()).clearImages();
        return;
      }
      presenter.uploadImage(activity, presenter.pendingImages.getFirst(), imageString);
      presenter.uploading = true;
      // A new head starts with a fresh retry budget.
      presenter.retryCount = 0;
    } else {
      if (Log.D) {
        Log.d(TAG, "upload image completed !");
      }
      ((ApplyRefundView)presenter.getUI()).showUploadedImages(presenter.uploadedImages);
      presenter.uploading = false;
    }
  }
  
  /**
   * Drops every queued image and clears the form view. Images already uploaded stay in
   * uploadedImages.
   */
  static void cancelUploads(RefundFormPresenter presenter) {
    presenter.pendingImages.clear();
    ((ApplyRefundView)presenter.getUI()).clearForm();
    presenter.uploading = false;
  }
  
  /**
   * Opens the album picker with fixed extras under request code 1, so the result comes back to the
   * activity with that code.
   */
  private void openAlbum(BaseActivity activity) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(activity, AlbumListActivity.class);
    intent.putExtra("maxCount", 3);
    intent.putExtra("source_to_album", 2);
    ArrayList<String> selectedImages = new ArrayList<String>();
    if (formData != null) {
      Uri imageUri;
      List<CooImage> images = formData.getImages();
      if (images != null) {
        for (CooImage cooImage : images) {
          imageUri = cooImage.getImgUri();
          if (imageUri != null && imageUri.getScheme().equalsIgnoreCase("file")) {
            if (Log.D) {
              Log.d(TAG, imageUri.getPath());
            }
            selectedImages.add(imageUri.toString().replaceFirst("file://", ""));
          }
        }
      }
    }
    intent.putStringArrayListExtra("photos", selectedImages);
    activity.startActivityForResultNoException(intent, 1);
  }
  
  /**
   * Rebuilds the form with the given bank accounts and carries the current selfAccount choice into
   * the new adapter. It does nothing when the interactor has no refund state yet.
   */
  private void refreshForm(ArrayList<AccountInfoVo> accountInfoVos) {
    if (getRefundData() == null) {
      return;
    }
    ((ApplyRefundView)getUI()).showRequestError(getRefundData().getRefundDesc());
    // The listener connects form actions back to the presenter. A bank action is passed to the
    // interactor's deleteBankAccount, the single-select change updates selfAccount, and an edited
    // field's name is passed to selectBankAccount.
    formData = new RefundFormAdapter(context, getRefundData(), buildNoticeView(""), new BankAccountListData(true, accountInfoVos), selfAccount, new RefundFormAdapter.FormActionListener() {
      @Override
      public void onBankSelected(String bankName, String uuid) {
        ((ApplyRefundPresenter)interactor).deleteBankAccount(bankName, uuid);
      }
      
      @Override
      public void onSingleSelectChanged(boolean selected) {
        selfAccount = selected;
      }
      
      @Override
      public void onFieldEdited(String fieldName, String fieldValue) {
        ((ApplyRefundPresenter)interactor).selectBankAccount(fieldName);
      }
    });
    ((ApplyRefundView)getUI()).showRefundInfo(formData);
  }
  
  // Retries the current image up to twice, then skips it and moves on to the next one.
  final void onUploadFailed(Activity activity) {
    if (Log.D) {
      Log.d(TAG, "upload faild");
    }
    // Two retries are allowed, so an image is attempted at most three times before this branch
    // gives up on it.
    if (retryCount < 2) {
      if (pendingImages.size() > 0) {
        retryCount++;
        String imageString = ImageBase64Encoder.encodeImage(pendingImages.getFirst());
        if (TextUtils.isEmpty(imageString)) {
          uploading = false;
          ((ApplyRefundView)getUI()).clearImages();
          return;
        }
        uploadImage(activity, pendingImages.getFirst(), imageString);
        uploading = true;
        if (Log.D) {
          Log.d(TAG, JsonUtils.startBuilder("retry:").append(retryCount).toString());
        }
      }
    }
    else {
      // The failing head is dropped only if at least one image has already uploaded. With nothing
      // uploaded yet, the queue is left as it is.
      if (uploadedImages.size() > 0 && pendingImages.size() > 0) {
        pendingImages.removeFirst();
      }
      retryCount = 0;
      // The batch goes on only when something has already uploaded and images remain. Otherwise
      // the images are cleared and the batch ends, so a failing first image clears everything.
      if (uploadedImages.size() > 0 && pendingImages.size() > 0) {
        String imageString = ImageBase64Encoder.encodeImage(pendingImages.getFirst());
        if (TextUtils.isEmpty(imageString)) {
          uploading = false;
          ((ApplyRefundView)getUI()).clearImages();
          return;
        }
        uploadImage(activity, pendingImages.getFirst(), imageString);
        uploading = true;
        retryCount = 0;
      } else {
        if (Log.D) {
          Log.d(TAG, "upload image completed but faild !");
        }
        ((ApplyRefundView)getUI()).clearImages();
        uploading = false;
      }
    }
  }
  
  /**
   * Starts a batch from the given images. The list is copied into a new queue, and the uploaded
   * list is replaced. Later images are sent from onImageUploaded and onUploadFailed as each
   * request completes.
   */
  public void startUpload(final Activity activity, ArrayList<CooImage> needUploadImages) {
    if (formData == null) {
      return;
    }
    pendingImages = new LinkedList<>();
    for (CooImage cooImage : needUploadImages) {
      pendingImages.add(cooImage);
    }
    uploadedImages = new ArrayList<>();
    if (pendingImages.size() > 0) {
      // uploading is set before the thread starts, before any upload finishes. This keeps
      // submitForm blocked for the whole batch.
      uploading = true;
      // Only the first image is encoded on this worker thread. Later encodes happen in the
      // callbacks, which run on the UI thread.
      new Thread(new Runnable()
      {
        @Override
        public void run() {
          if (pendingImages != null && pendingImages.size() > 0) {
            CooImage cooImage = pendingImages.getFirst();
            String imageString = ImageBase64Encoder.encodeImage(cooImage);
            if (!TextUtils.isEmpty(imageString)) {
              uploadImage(activity, cooImage, imageString);
            } else {
              // The flag is cleared before onUploadFailed, which may set it again if it retries.
              uploading = false;
              onUploadFailed(activity);
            }
          }
        }
      }).start();
    } else {
      ((ApplyRefundView)getUI()).showUploadedImages((ArrayList)null);
      uploading = false;
    }
  }
  
  /**
   * Per-image HTTP listener. It moves both results onto the UI thread and drops them when no
   * activity was given.
   */
  class UploadCallback extends AllListenerAdapter {
    RefundFormPresenter presenter;
    CooImage image;
    Activity activity;

    UploadCallback(RefundFormPresenter presenter, Activity activity, CooImage image) {
      this.presenter = presenter;
      this.activity = activity;
      this.image = image;
    }

    /**
     * A response that completes goes through the code check in UploadSuccessRunnable, so an HTTP
     * success can still count as a failed upload.
     */
    public void onEnd(HttpResponse response) {
      if (activity == null) {
        return;
      }
      activity.runOnUiThread(new UploadSuccessRunnable(this, response));
    }

    /**
     * Network errors go straight to the shared retry path.
     */
    public void onError(HttpError error) {
      if (activity == null) {
        return;
      }
      activity.runOnUiThread(new UploadFailRunnable(this));
    }

    class UploadSuccessRunnable implements Runnable {
      UploadCallback owner;
      HttpResponse response;

      UploadSuccessRunnable(UploadCallback owner, HttpResponse response) {
        this.owner = owner;
        this.response = response;
      }

      @Override
      public void run() {
        JDJSONObject json = response.getFastJsonObject();
        String imgUrl = "";
        // Only code "0" yields an image URL. Any other code leaves imgUrl empty, which
        // onImageUploaded treats as a failure.
        if ("0".equals(json.optString("code"))) {
          imgUrl = json.optString("imgUrl");
        }
        onImageUploaded(presenter, activity, imgUrl, image);
      }
    }

    class UploadFailRunnable implements Runnable {
      private UploadCallback owner;

      UploadFailRunnable(UploadCallback owner) {
        this.owner = owner;
      }

      @Override
      public void run() {
        presenter.onUploadFailed(activity);
      }
    }
  }



  /**
   * Every cast of interactor in this class depends on this factory returning an
   * ApplyRefundPresenter.
   */
  @Override
  protected OrderInteractor createInteractor() {
    return new ApplyRefundPresenter(context);
  }

  protected IBaseUI createNullObject() {
    return new NullApplyRefundView();
  }

  /**
   * Copies the order id and type from the intent into the interactor's refund state before the
   * base handling runs. A missing orderId becomes an empty string, and a missing orderType becomes
   * 0.
   */
  @Override
  public boolean handleIntent(Intent intent) {
    if (intent == null) {
      return false;
    }
    ApplyRefundState refundState = getRefundData();
    String orderId = intent.getStringExtra("orderId");
    if (orderId == null) {
      orderId = "";
    }
    refundState.setApplyId(orderId);
    getRefundData().setRefundCount(intent.getIntExtra("orderType", 0));
    return super.handleIntent(intent);
  }

  /**
   * Builds the notice block shown above the form and above the cancel-reason list. The title line
   * appears only when text is non-empty. The content comes from the state's cancelNoticeMsg, and
   * without that message both parts are hidden.
   */
  public View buildNoticeView(String text) {
    View layoutView = View.inflate(context, R.layout.an, null);
    TextView noticeTitle = (TextView)layoutView.findViewById(R.id.q7);
    if (TextUtils.isEmpty(text)) {
      noticeTitle.setVisibility(View.GONE);
    } else {
      noticeTitle.setVisibility(View.VISIBLE);
      noticeTitle.setText(text);
    }
    LinearLayout noticeContent = (LinearLayout)layoutView.findViewById(R.id.mu);
    // The head line is added first, then the messages are added below it in order.
    CancelNoticeMsg noticeMsg = getRefundData().cancelNoticeMsg;
    if (noticeMsg != null) {
      noticeContent.setVisibility(View.VISIBLE);
      LinearLayout contentLayout = new LinearLayout(context);
      contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      TextView titleView = (TextView)View.inflate(context, R.layout.d3, null);
      titleView.setText(noticeMsg.head);
      titleView.setTextColor(ActivityCompat.getColor(context, R.color.a));
      // The unit is pixels, so the dimension is used as an already-scaled pixel size.
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hi));
      contentLayout.addView(titleView);
      for (int i = 0; i < noticeMsg.msgs.size(); i++) {
        // With several messages each row is numbered. For example, ["a","b"] gives "1. a" and "2.
        // b". A single message is shown without a number, and the loop stops after it.
        if (noticeMsg.msgs.size() != 1) {
          LinearLayout itemLayout = new LinearLayout(context);
          itemLayout.setOrientation(LinearLayout.HORIZONTAL);
          itemLayout.setPadding(0, 3, 0, 8);
          TextView numberView = (TextView)View.inflate(context, R.layout.d3, null);
          numberView.setTextColor(ActivityCompat.getColor(context, R.color.a));
          numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hi));
          numberView.setText(String.valueOf(i + 1) + ". ");
          itemLayout.addView(numberView);
          TextView contentView = (TextView)View.inflate(context, R.layout.d3, null);
          contentView.setText(noticeMsg.msgs.get(i));
          contentView.setTextColor(ActivityCompat.getColor(context, R.color.a));
          contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hi));
          itemLayout.addView(contentView);
          contentLayout.addView(itemLayout);
          continue;
        }
        // Reached only when there is exactly one message, and the break after it ends the loop.
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setPadding(0, 3, 0, 8);
        TextView contentView = (TextView)View.inflate(context, R.layout.d3, null);
        contentView.setText(noticeMsg.msgs.get(i));
        contentView.setTextColor(ActivityCompat.getColor(context, R.color.a));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.hi));
        itemLayout.addView(contentView);
        contentLayout.addView(itemLayout);
        break;
      }
      noticeContent.addView(contentLayout);
    } else {
      noticeContent.setVisibility(View.GONE);
      noticeTitle.setVisibility(View.GONE);
    }
    return layoutView;
  }

  /**
   * Sets up the confirm button in a picker header. The button starts enabled only if the item
   * already has a matching choice, and the callback runs on each click. The listener it returns
   * lets the list adapter enable or disable the button as the selection changes.
   */
  public SingleSelectAdapter.SelectionListener bindConfirmButton(View headerView, final boolean enableConfirm, final SelectCallback callback) {
    final Button confirmButton = (Button)headerView.findViewById(R.id.nk);
    confirmButton.setText(StringUtil.getString(R.string.ip));
    confirmButton.setEnabled(enableConfirm);
    confirmButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        if (callback != null) {
          callback.onConfirm();
        }
      }
    });
    return new SingleSelectAdapter.SelectionListener()
    {
      @Override
      public void onSelectionChanged(boolean enableConfirm) {
        confirmButton.setEnabled(enableConfirm);
      }
    };
  }

  /**
   * Uses the server-supplied refund tip as the title when one is present, and the default string
   * otherwise.
   */
  public String getTitle() {
    if (!TextUtils.isEmpty(getRefundData().getRefundTip())) {
      return getRefundData().getRefundTip();
    }

    return StringUtil.getString(R.string.a1);
  }

  /**
   * The refund state belongs to the interactor. It is read again on every call, so this class
   * keeps no stale copy.
   */
  public ApplyRefundState getRefundData() {
    return (ApplyRefundState)((ApplyRefundPresenter)interactor).getState();
  }


  public void onEvent(BaseEvent event) {}

  /**
   * Main-thread event handler. Events are ignored while the screen is not shown, and type names
   * with no matching case fall through with no effect.
   */
  public void onEventMainThread(BaseEvent event) {
    if (!isShow()) {
      return;
    }
    String type = event.getType();
    switch (type) {
      case "NEW_APPLY_FOR_REFUND_SUC":
        ((ApplyRefundView)getUI()).restoreState(event.getBundle());
        return;
      case "NEW_APPLY_FOR_REFUND_FAILED":
        ((ApplyRefundView)getUI()).showSuccessMessage(event.getMessage());
        return;
      // A load that returns no form items closes the page. Otherwise the form is built right away
      // without bank data, or, when the refund flag is on, the bank list is requested and the form
      // is built later on RESPONSE_BANK_ACCOUNT_LIST.
      case "NEW_LOAD_REFUND_SUC":
        if (getRefundData().getFormItems() != null && !getRefundData().getFormItems().isEmpty()) {
          if (getRefundData() == null) {
            return;
          }
          if (getRefundData().isRefundFlagOn()) {
            ((ApplyRefundPresenter)interactor).queryBankAccountList(true);
          } else {
            ((ApplyRefundView)getUI()).showRequestError(getRefundData().getRefundDesc());
            formData = new RefundFormAdapter(context, getRefundData(), buildNoticeView(""), (BankAccountListData)null, false, (RefundFormAdapter.FormActionListener)null);
            ((ApplyRefundView)getUI()).showRefundInfo(formData);
          }
          return;
        } else {
          ((ApplyRefundView)getUI()).finishPage();
          if (Log.D) {
            Log.d(TAG, "the form items is null or is empty");
            return;
          }
        }
        return;

      // A failed load closes the page without showing a form.
      case "NEW_LOAD_REFUND_FAILED":
        ((ApplyRefundView)getUI()).finishPage();
        return;
      // The event message is a JSON array of accounts. It is parsed and stored, and the form is
      // rebuilt from it.
      case "RESPONSE_BANK_ACCOUNT_LIST":
        List<AccountInfoVo> listBankInfoVos = JDJSON.parseArray(event.getMessage(), AccountInfoVo.class);
        bankAccounts = (ArrayList<AccountInfoVo>)listBankInfoVos;
        refreshForm(bankAccounts);
        return;
      // The event message is the uuid of the removed account. For example, with accounts u1, u2
      // and u3 and message "u2", the form is rebuilt with u1 and u3.
      case "DELETE_BANK_ACCOUNT":
        ArrayList<AccountInfoVo> listBankInfos = new ArrayList<AccountInfoVo>();
        for (AccountInfoVo accountInfoVo : bankAccounts) {
          if (!event.getMessage().equals(accountInfoVo.getAccountUuid())) {
            listBankInfos.add(accountInfoVo);
          }
        }
        bankAccounts = listBankInfos;
        refreshForm(bankAccounts);
    }


  }

  /**
   * Opens the image viewer for the tapped image, unless that image's file has gone missing. In
   * that case a toast is shown, every missing image is removed from the list and the image item is
   * refreshed. Positions past the end of the list are ignored.
   */
  public void editImages(BaseActivity baseActivity, final List<CooImage> images, int position) {
    if (images.size() > position) {
      int i;
      final ArrayList<String> imagePaths = new ArrayList<String>();
      final ArrayList<Integer> invaildImageIndexs = new ArrayList<Integer>();

      for (i = 0; i < images.size(); i++) {
        String tempPath = images.get(i).getImgUri().toString();
        imagePaths.add(tempPath);
        if (!TextUtils.isEmpty(tempPath)) {
          File tempFile = UnFileUtils.getFile(baseActivity, Uri.parse(tempPath));
          // Only a file that resolves but does not exist counts as missing. A URI that resolves to
          // no file is kept.
          if (tempFile != null && !tempFile.exists()) {
            invaildImageIndexs.add(i);
          }
        }
      }
      if (invaildImageIndexs.size() > 0 && invaildImageIndexs.contains(position)) {
        ToastUtils.showToastInCenter(StringUtil.getString(R.string.dr));
        if (invaildImageIndexs.size() > 0) {
          // Removal goes from the highest index down, so the lower indices still point at the same
          // images. For example, with indices [1,3] the image at 3 is removed first, then the one
          // at 1.
          for (i = invaildImageIndexs.size() - 1; i >= 0; i--) {
            images.remove(images.get(invaildImageIndexs.get(i).intValue()));
          }
          formData.updateImageItem();
        }
      } else {
        // Request code 2 returns the viewer's result to the activity, which can then call
        // removeImages or setImages.
        CooImageActivity.launchForReuslt(baseActivity, 2, imagePaths, position);
      }
    }
  }


  /**
   * Fills the bank picker for a form item. The bank whose code matches the item's saved bank is
   * marked selected, and all others are cleared. Closing the picker shows the submit button again.
   * If the state has no bank list, the list view is left without an adapter.
   */
  public void bindBankItem(FormItem item, View view, int position) {
    TextView titleText = (TextView)view.findViewById(R.id.q3);
    titleText.setText(item.title);
    ((ImageView)view.findViewById(R.id.b1)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        ((ApplyRefundView)getUI()).showSubmitButton();
      }
    });
    ListView listView = (ListView)view.findViewById(R.id.mv);
    List<BankInfo> bankList = getRefundData().getBankInfos();
    if (bankList != null) {
      boolean enableConfirm = false;
      if (item.mBankInfo != null) {
        for (int i = 0; i < bankList.size(); i++) {
          BankInfo bankInfo = bankList.get(i);
          if (bankInfo.getBankCode().equals(item.mBankInfo.getBankCode())) {
            bankInfo.setSelect(true);
            enableConfirm = true;
          } else {
            bankInfo.setSelect(false);
          }
        }
      } else {
        for (int i = 0; i < bankList.size(); i++) {
          BankInfo bankInfo = bankList.get(i);
          bankInfo.setSelect(false);
        }
      }
      // The adapter reports selection changes to the confirm button listener returned by
      // bindConfirmButton.
      final BankListAdapter adapter = new BankListAdapter(context, bankList);
      adapter.setListener(bindConfirmButton(view, enableConfirm, new SelectCallback()
      {
        @Override
        public void onConfirm() {
          // The choice is written back to the form item at this item's position. Nothing changes
          // if the list has shrunk, if another item now holds that position, or if no bank is selected.
          List<FormItem> formItems = formData.getFormItems();
          if (formItems != null && formItems.size() > position && formItems.get(position) != null &&
                  item.key.equals(formItems.get(position).key)) {
            BankInfo bankInfo = adapter.getSelectedBank();
            if (bankInfo != null && formData != null) {
              formItems.get(position).selectText = bankInfo.getBankName();
              formItems.get(position).isEdited = true;
              formItems.get(position).mBankInfo = bankInfo;
              formData.setFormItems(formItems);
            }
          }
          ((ApplyRefundView)getUI()).showSubmitButton();
        }
      }));
      listView.setAdapter(adapter);
    }
  }

  /**
   * Works like bindBankItem for cancel reasons: the saved reason is matched by its code, and a
   * confirmed choice is written back into the item's display text, edited flag and reason. It also
   * puts the notice block, built from the item's placeholder, above the list.
   */
  public void bindCancelReasonItem(FormItem item, View view, int position) {
    TextView titleText = (TextView)view.findViewById(R.id.q3);
    ((ImageView)view.findViewById(R.id.b1)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        ((ApplyRefundView)getUI()).showSubmitButton();
      }
    });
    titleText.setText(item.title);
    ListView listView = (ListView)view.findViewById(R.id.mv);
    List<CancelReason> cancelReasonList = getRefundData().getCancelReasons();
    if (cancelReasonList != null) {
      boolean enableConfirm = false;
      if (item.mCancelReason != null) {
        for (int i = 0; i < cancelReasonList.size(); i++) {
          CancelReason reason = cancelReasonList.get(i);
          // Reasons are matched by code rather than by text, so a reason whose text changed still
          // stays selected.
          if (reason.getCancelReasonCode() == item.mCancelReason.getCancelReasonCode()) {
            reason.setChecked(true);
            enableConfirm = true;
          } else {
            reason.setChecked(false);
          }
        }
      } else {
        for (int i = 0; i < cancelReasonList.size(); i++) {
          CancelReason reason = cancelReasonList.get(i);
          reason.setChecked(false);
        }
      }
      // Each call adds another header view to the list view it is given.
      View noticeView = buildNoticeView(item.placeHolder);
      listView.addHeaderView(noticeView);
      final CancelReasonAdapter adapter = new CancelReasonAdapter(context, cancelReasonList);
      adapter.setListener(bindConfirmButton(view, enableConfirm, new SelectCallback()
      {
        @Override
        public void onConfirm() {
          List<FormItem> formItems = formData.getFormItems();
          if (formItems != null && formItems.size() > position && formItems.get(position) != null &&
                  item.key.equals(formItems.get(position).key)) {
            CancelReason reason = adapter.getSelectedReason();
            if (reason != null && formData != null) {
              formItems.get(position).selectText = reason.getCancelReason();
              formItems.get(position).isEdited = true;
              formItems.get(position).mCancelReason = reason;
              formData.setFormItems(formItems);
            }
          }
          ((ApplyRefundView)getUI()).showSubmitButton();
        }
      }));
      listView.setAdapter(adapter);
    }
  }

  /**
   * Works like bindBankItem for dialing codes, but the title and the preselected code both come
   * from the item's countryCodeItem. A confirmed code replaces that defaultValue, which submitForm
   * later reads for the phone check.
   */
  public void bindCountryCodeItem(FormItem item, View view, int position) {
    TextView titleText = (TextView)view.findViewById(R.id.q3);
    if (item.countryCodeItem != null) {
      titleText.setText(item.countryCodeItem.title);
    }
    ((ImageView)view.findViewById(R.id.b1)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        ((ApplyRefundView)getUI()).showSubmitButton();
      }
    });
    ListView listView = (ListView)view.findViewById(R.id.mv);
    ArrayList<CountryCode> countryCodes = getRefundData().getCountryCodes();
    if (countryCodes != null) {
      boolean enableConfirm = false;
      if (item.countryCodeItem != null) {
        for (int i = 0; i < countryCodes.size(); i++) {
          CountryCode countryCode1 = countryCodes.get(i);
          // Codes are compared as strings, for example "+66" against the item's stored
          // defaultValue.
          if (countryCode1.getCountryCode().equals(item.countryCodeItem.defaultValue)) {
            countryCode1.setSelect(true);
            enableConfirm = true;
          } else {
            countryCode1.setSelect(false);
          }
        }
      } else {
        for (int i = 0; i < countryCodes.size(); i++) {
          CountryCode countryCode1 = countryCodes.get(i);
          countryCode1.setSelect(false);
        }
      }
      final CountryCodeAdapter adapter = new CountryCodeAdapter(context, countryCodes);
      adapter.setListener(bindConfirmButton(view, enableConfirm, new SelectCallback()
      {
        @Override
        public void onConfirm() {
          List<FormItem> formItems = formData.getFormItems();
          if (formItems != null && formItems.size() > position && formItems.get(position) != null &&
                  item.key.equals(formItems.get(position).key)) {
            CountryCode countryCode = adapter.getSelectedCountry();
            // Unlike the other pickers, this one leaves the item's isEdited flag and display text
            // unchanged.
            if (countryCode != null && formData != null && formItems.get(position).countryCodeItem != null) {
              formItems.get(position).countryCodeItem.defaultValue = countryCode.getCountryCode();

              formData.setFormItems(formItems);
            }
          }
          ((ApplyRefundView)getUI()).showSubmitButton();
        }
      }));
      listView.setAdapter(adapter);
    }
  }

  /**
   * Starts the form load. The result comes back as a NEW_LOAD_REFUND_SUC or NEW_LOAD_REFUND_FAILED
   * event.
   */
  public void loadForm() {
    ((ApplyRefundPresenter)interactor).loadRefundEntity(functionId);
  }

  /**
   * Removes the form images whose URI string equals one of the given paths, then refreshes the
   * image item. A null or empty result changes nothing.
   */
  public void removeImages(ArrayList<String> result) {
    if (formData != null && result != null && result.size() > 0) {
      Iterator<CooImage> iterator = formData.getImages().iterator();
      while (iterator.hasNext()) {
        CooImage img = iterator.next();
        for (String path : result) {
          // The inner loop stops at the first match, so each image is removed through the iterator
          // at most once.
          if (img.getImgUri().toString().equals(path)) {
            iterator.remove();
            break;
          }
        }
      }
      formData.updateImageItem();
    }
  }

  /**
   * Replaces the form's image list as a whole, for example with the viewer's result, and refreshes
   * the image item.
   */
  public void setImages(ArrayList<CooImage> result) {
    if (formData != null) {
      formData.setImages(result);
      formData.updateImageItem();
    }
  }

  /**
   * Opens the album only when the context is a BaseActivity and external-storage read permission
   * is available. If the permission check returns true, the album opens at once. Otherwise only
   * the onGranted callback opens it, and denial, cancel, ignore and settings do nothing.
   */
  public void pickPhotos() {
    if (context instanceof BaseActivity) {
      final BaseActivity activity = (BaseActivity)context;
      if (PermissionHelper.hasGrantedPermissions(activity, PermissionHelper.generateBundle("comment", activity
                      .getClass().getSimpleName(), "onClick"), new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, true, new PermissionHelper.PermissionResultCallBack()
              {
                public void onGranted() {
                  openAlbum(activity);
                }


                public void onCanceled() {}


                public void onDenied() {}


                public void onIgnored() {}


                public void onOpenSetting() {}
              }))
      {

        openAlbum(activity);
      }
    }
  }

  /**
   * Checks the form and passes its items and bank accounts to the interactor. It returns at once
   * while an upload batch is in flight. A null adapter blocks submission, but a non-null adapter
   * with null items submits without any checks.
   */
  public void submitForm() {
    if (uploading) {
      return;
    }
    boolean formVaild = true;
    if (formData == null || formData.getFormItems() == null) {
      formVaild = formData != null;
    } else {
      List<FormItem> formItems = formData.getFormItems();
      check_label: for (int i = 0; i < formItems.size(); i++) {
        FormItem item = formItems.get(i);
        // Only items that are displayed ("true"), edited and required are checked. The labelled
        // break stops at the first failure, so at most one toast is shown.
        if (item.display.equals("true") && item.isEdited && item.required) {
          boolean temp;
          switch (item.key) {
            case "applyName":
              if (TextUtils.isEmpty(item.editTextString)) {
                formVaild = false;
                break check_label;
              }
              break;
            case "customPhNo":
              if (TextUtils.isEmpty(item.editTextString)) {
                formVaild = false;
                break check_label;
              }
              String phone = item.editTextString;

              if (item.countryCodeItem != null) {
                // For +66, a number starting with 0 must have 10 characters and any other number
                // must have 9. For example, "0812345678" and "812345678" both pass. For +86 the
                // number must have 11 characters and start with 1. Other codes are not
                // length-checked.
                if ("+66".equals(item.countryCodeItem.defaultValue)) {
                  if (phone.startsWith("0")) {
                    temp = phone.length() == 10 ? true : false;
                  } else {
                    temp = phone.length() == 9 ? true : false;
                  }
                  if (!temp) {
                    formVaild = false;
                    ToastUtils.showToastInCenter(item.validateText);
                    break check_label;
                  }
                } else if ("+86".equals(item.countryCodeItem.defaultValue) && (phone
                        .length() != 11 || (phone.length() == 11 && !phone.startsWith("1")))) {


                  formVaild = false;
                  ToastUtils.showToastInCenter(item.validateText);
                  break check_label;
                }
              }
              break;
            case "urlList":
              // The photo item counts as filled only when the adapter holds at least one image,
              // whatever the item's own text is.
              if (formData.getImages() == null || formData.getImages().size() == 0) {
                ToastUtils.showToastInCenter(item.validateText);
                formVaild = false;
                break check_label;
              }
              break;
            case "bankCardNo":
              if (TextUtils.isEmpty(item.editTextString)) {
                ToastUtils.showToastInCenter(item.validateText);
                formVaild = false;
                break check_label;
              }
              // A card number needs at least 10 characters. For example, "123456789" fails and
              // "1234567890" passes.
              if (item.editTextString.length() < 10) {
                ToastUtils.showToastInCenter(item.validateText);
                formVaild = false;
                break check_label;
              }
              break;
            case "bankAccountPin":
              if (TextUtils.isEmpty(item.editTextString)) {
                // This item's toast uses the placeholder text instead of validateText.
                ToastUtils.showToastInCenter(item.placeHolder);
                formVaild = false;
                break check_label;
              }
              break;
            case "refundBankList":
              // An index of -1 means no account is selected in the bank list. This check shows no
              // toast.
              if (formData.getSelectedAccountIndex() == -1) {
                formVaild = false;
                break check_label;
              }
              break;
          }
        }
      }
    }
    // All checks are done by this point, and the form is sent only when none of them failed.
    if (formVaild) {
      ((ApplyRefundPresenter)interactor).submitRefundForm(formData.getFormItems(), bankAccounts);
    }
  }

  /**
   * Run when a picker's confirm button is clicked. Each implementation writes the choice back to
   * the form and shows the submit button again.
   */
  interface SelectCallback {
    void onConfirm();
  }
}
