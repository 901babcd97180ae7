/*
 * Models one product line of an order. getOrderFromJsonObject fills an instance from a
 * JDJSONObject and routes the id and name through setId and setName, the latter rewriting the name
 * with extra spaces. getWareListFromJsonArray applies it to each array element and drops null
 * results. The static product helpers convert lines into common Product objects, choosing the
 * quantity field by action type and optionally dropping gifts. getName and getExtTagItems
 * substitute a resource string or a fresh empty list when the field is null.
 */
package com.jd.lib.ordercenter.core.model;

import order.navigation.JumpUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.Product;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单中商品信息
 */
public class WareInfo implements Serializable {
    /**
     * 商品的ID
     */
    public Long wareId = 0L;
    /**
     * 商品名字
     */
    public String wname = "";
    /**
     * 商品操作类型
     */
    public int wareOpType;
    /**
     * 商品的购买数量
     */
    public int buycount = 0;
    /**
     * 商品数量
     */
    public int num = 0;
    /**
     * 图片地址
     */
    public String imageUrl = "";
    /**
     * 京东价
     */
    public String jdPrice = "";
    /**
     * 京东优惠价
     */
    public String jdPriceNew = "";
    /**
     * Passed unchanged to Product.setHasComment by wareInfoToProduct; discuss likewise goes to
     * setHasDiscuss.
     */
    public String comment = "";
    public String discuss = "";
    /**
     * 颜色
     */
    public String color = "";
    /**
     * 尺码
     */
    public String size = "";
    /**
     * 属性扩展信息
     */
    public String propertyExt = "";
    /**是否为赠品**/
    public boolean gift;
    /**
     * 再来一单加购物车状态
     */
    public int addCartState;
    /**
     * 再来一单加购物车的url
     */
    public String addCartUrl;
    /**
     * 加购物车请求类型
     */
    public int addCartOpType;
    /**
     * 售后状态
     */
    public int repairState;
    /**
     * 售后url
     */
    public String repairUrl;
    /**
     * 再来一单按钮文案
     */
    public String refundOrderButtonText;
    /**
     * 售后请求类型
     */
    public int repairOpType;
    /**
     * 商品扩展标签
     */
    public List<ExtTagItem> extTagItems;
    public List<String> dynamicIcons;
    /**
     * 商品跳转协议
     */
    public RedirectProtocol wareProtocol;
    /**商品地址**/
    public String wareUrl;
    /**
     * 虚拟订单消息
     */
    public List<VirtualOrderMessage> messages;
    /**
     * 是否是最后一个
     */
    public boolean isLast = false;

    /**
     * JSONObject 转model
     */
    public static WareInfo getOrderFromJsonObject(JDJSONObject jsonObject) {
        // Returns null for null input. The image key is the lowercase imageurl. The name passes
        // through setName, so wname holds the spaced form rather than the raw text.
        if (jsonObject == null) {
            return null;
        }
        WareInfo wareInfo = new WareInfo();
        wareInfo.buycount = jsonObject.optInt("buyCount");
        wareInfo.num = jsonObject.optInt("num");
        wareInfo.setId(jsonObject.optLong("wareId"));
        wareInfo.setName(jsonObject.optString("wname"));
        wareInfo.imageUrl = jsonObject.optString("imageurl");
        wareInfo.jdPrice = jsonObject.optString("jdPrice");
        wareInfo.jdPriceNew = jsonObject.optString("jdPriceNew");
        wareInfo.comment = jsonObject.optString("comment");
        wareInfo.discuss = jsonObject.optString("discuss");
        wareInfo.color = jsonObject.optString("color");
        wareInfo.size = jsonObject.optString("size");
        wareInfo.propertyExt = jsonObject.optString("propertyExt");
        // Nested arrays and objects are turned into text with String.valueOf and parsed again by
        // JDJSON into typed lists or a RedirectProtocol.
        wareInfo.dynamicIcons = JDJSON.parseArray(String.valueOf(jsonObject.optJSONArray("dynamicIcons")), String.class);
        wareInfo.extTagItems = JDJSON.parseArray(String.valueOf(jsonObject.optJSONArray("extTagList")), ExtTagItem.class);
        wareInfo.wareProtocol = JDJSON.parseObject(String.valueOf(jsonObject.optJSONObject("wareProtocol")), RedirectProtocol.class);
        wareInfo.wareUrl = jsonObject.optString("wareUrl");
        wareInfo.wareOpType = jsonObject.optInt("wareOpType");
        wareInfo.addCartState = jsonObject.optInt("addCartState");
        wareInfo.addCartUrl = jsonObject.optString("addCartUrl");
        wareInfo.addCartOpType = jsonObject.optInt("addCartOpType");
        wareInfo.repairState = jsonObject.optInt("repairState");
        wareInfo.repairUrl = jsonObject.optString("repairUrl");
        wareInfo.refundOrderButtonText = jsonObject.optString("refundOrderButtonText");
        wareInfo.repairOpType = jsonObject.optInt("repairOpType");
        wareInfo.gift = jsonObject.optBoolean("gift");
        //订单标识消息
        wareInfo.messages = VirtualOrderMessage.parseMessages(jsonObject.optJSONArray("messages"));
        return wareInfo;
    }

