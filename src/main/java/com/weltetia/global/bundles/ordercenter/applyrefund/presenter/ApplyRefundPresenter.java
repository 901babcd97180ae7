/*
 * Builds and sends the refund-application requests for an order, then turns each reply into an
 * OrderEvent or an update to the shared ApplyRefundState. Every public method makes one
 * request(...) call through the OrderInteractor base and passes an anonymous
 * HttpGroup.OnCommonListener: onReady fills in the parameters, onEnd reads the JSON reply and
 * onError handles network failure. loadRefundEntity and loadCountryCodes store form items,
 * reasons, banks and country codes in the state. submitRefundForm later reads the refund flag,
 * order id and uploaded images back from that same state. The bank-account delete and select calls
 * each re-query the account list, and that list reaches subscribers as a
 * RESPONSE_BANK_ACCOUNT_LIST event.
 */
package com.weltetia.global.bundles.ordercenter.applyrefund.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.framework.json.TypeToken;
import com.jd.lib.ordercenter.core.model.CountryCode;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.common.entity.DesCommonUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.cancelprogress.state.ApplyRefundState;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.AccountInfoVo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.ApplyRefundEntity;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.BankInfo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.KeyValue;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import order.presenter.OrderInteractor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理presenter
 */
public class ApplyRefundPresenter extends OrderInteractor {
    /**
     * Used only as the tag for debug logging, which runs only while Log.D is true.
     */
    private static final String TAG = ApplyRefundPresenter.class.getSimpleName();
    private boolean firstLoad = true;

    public ApplyRefundPresenter(Context context) {
        super(context);
    }

