/*
 * Flat holder of display strings for the order detail floors, grouped by field-name prefix, plus
 * four lists: amount items, invoice lines, presale bars and presale prices. Each list has a getter
 * that creates and stores an empty list when the field is null, so callers get a non-null list
 * they can fill in place. The other fields are plain values that stay null until something sets
 * them.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;

import java.util.ArrayList;

public class FloorExtInfo {
    /***** 订单汇总楼层 *****/
    public String osf_p3;    //订单总价
    public String osf_p5;    //实付金额
    public String osf_p6;    //押金总额
    public String osf_p6DayTitle;     //剩余归还时间文案
    public String osf_p7;    //使用时间文案
    public String osf_p7Url; //使用时间跳转地址
    public String osf_p8;    //使用时言tips
    public String osf_p10;   //品类：一级标题
    public String osf_p11;   //品类：副标题

    /***** 收货人信息楼层 *****/
    public String rwf_p1; //收货人姓名
    public String rwf_p4; //电话号码
    public String lf_p1;  //送货地址
    public String df_p3;  //使用时间文案
    public String df_p3Url; //使用时间跳转地址
    public String df_p1;   //品类：使用时间
    public String df_p4;  //品类：级标题
    public String df_p4_tips; //品类：副标题

    /***** 退历史楼层 *****/
    public String pf_p1; //标题文案
    public String pf_p3; //钱
    public String pf_p4; //退款状态

    /***** 商品列表楼层 *****/
    public ArrayList<AmountItemFloor> wpf_p1List;
    public String wpf_p2; //添加到购物车
    /**
     * A single AmountItemFloor kept apart from wpf_p1List; getAmountFloorList does not include it.
     */
    public AmountItemFloor wpf_titlePrice; //累加价格的楼层


    /***** 货架信息楼层 *****/
    public String cf_p1; //品类：快递 | 物装箱清单

    /***** 发票信息楼层 *****/
    public String if_p1;         //标题
    /**
     * Read through getInvoiceFloorList, which replaces a null value with a stored empty list.
     */
    public ArrayList<String> invoiceFloor_point5List;

    public String invoiceFloor_point6; // 添加至开票信息
    public String invoiceFloor_point6Text; // 电子发票弹窗提示文案
    public String if_p3; // 发票抬头URL
    public String if_p4; // 电子发票：轻触下载发票文案
    public String if_p5; // 电子发票：轻触下载发票链接
    public String if_p7; // 非完税订单变更发票

    /***** 商品服务楼层 *****/
    public String sif_p1;    //功能名称
    public int sif_p2OpType;    //1:链接跳转操作
    public String sif_p2Url; //跳转url
    public String sif_p5; //发货后提示文案

    /***** 金融信息楼层 *****/
    public String inf_p1; //标题

    public ArrayList<String> getInvoiceFloorList() {
        if (invoiceFloor_point5List == null) {
            invoiceFloor_point5List = new ArrayList<>();
        }
        return invoiceFloor_point5List;
    }

    /**
     * Once the list exists, every call returns the same wpf_p1List instance, so items added by one
     * caller are seen by the next.
     */
    public ArrayList<AmountItemFloor> getAmountFloorList(){
        if (wpf_p1List == null) {
            wpf_p1List = new ArrayList<>();
        }
        return wpf_p1List;
    }
    /***** 预售楼层，主要包括了，预售bar的显示与隐藏、预售价格 *****/
    public ArrayList<PreSellBar> preSellBarList;// 预售bar
    public ArrayList<PreSalePriceFloor> preSellPriceList;// 预售价格信息
    public String fif_p1;    //副标题
    public String esf_p1;    //逆向商品副标题
    public String csf_p1;    //运营楼层副标题
    public String lswf_p1;    //楼梯购副标题
    public String lswf_p3;    //楼梯购副标题副标题
    public String oif_p1, oif_p3, oif_p4; //原订单副标题

    public String if_p2;


    /**
     * The first call on a null field stores a new empty list, and later calls return that stored
     * list.
     */
    public ArrayList<PreSellBar> getPreSellBarList() {
        if (preSellBarList == null) {
            preSellBarList = new ArrayList<>();
        }
        return preSellBarList;
    }

    /**
     * Same lazy pattern for preSellPriceList, which holds the view-model type PreSalePriceFloor
     * rather than a datamodel class.
     */
    public ArrayList<PreSalePriceFloor> getPreSellPriceList(){
        if (preSellPriceList == null) {
            preSellPriceList = new ArrayList<>();
        }
        return preSellPriceList;
    }
    public String sbf_p1;

    // 返修购
    public String repairTitle;
    // 返修后原订单地址
    public String addCartTitle;
    public String addCartUrl;

    public String bmf_p1;
    public String bmf_p2;
    public String cdf_p1;
    public String cdf_p2;
    public String cdf_p2JumpUrl;
    public int cdf_p2OpType;
    public String cdf_p3;
    public String expectDeliveryTime;
    public String expectOutboundTime;
}