    /**
     * Expects a non-null array; Order calls it only with a non-empty one. Null elements are
     * skipped, and an exception stops the loop while keeping the wares parsed so far.
     */
    public static ArrayList<WareInfo> getWareListFromJsonArray(JDJSONArray jsonArray) {
        ArrayList<WareInfo> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                WareInfo ware = getOrderFromJsonObject(jsonArray.getJSONObject(i));
                if (ware != null) {
                    list.add(ware);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * 转化为Product商品
     */
    public static Product wareInfoToProduct(WareInfo wareInfo, int actionType) {
        // A null wareInfo still yields a new, empty Product. actionType 1 or 4 takes num, and any
        // other value takes buycount; with num 3 and buycount 2, action 4 gives 3 and action 2
        // gives 2.
        Product product = new Product();
        if (wareInfo != null) {
            product.setId(wareInfo.wareId);
            if (actionType == 1 || actionType == 4) {
                product.setNum(wareInfo.num);
            } else {
                product.setNum(wareInfo.buycount);
            }

            // Uses getName, so a null wname becomes the resource string. Because the field starts
            // as an empty string and setName ignores null, that only happens if wname is set to
            // null directly.
            product.setName(wareInfo.getName());
            product.setImage(wareInfo.imageUrl, "");
            product.setJdPrice(wareInfo.jdPrice);
            product.setHasComment(wareInfo.comment);
            product.setHasDiscuss(wareInfo.discuss);
            product.wareColor = wareInfo.color;
            product.wareSize = wareInfo.size;
        }

        return product;
    }

    /**
     * Converts every line, gifts included, and keeps list order. The list is iterated without a
     * null check, so it must not be null.
     */
    public static ArrayList<Product> getProductList(ArrayList<WareInfo> wareInfoList, int actionType) {
        ArrayList<Product> products = new ArrayList<>();
        for (WareInfo wareInfo : wareInfoList) {
            products.add(WareInfo.wareInfoToProduct(wareInfo, actionType));
        }
        return products;
    }

    /**
     * Does the same conversion as getProductList but skips lines whose gift flag is set. Returns
     * an empty list for null or empty input.
     */
    public static ArrayList<Product> getProductExceptGiftList(ArrayList<WareInfo> wareInfoList, int actionType) {
        ArrayList<Product> products = new ArrayList<>();
        if (wareInfoList == null || wareInfoList.isEmpty()) {
            //空列表直接返回
            return products;
        }
        for (WareInfo wareInfo : wareInfoList) {
            if (!wareInfo.gift) {
                products.add(WareInfo.wareInfoToProduct(wareInfo, actionType));
            }
        }
        return products;
    }

    /**
     * Replaces a null list with an empty one and stores it, so later calls and additions share
     * that list.
     */
    public List<ExtTagItem> getExtTagItems() {
        if (extTagItems == null) {
            extTagItems = new ArrayList<>();
        }
        return extTagItems;
    }

    public Long getId() {
        return wareId;
    }

    public void setId(Long id) {
        this.wareId = id;
    }

    public String getName() {
        return wname == null ? JumpUtils.getStringById(R.string.du) : wname;
    }

    /**
     * 给商品名称加空格：字母、括号、连字符与相邻字符之间插入空格
     */
    public void setName(String theWname) {
        // Null input is ignored, so wname keeps its previous value.
        if (theWname == null) {
            return;
        }
        try {
            // Six alternatives, each made of two groups: a character that is not alphanumeric, a
            // parenthesis or a space, before a letter or opening parenthesis; any non-space before
            // an opening parenthesis; an opening parenthesis before a non-space; an uppercase
            // letter or digit before a hyphen; a hyphen before one; an uppercase-containing run
            // before a character that is not alphanumeric, a parenthesis or a space. ASCII and
            // full-width parentheses both count.
            String regex = "([^a-zA-Z0-9\uff08\uff09\\(\\) ])([a-zA-Z\uff08\\(])|([^ ])([\uff08\\(])|([\uff08\\(])([^ ])|([A-Z0-9])(\\-)|(\\-)([A-Z0-9])|([0-9]*[A-Z]+[0-9]*)([^a-zA-Z0-9\uff08\uff09\\(\\) ])";
            Pattern pat = Pattern.compile(regex);
            Matcher m = pat.matcher(theWname);
            StringBuffer sb = new StringBuffer();
            // Each match is rebuilt as first group, space, second group. The inner loop finds the
            // first non-null group, which is always the first of its alternative's pair, takes it
            // and the next one (++i), then breaks. Example: "手机Apple" matches at "机A" and becomes
            // "手机 Apple".
            while (m.find()) {
                StringBuffer s = new StringBuffer();
                for (int i = 1; i <= m.groupCount(); i++) {
                    if (m.group(i) == null) {
                        continue;
                    }
                    s.append(m.group(i)).append(" ").append(m.group(++i));
                    break;
                }
                // quoteReplacement keeps any $ or backslash in the name literal, so they are not
                // read as group references.
                m.appendReplacement(sb, Matcher.quoteReplacement(s.toString()));
            }
            m.appendTail(sb);
            // A trailing space is always appended on success, so the example stores "手机 Apple ".
            this.wname = sb.append(" ").toString();
        } catch (Exception e) {
            // Any failure stores the raw name unchanged, without the trailing space.
            this.wname = theWname;
        }
    }

    public String getJdPrice() {
        return jdPrice;
    }

    /**
     * Returns jdPriceNew, not jdPrice, as the price for display.
     */
    public String getJdPriceForShow() {
        return jdPriceNew;
    }

    public Boolean getLast() {
        return isLast;
    }
}
