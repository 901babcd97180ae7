/*
 * Static helpers for order-center reporting and text parsing: status keys map to small codes,
 * phone numbers are pulled from free text, and the send methods forward to JDMtaUtils after a
 * null-context check. sendOrderMta picks a report label from the data type, and BaseItemHolder
 * always passes 10.
 */
package app.order.util;

import android.content.Context;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackingHelper {

    public static int statusCode(String key) {
        // key must be non-null, since a switch on a null String throws NullPointerException;
        // unknown keys give 0.
        switch (key) {
            case "wait4Payment":
                return 2;
            case "wait4Delivery":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * 从说明中提取手机号
     */
    public static String extractPhone(String ps) {
        // ps must be non-null. Digits are returned only when the text left after the steps below
        // is all digits.
        if (ps.length() <= 0) {
            return null;
        }
        int firstIndex = 0;
        String firstValue = String.valueOf(ps.charAt(0));
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(firstValue);
        if (!m.matches()) {
            // 说明第一个字符不是数字，从第二个字符开始查找
            int ps_length = ps.length();
            // Starts at 1 because index 0 is already known not to be a digit, so firstIndex
            // staying 0 means no digit was found.
            for (int i = 1; i < ps_length; i++) {
                String ps_value = String.valueOf(ps.charAt(i));
                if (Pattern.compile("[0-9]").matcher(ps_value).matches()) {   // 出现数字，说明提取到了  这里一般就包含电话号和分机号码  不处理分机号码
                    firstIndex = i;
                    break;
                }
            }
            if (firstIndex == 0) {
                ps = null;
            } else {
                ps = ps.substring(firstIndex);
            }
        }
        if (ps != null) {
            // Drops everything through the first ASCII colon, or else through the first full-width
            // one; example: "12:345" becomes "345".
            if (ps.contains(":")) {
                ps = ps.substring(ps.indexOf(":") + 1);
            } else if (ps.contains("：")) {
                ps = ps.substring(ps.indexOf("：") + 1);
            }
        }
        // Example: "Tel 12345" is cut at index 4 and returns "12345"; "400-123" fails on the dash
        // and returns null; "123:" becomes "", which [0-9]* still accepts.
        if (ps != null && Pattern.compile("[0-9]*").matcher(ps).matches()) {
            if (Log.D) Log.d("PhoneStrUtils", "find phone from local pattern --->" + ps);
            return ps;
        }
        return null;
    }

    public static void sendOrderMta(Context context, int dataType, String pageId, String pageParam, String extra) {
        if (context != null) {
            switch (dataType) {
                // Every branch sends the same arguments and differs only in the label: -1 is
                // refund, 0 and unlisted types are list, 10 is the new detail label.
                case -1:
                    JDMtaUtils.sendCommonData(context, pageId, pageParam, "", context.getClass().getName(), extra, "", "", "OrderCenter_Refund", "");
                    break;
                case 0:
                    JDMtaUtils.sendCommonData(context, pageId, pageParam, "", context.getClass().getName(), extra, "", "", "OrderCenter_List", "");
                    break;
                case 10:
                    JDMtaUtils.sendCommonData(context, pageId, pageParam, "", context.getClass().getName(), extra, "", "", "OrderCenter_Detail_New", "");
                    break;
                default:
                    JDMtaUtils.sendCommonData(context, pageId, pageParam, "", context.getClass().getName(), extra, "", "", "OrderCenter_List", "");
                    break;
            }
        }
    }
    public static void sendClickMta(Context con, String pageId, String pageParam, String extra) {
        if (con != null) {
            JDMtaUtils.onClickWithPageId(con, pageId, con.getClass().getName(), pageParam, extra);
        }
    }

    /**
     * Page report of an order-center screen: json holds the page's values. A null context sends
     * nothing.
     */
    public static void orderCenterReport(Context context, String pageParam, String json, String pageName) {
        if (context != null) {
            // pageName fills both the page id slot and the label slot.
            JDMtaUtils.sendCommonData(context, pageName, pageParam, "", context.getClass().getName(), json, "", "", pageName, "");
        }
    }

}