    /**
     * Every `(ApplyRefundState) state` and `(ApplyRefundState) getState()` cast in this class
     * relies on this factory, so returning any other state type would make those casts throw
     * ClassCastException.
     */
    @Override
    protected BaseState createState() {
        return new ApplyRefundState();
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Sends the cancelOrder request. formItemList is the form as rendered, and vos holds the saved
     * bank accounts, which are read only when the form contains a refundBankList item. The reply
     * becomes either NEW_APPLY_FOR_REFUND_SUC with a Bundle or NEW_APPLY_FOR_REFUND_FAILED.
     */
    public void submitRefundForm(final List<FormItem> formItemList, final ArrayList<AccountInfoVo> vos) {
        request("cancleOrder", true, true, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                // These four values are sent whatever happens to the form fields below. The refund
                // flag comes from the refundType that loadRefundEntity stores in the state.
                httpSettingParams.putJsonParam("orderId", ((ApplyRefundState) state).getApplyId());
                httpSettingParams.putJsonParam("orderType", ((ApplyRefundState) state).getRefundCount());
                httpSettingParams.putJsonParam("refundType", ((ApplyRefundState) state).getRefundFlag());
                httpSettingParams.putJsonParam("pageSource", "1");

                // Collects the form's key/value pairs in a SparseArray first and puts none of them
                // into the request until every item has been processed. If an item throws, the
                // collected pairs are dropped and only the four fixed values plus isEncrypt are
                // sent.
                do {
                    SparseArray sparseArray = new SparseArray();
                    // Counts the pairs added so far. Each item adds between zero and seven pairs,
                    // so the keys always run 0..index-1 with no gaps, which is what the copy
                    // loop's sparseArray.get(k) depends on.
                    int index = 0;
                    boolean isEncrypt = true;
                    for (int i = 0; i < formItemList.size(); i++) {
                        final FormItem item = formItemList.get(i);
                        try {
                            if (item == null) {
                                continue;
                            }
                            // Both headview and the later submitBtn are layout-only items and add
                            // no parameter.
                            if ("headview".equals(item.key)) {
                                continue;
                            } else if ("applyName".equals(item.key) || "bankCardNo".equals(item.key) || "bankAccountPin".equals(item.key)) {
                                //对申请人姓名、银行卡号、户口名加密
                                String value;
                                // The typed text is encrypted and sent under the item's own key,
                                // so the server receives applyName, bankCardNo or bankAccountPin
                                // unchanged as key names.
                                value = DesCommonUtils.encryptThreeDESECB(item.editTextString, DesCommonUtils.key);
                                sparseArray.put(index, new KeyValue(item.key, value));
                                index++;
                            } else if ("customPhNo".equals(item.key)) {
                                //对提交手机号加密
                                String customPhNo = DesCommonUtils.encryptThreeDESECB(item.editTextString, DesCommonUtils.key);
                                sparseArray.put(index, new KeyValue(item.key, customPhNo));
                                index++;

                                //国家码处理
                                try {
                                    // An exception anywhere in the country-code block is caught
                                    // locally, so it does not clear isEncrypt. The encrypted phone
                                    // pair has already been added, and only the country code pair
                                    // is left out.
                                    FormItem itemCode = item.countryCodeItem;
                                    if (itemCode != null) {
                                        String countryCode = itemCode.defaultValue;
                                        // The digits after '+' are left-padded with zeros to six
                                        // characters. For example, "+86" gives "86", then 6-2=4
                                        // zeros, then "000086", which is encrypted and sent under
                                        // itemCode.key. With no '+', indexOf returns -1 and the
                                        // whole string is kept. A code longer than six gives a
                                        // negative count, so no padding is added.
                                        String code = countryCode.substring(countryCode.indexOf("+") + 1);
                                        int length = 6 - code.length();
                                        for (int k = 0; k < length; k++) {
                                            code = "0" + code;
                                        }
                                        String countryCodeNo = DesCommonUtils.encryptThreeDESECB(code, DesCommonUtils.key);
                                        sparseArray.put(index, new KeyValue(itemCode.key, countryCodeNo));
                                        index++;
                                    }
                                } catch (Exception e) {
                                    if (Log.D) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("cancelReason".equals(item.key)) {
                                //取消原因处理

                                CancelReason mCancelReason = item.mCancelReason;
                                // Sends both the reason text and its code as separate pairs. When
                                // no reason has been picked, neither pair is sent.
                                if (mCancelReason != null) {
                                    String cancelReason = mCancelReason.getCancelReason();
                                    sparseArray.put(index, new KeyValue("cancelReason", cancelReason));
                                    index++;
                                    // Concatenating with "" turns the code into a string, so code
                                    // 3 becomes "3".
                                    String cancelReasonId = mCancelReason.getCancelReasonCode() + "";
                                    sparseArray.put(index, new KeyValue("cancelReasonId", cancelReasonId));
                                    index++;

                                }
                            } else if ("submitBtn".equals(item.key)) {
                                continue;
                            } else if ("urlList".equals(item.key)) {
                                //对图片处理
                                StringBuilder builder = new StringBuilder();
                                // The image URLs come from the state's upload list, not from the
                                // form item. Each mUrl is joined with commas and no comma is added
                                // after the last one, so images a and b give "a,b".
                                if (getState() != null && ((ApplyRefundState)getState()).getUploadImages() != null) {
                                    for (int k = 0; k < ((ApplyRefundState) getState()).getUploadImages().size(); k++) {
                                        builder.append(((ApplyRefundState) getState()).getUploadImages().get(k).mUrl);
                                        if (k != ((ApplyRefundState) getState()).getUploadImages().size() - 1) {
                                            builder.append(",");
                                        }
                                    }
                                    String urlList = builder.toString();

                                    // When there are no uploads, or every URL is empty, urlList is
                                    // not sent at all.
                                    if (!TextUtils.isEmpty(urlList)) {
                                        String uRls = DesCommonUtils.encryptThreeDESECB(urlList, DesCommonUtils.key);

                                        sparseArray.put(index, new KeyValue(item.key, uRls));
                                        index++;
                                    }
                                }

                            } else if ("bankId".equals(item.key)) {

                                //所属银行ID
                                BankInfo mBankInfo = item.mBankInfo;
                                // The selected bank's name is sent encrypted under "bankId", and
                                // its swift code under "swiftCode". Nothing is sent if no bank has
                                // been chosen.
                                if (mBankInfo != null) {
                                    String bankId = DesCommonUtils.encryptThreeDESECB(mBankInfo.getBankName(), DesCommonUtils.key);

                                    sparseArray.put(index, new KeyValue(item.key, bankId));
                                    index++;
                                    String swiftCode = DesCommonUtils.encryptThreeDESECB(mBankInfo.getSwiftCode(), DesCommonUtils.key);
                                    sparseArray.put(index, new KeyValue("swiftCode", swiftCode));
                                    index++;
                                }
                            } else if ("refundBankList".equals(item.key)) {

                                // Every selected account adds the same seven keys, using values
                                // that its getters return already encrypted, so nothing is
                                // encrypted again here. A null vos throws at this loop and is
                                // handled by the catch below in the same way as an encryption
                                // failure.
                                for (AccountInfoVo vo : vos) {
                                    if (vo.isSelectedFlag()) {
                                        //选中
                                        String customPhNo = vo.getEncryptPhoneNum();
                                        sparseArray.put(index, new KeyValue("customPhNo", customPhNo));
                                        index++;

                                        String countryCode = vo.getEncryptPhoneNumPrefix();
                                        sparseArray.put(index, new KeyValue("countryCode", countryCode));
                                        index++;

                                        //所属银行ID
                                        String bankId = vo.getEncryptBankName();
                                        sparseArray.put(index, new KeyValue("bankId", bankId));
                                        index++;

                                        //银行swiftCode
                                        String swiftCode = vo.getEncryptBankSwiftCode();
                                        sparseArray.put(index, new KeyValue("swiftCode", swiftCode));
                                        index++;

                                        //账户卡号
                                        String bankCardNo = vo.getEncryptAccountNum();
                                        sparseArray.put(index, new KeyValue("bankCardNo", bankCardNo));
                                        index++;
                                        //户口名
                                        String bankAccountPin = vo.getEncryptAccountUserName();
                                        sparseArray.put(index, new KeyValue("bankAccountPin", bankAccountPin));
                                        index++;

                                        String bankBookImgUrlList = vo.getEncryptBankBookImgUrlListStr();
                                        sparseArray.put(index, new KeyValue("urlList", bankBookImgUrlList));
                                        index++;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            //加密异常时不使用加密
                            isEncrypt = false;
                            // Any exception from an item sets isEncrypt to "0", and the break
                            // leaves the item loop. Because isEncrypt is now false, the pairs
                            // collected so far are not copied into the request.
                            httpSettingParams.putJsonParam("isEncrypt", "0");
                            if (Log.D) {
                                Log.d(TAG, "encrypt is in exception" + ex.getMessage());
                                ex.printStackTrace();
                            }
                            break;
                        }
                    }
                    // Copies the pairs in insertion order, from 0 to size-1, and then marks the
                    // request with isEncrypt "1".
                    if (isEncrypt) {
                        for (int k = 0; k < sparseArray.size(); k++) {
                            KeyValue value = (KeyValue) sparseArray.get(k);
                            httpSettingParams.putJsonParam(value.getKey(), value.getValue());
                        }
                        httpSettingParams.putJsonParam("isEncrypt", "1");
                    }
                } while (false);
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Only a cancelResult of exactly "1" counts as success. A missing value defaults
                // to "" and goes to the failure branch.
                JDJSONObject resultObj = httpResponse.getFastJsonObject();
                String cancelInfo = resultObj.optString("cancelInfo", "");
                String cancelResult = resultObj.optString("cancelResult", "");
                String cancelMessage = resultObj.optString("cancelMessage");
                // On success, the event carries cancelInfo as its message. The Bundle holds
                // showDialog, cancelInfo and, when present, the dialog button data.
                if ("1".equals(cancelResult)) {
                    OrderEvent event = new OrderEvent("NEW_APPLY_FOR_REFUND_SUC", cancelInfo);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showDialog", resultObj.optBoolean("showDialog"));
                    bundle.putString("cancelInfo", resultObj.optString("cancelInfo"));
                    JDJSONArray array = resultObj.optJSONArray("buttonProperty");
                    // Button data is used only when the array has at least two entries. Entry 0
                    // supplies the negative button text, entry 1 supplies the positive text and
                    // its link, and any later entries are ignored.
                    if (array != null && array.size() >= 2) {
                        bundle.putString("negButtonText", array.getJSONObject(0).optString("button"));
                        bundle.putString("posButtonText", array.getJSONObject(1).optString("button"));
                        bundle.putString("posButtonLink", array.getJSONObject(1).optString("linkUrl"));
                    }
                    event.setBundle(bundle);
                    postEvent(event);
                } else {
                    // The failure event carries the server's cancelMessage so subscribers can show
                    // it.
                    postEvent(new OrderEvent("NEW_APPLY_FOR_REFUND_FAILED", cancelMessage));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                // A network error posts the same failure event, but with no message.
                postEvent(new OrderEvent("NEW_APPLY_FOR_REFUND_FAILED"));
            }
        });


    }

    /**
     * Deletes one saved account. The body is a nested "content" JSON object with a timestamp and
     * requestSource "2", and the envelope has encryptFlag "0" and clientType "ANDROID". A
     * successful reply triggers a fresh list query. onError posts nothing, so on failure the
     * caller gets no event.
     */
    public void deleteBankAccount(final String accountUuid, final String accountNum) {
        request("bankBookAccount_deleteAccount", true, true, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accountUuid", accountUuid);
                    jsonObject.put("encryptAccountNum", accountNum);
                    // The time in milliseconds at which the request is built.
                    jsonObject.put("requestTimestamp", System.currentTimeMillis());
                    jsonObject.put("requestSource", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                httpSettingParams.putJsonParam("encryptFlag", "0");
                httpSettingParams.putJsonParam("clientType", "ANDROID");
                httpSettingParams.putJsonParam("content", jsonObject);
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject returnJson = httpResponse.getFastJsonObject();
                if (Log.D) {
                    Log.d(TAG, "bankBookAccount_deleteAccount --> " + returnJson);
                }
                // Re-fetches the list so subscribers get a RESPONSE_BANK_ACCOUNT_LIST that
                // reflects the deletion. Passing false sends false for both clear flags.
                queryBankAccountList(false);
            }

            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    /**
     * Fetches the saved bank accounts. isNeedRefresh is sent as both clearCacheFlag and
     * clearSelectedFlag, so the two flags always match.
     */
    public void queryBankAccountList(final boolean isNeedRefresh) {
        request("bankBookAccount_queryAccountList", true, true, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("clearCacheFlag", isNeedRefresh);
                    jsonObject.put("clearSelectedFlag", isNeedRefresh);
                    jsonObject.put("requestSource", "2");
                    jsonObject.put("requestTimestamp", System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                httpSettingParams.putJsonParam("encryptFlag", "0");
                httpSettingParams.putJsonParam("clientType", "ANDROID");
                // Uses the same envelope as the delete and select calls: "content" is the
                // JSONObject built above.
                httpSettingParams.putJsonParam("content", jsonObject);
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject returnJson = httpResponse.getFastJsonObject();
                // Posts data.accountInfoList as a JSON string. When either level is missing, "[]"
                // is posted instead, so subscribers always receive an array string.
                if (returnJson.getJSONObject("data") != null && returnJson.getJSONObject("data").getJSONArray("accountInfoList") != null) {
                    postEvent(new OrderEvent("RESPONSE_BANK_ACCOUNT_LIST", returnJson.getJSONObject("data").getJSONArray("accountInfoList").toJSONString()));
                } else {
                    postEvent(new OrderEvent("RESPONSE_BANK_ACCOUNT_LIST", "[]"));
                }
            }

            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    /**
     * Marks one account as selected using only its uuid, then re-queries the list so the new
     * selection shows up in the next RESPONSE_BANK_ACCOUNT_LIST.
     */
    public void selectBankAccount(final String accountUuid) {
        request("bankBookAccount_selectedAccount", true, true, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("accountUuid", accountUuid);
                    jsonObject.put("requestTimestamp", System.currentTimeMillis());
                    jsonObject.put("requestSource", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                httpSettingParams.putJsonParam("encryptFlag", "0");
                httpSettingParams.putJsonParam("clientType", "ANDROID");
                httpSettingParams.putJsonParam("content", jsonObject);
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject returnJson = httpResponse.getFastJsonObject();
                if (Log.D) {
                    Log.d(TAG, "bankBookAccount_deleteAccount --> " + returnJson);
                }
                // The same follow-up as in deleteBankAccount: the list is reloaded with both clear
                // flags false.
                queryBankAccountList(false);
            }

            @Override
            public void onError(HttpError httpError) {

            }
        });
    }

    /**
     * Fetches the country codes with no parameters and stores them in the state. No event is
     * posted, so readers must take the list from the state.
     */
    public void loadCountryCodes() {
        request("getCountryCode", true, true, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject returnJson = httpResponse.getFastJsonObject();
                if (Log.D) {
                    Log.d(TAG, "getCountryCode oad country code --> " + returnJson);
                }
                JDJSONObject countryList = returnJson.optJSONObject("countryList");
                // Reads the countryList.countryCodes array. If either level is missing, an empty
                // list is stored rather than nothing.
                JDJSONArray codeArray = countryList != null ? countryList.getJSONArray("countryCodes") : null;
                ArrayList<CountryCode> countryCodes = new ArrayList<>();
                if (codeArray != null) {
                    for (int i = 0; i < codeArray.size(); i++) {
                        JDJSONObject json = codeArray.getJSONObject(i);
                        // Null entries are skipped. Each remaining entry becomes a CountryCode
                        // built from its country, countryName and countryCode fields.
                        if (json != null) {
                            countryCodes.add(new CountryCode(json.optString("country"), json.optString("countryName"), json.optString("countryCode")));
                        }
                    }
                }
                ((ApplyRefundState) state).setCountryCodes(countryCodes);
            }

            @Override
            public void onError(HttpError httpError) {
                // Only logs the error, leaving the previously stored country codes unchanged.
                if (Log.D) {
                    Log.d(TAG, "load country code on error");
                }
            }
        });
    }

    /**
     * Loads the refund form. serviceUrl is passed as the function id to request, and the fourth
     * argument is false here, while every other call in this class passes true. The order id from
     * the state is the only parameter sent.
     */
    public void loadRefundEntity(String serviceUrl) {
        request(serviceUrl, true, true, false, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                httpSettingParams.putJsonParam("orderId", ((ApplyRefundState) getState()).getApplyId());
                if (Log.D) {
                    Log.d(TAG, "onReady");
                }
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Parses the whole response into an ApplyRefundEntity through a TypeToken, after
                // converting it to a string with String.valueOf.
                ApplyRefundEntity entity = JDJSON.parseObject(String.valueOf(httpResponse.getJSONObject()), new TypeToken<ApplyRefundEntity>() {
                }.getType());
                // All of the entity's fields are copied into the state before the success event is
                // posted, so subscribers reading the state then see the new form items, reasons,
                // banks and refund flag.
                if (entity != null) {
                    ((ApplyRefundState) getState()).setFormItems(entity.items);
                    ((ApplyRefundState) getState()).setRefundDesc(entity.msgTitle);
                    ((ApplyRefundState) getState()).setRefundFlag(entity.refundType);
                    ((ApplyRefundState) getState()).setRefundTip(entity.refundTitle);
                    ((ApplyRefundState) getState()).cancelNoticeMsg = entity.cancelNoticeMsg;
                    ((ApplyRefundState) getState()).setCancelReasons(entity.cancelReasons);
                    ((ApplyRefundState) getState()).setBankInfos(entity.banks);
                    if (Log.D) {
                        Log.d(TAG, "the entity is not null");
                    }
                    postEvent(new OrderEvent("NEW_LOAD_REFUND_SUC"));
                } else {
                    if (Log.D) {
                        Log.d(TAG, "the entity is null");
                    }
                    // A null entity posts the same failure event as a network error.
                    postEvent(new OrderEvent("NEW_LOAD_REFUND_FAILED"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (Log.D) {
                    Log.d(TAG, "load form entity on error");
                }
                // A network failure posts NEW_LOAD_REFUND_FAILED, the same event as an unparsable
                // reply.
                postEvent(new OrderEvent("NEW_LOAD_REFUND_FAILED"));
            }
        });
    }
}
