// Backend stand-in of the order center (the real backend can't be had): a small HTTP server on the JDK's
// com.sun.net.httpserver with an in-memory store loaded from stubs/server/orders.json. It answers each
// functionId the app sends (POST /client.action?functionId=..., JSON body; GET carries the body as &body=)
// from the store, changes the store on writes, and serves placeholder PNGs, uploaded images and invoice files.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    static final String DATA_FILE = "stubs/server/orders.json";
    static final String CONFIG_FILE = "src/main/assets/config.properties";

    private static volatile BackendServer current;

    private final HttpServer http;
    private final JSONObject data;
    private final JSONObject texts;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, String> passKeys = new HashMap<>();
    private final Map<String, List<String>> passIds = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, JSONObject> cart = new LinkedHashMap<>();
    private final String desKey;
    /** The address the client used for the request being answered (what {host} stands for). */
    private String host;

    /** Starts a server with a fresh store on the port (0: a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        current = server;
        return server;
    }

    /** The stored order of the server started last (null when unknown). */
    public static JSONObject order(String orderId) {
        return current.orders.get(orderId);
    }

    /** The cart lines by sku id of the server started last. */
    public static Map<String, JSONObject> cart() {
        return current.cart;
    }

    private BackendServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        texts = data.getJSONObject("texts");
        for (Object order : data.getJSONArray("orders")) {
            orders.put(((JSONObject) order).getString("orderId"), (JSONObject) order);
            JSONObject voucher = voucher((JSONObject) order);
            if (voucher != null && (voucher.getString("qrCodeImgBase64") == null || voucher.getString("qrCodeImgBase64").isEmpty())) {
                // the QR image of the code: a plain picture standing for it
                voucher.put("qrCodeImgBase64", Base64.getEncoder().encodeToString(placeholderPng("/qr/" + voucher.getString("code"))));
            }
        }
        String key = System.getProperty("des_key");
        desKey = key != null ? key : config().getProperty("des_key");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static Properties config() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(CONFIG_FILE)) {
            properties.load(in);
        }
        return properties;
    }

    /** A request the server refuses: answered with the status and {code:"1", message}. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;
        try {
            if (path.equals("/client.action")) {
                String text = "GET".equals(exchange.getRequestMethod()) ? query.get("body")
                        : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JSONObject params = text == null || text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
                JSONObject answer;
                synchronized (this) {
                    host = exchange.getRequestHeaders().getFirst("Host");
                    answer = call(String.valueOf(query.get("functionId")), params);
                }
                body = answer.toJSONString().replace("{host}", exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                body = placeholderPng(path);
            } else if (path.startsWith("/upload/") && uploads.containsKey(path)) {
                type = "image/jpeg";
                body = uploads.get(path);
            } else if (path.startsWith("/file/")) {
                type = "application/pdf";
                body = ("%PDF-1.4\n% " + path.substring(6) + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
            } else {
                throw new Failure(404, "Not found: " + path);
            }
        } catch (Failure failure) {
            status = failure.status;
            body = new JSONObject().fluentPut("code", "1").fluentPut("message", failure.getMessage()).toJSONString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = new JSONObject().fluentPut("code", "1").fluentPut("message", String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject call(String functionId, JSONObject p) {
        switch (functionId) {
            case "extOrderInfo":
                return extOrderInfo();
            case "newUserAllOrderList":
            case "wait4Payment":
            case "wait4Delivery":
            case "completedOrderList":
            case "cancelledOrderList":
            case "getUserEvoucherOrderList":
            case "searchOrder":
                return list(functionId, p);
            case "simpleOrderInfo":
                return ok().fluentPut("orderInfo", row(find(p.getString("orderId"))));
            case "orderDetailInfo":
                return "invoice".equals(p.getString("module"))
                        ? ok().fluentPut("orderInvoiceInfo", find(p.getString("orderId")).getJSONObject("invoice"))
                        : detail(find(p.getString("orderId")));
            case "cancleOrder":
                return cancel(find(p.getString("orderId")), p);
            case "loadRefundForm":
                return loadRefundForm(find(p.getString("orderId")));
            case "confirm":
                return confirm(find(p.getString("orderId")));
            case "reminder":
                return reminder(find(p.getString("orderId")));
            case "modifyOrderRecycle":
                return recycle(find(p.getString("orderId")));
            case "useCouponsResult":
                return useCoupons(find(p.getString("orderId")), p);
            case "presaleCouponList":
                return ok().fluentPut("busCode", "0").fluentPut("presaleCoupons",
                        presaleCoupons(find(p.getString("orderId")), strings(p.getJSONArray("selectedIds"))));
            case "presaleSubmitOrder":
                return presaleSubmit(find(p.getString("orderId")), p);
            case "getPayUrl":
                return payUrl(find(p.getString("OrderId")), p);
            case "newOrderMessage":
                return track(find(p.getString("orderId")));
            case "refundMessage":
                return refundMessage(find(p.getString("orderId")));
            case "invoiceSendEmail":
                return sendInvoice(find(p.getString("orderId")), p.getString("email"));
            case "bankBookAccount_queryAccountList":
            case "bankBookAccount_deleteAccount":
            case "bankBookAccount_selectedAccount":
                return accounts(functionId, p.getJSONObject("content"));
            case "getCountryCode":
                return ok().fluentPut("countryList", new JSONObject().fluentPut("countryCodes", data.getJSONArray("countryCodes")));
            case "uploadRefundImage":
                return upload(find(p.getString("orderId")), p.getString("imgData"));
            case "markCodeUsed":
                return markCodeUsed(find(p.getString("orderId")), p.getString("plateNumber"));
            case "sendEvcCodeMail":
                return sendVoucherMail(find(p.getString("orderId")), p.getString("email"));
            case "route":
                return route(p.getString("origin"), p.getString("destination"));
            case "addToCart":
                return addToCart(p.getJSONArray("cartSkuList"));
            case "recommendProducts":
                return recommendProducts(p.getIntValue("page"), p.getIntValue("pageSize"));
            default:
                throw new Failure(404, "Unknown functionId " + functionId);
        }
    }

    // ---- store views

    private JSONObject find(String orderId) {
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new Failure(404, "Order " + orderId + " not found");
        }
        return order;
    }

    private static int status(JSONObject order) {
        return order.getIntValue("orderStatusId");
    }

    /** Moves the order to the state: the buttons it had for its old state (its own, its O2O card's) give way to the new state's. */
    private static void changeState(JSONObject order, int status) {
        order.put("orderStatusId", status);
        order.remove("buttons");
        if (order.containsKey("o2OOrderInfo")) {
            order.getJSONObject("o2OOrderInfo").remove("buttons");
        }
    }

    private static JSONObject voucher(JSONObject order) {
        JSONObject ext = order.getJSONObject("extAttributes");
        return ext == null ? null : ext.getJSONObject("e_voucher");
    }

    /** The order as the lists show it: defaults, the text and buttons of its state, then the stored fields. */
    private JSONObject row(JSONObject order) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.putAll(data.getJSONObject("defaults"));
        row.putAll(data.getJSONObject("states").getJSONObject(String.valueOf(status(order))));
        row.putAll(order);
        row.put("orderMsg", new JSONObject().fluentPut("wareInfoList", order.get("wareInfoList")));
        return row;
    }

    private static JSONObject ok() {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("code", "0");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static List<String> strings(JSONArray array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(array.toJavaList(String.class));
    }

    private static String money(double amount) {
        return String.format(Locale.US, "฿%,.2f", amount);
    }

    // ---- order center

    private JSONObject extOrderInfo() {
        int toPay = 0;
        int toReceive = 0;
        for (JSONObject order : orders.values()) {
            if (!order.getBooleanValue("recycled")) {
                toPay += status(order) == 1 ? 1 : 0;
                toReceive += status(order) == 2 || status(order) == 3 ? 1 : 0;
            }
        }
        return new JSONObject().fluentPut("code", 0).fluentPut("infoMap", new JSONObject()
                .fluentPut("daifukuan", String.valueOf(toPay)).fluentPut("daishouhuo", String.valueOf(toReceive))
                .fluentPut("bannerImgUrl", texts.get("bannerImgUrl")).fluentPut("bannerGoUrl", texts.get("bannerGoUrl")));
    }

    private boolean matches(String functionId, JSONObject p, JSONObject order) {
        int status = status(order);
        JSONObject voucher = voucher(order);
        switch (functionId) {
            case "wait4Payment":
                return status == 1;
            case "wait4Delivery":
                return status == 2 || status == 3;
            case "completedOrderList":
                return status == 4;
            case "cancelledOrderList":
                return status == 5 || status == 6;
            case "getUserEvoucherOrderList":
                return voucher != null && String.valueOf(voucher.getIntValue("state")).equals(p.getString("state"));
            case "searchOrder":
                StringBuilder text = new StringBuilder(order.getString("orderId")).append(' ').append(order.getString("shopName"));
                for (Object ware : order.getJSONArray("wareInfoList")) {
                    text.append(' ').append(((JSONObject) ware).getString("wname"));
                }
                String haystack = text.toString().toLowerCase(Locale.ROOT);
                for (String word : String.valueOf(p.getString("keywords")).toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                    if (!haystack.contains(word)) {
                        return false;
                    }
                }
                return true;
            default:
                return !"all".equals(p.getString("eVoucher")) || voucher != null;
        }
    }

    /**
     * One page of a list. Page 1 (or an unknown pass) takes a new snapshot of the matching order ids,
     * newest first, and hands out its pass; later pages with that pass page through the same snapshot.
     */
    private JSONObject list(String functionId, JSONObject p) {
        int page = Math.max(1, p.getIntValue("page"));
        int size = p.containsKey("pagesize") ? Math.max(1, p.getIntValue("pagesize")) : 20;
        String key = functionId + "|" + p.getString("state") + "|" + p.getString("eVoucher") + "|" + p.getString("keywords");
        String pass = p.getString("pass");
        List<String> ids = page > 1 && key.equals(passKeys.get(pass)) ? passIds.get(pass) : null;
        if (ids == null) {
            ids = new ArrayList<>();
            for (JSONObject order : orders.values()) {
                if (!order.getBooleanValue("recycled") && matches(functionId, p, order)) {
                    ids.add(order.getString("orderId"));
                }
            }
            ids.sort((a, b) -> orders.get(b).getString("dataSubmit").compareTo(orders.get(a).getString("dataSubmit")));
            pass = "pass" + (passKeys.size() + 1);
            passKeys.put(pass, key);
            passIds.put(pass, ids);
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            JSONObject order = orders.get(ids.get(i));
            if (!order.getBooleanValue("recycled")) {
                rows.add(row(order));
            }
        }
        return ok().fluentPut("orderList", rows).fluentPut("orderListCount", rows.size()).fluentPut("noticeText", texts.get("noticeText"))
                .fluentPut("confirmWord", texts.get("confirmWord")).fluentPut("callConfig", texts.get("callConfig")).fluentPut("pass", pass);
    }

    private JSONObject detail(JSONObject order) {
        JSONObject info = row(order);
        info.remove("orderMsg");
        info.put("customerName", des(info.getString("customerName"), true));
        info.put("address", des(info.getString("address"), true));
        info.put("confirmWord", texts.get("confirmWord"));
        info.put("cancelWord", texts.get("cancelWord"));
        info.put("callConfig", texts.get("callConfig"));
        JSONObject o2o = order.getJSONObject("o2OOrderInfo");
        if (o2o != null) {
            o2o = new JSONObject(new LinkedHashMap<>(o2o));
            o2o.put("deliveryCustomerName", des(o2o.getString("deliveryCustomerName"), true));
            o2o.put("deliveryCustomerAddress", des(o2o.getString("deliveryCustomerAddress"), true));
            info.put("o2OOrderInfo", o2o);
        }
        JSONObject invoice = order.getJSONObject("invoice");
        if (invoice != null) {
            info.put("invoiceHeaderTypeId", invoice.getString("invoiceHeaderTypeId"));
            info.put("invoiceInfoList", invoice.get("invoiceInfoList"));
            info.put("invoiceTitle", invoice.getString("invoiceDetailTitle"));
            info.put("invaoiceDownloadUrl", invoice.getString("invoiceUrl"));
        }
        // the freight of the order: its shipping fee and the way it is shipped
        double fee = info.getDoubleValue("shippingFee");
        info.put("toastAmount", new JSONObject(new LinkedHashMap<>()).fluentPut("title", "Shipping fee")
                .fluentPut("tips", fee == 0 ? "Shipping is free for this order" : "The shipping fee is paid with the order")
                .fluentPut("list", new JSONArray(List.of(new JSONObject().fluentPut("label", info.getString("shippingName")).fluentPut("value", money(fee))))));
        if (order.getString("carrier") != null) {
            info.put("deliveryDateList", new JSONArray(List.of("Shipped with " + order.getString("carrier"))));
        }
        // The floors each kind of order shows, in page order: the state header (with its parcel, cancel and
        // receiver cards; an O2O order's with its route and rider, followed by its tracking card), then cards the kind has, the shop and its wares, amounts, payment, delivery, invoice
        // and the order id; dynamic floors (flTyp 1) carry their texts in fleList.
        JSONArray floors = new JSONArray();
        floor(floors, o2o != null ? "O2O_M" : "OSF_M", 0);
        if (o2o != null) {
            floor(floors, "UF_LF_M", 1).fluentPut("fleList", new JSONArray(List.of(
                    point("uflf_p1", null).fluentPut("imgUrl", "http://{host}/img/truck.png"),
                    point("uflf_p2", "MP:orderInfo.o2OOrderInfo.message"), point("uflf_p3", null),
                    point("uflf_p4", "MP:orderInfo.o2OOrderInfo.messageTime"),
                    point("uflf_p5", null).fluentPut("imgTo", "track").fluentPut("imgToType", 1))));
        }
        if (order.containsKey("refund") && status(order) != 6) {
            // a finished cancellation: the static card of its steps
            info.put("refundMessage", order.getJSONObject("refund").get("refundMessage"));
            floor(floors, "CF_M", 0);
        } else if (order.containsKey("refund")) {
            JSONObject refund = order.getJSONObject("refund");
            JSONObject step = refund.getJSONArray("refundMessage").getJSONObject(0);
            floor(floors, "UF_CF_M", 1).fluentPut("fleList", new JSONArray(List.of(
                    point("ufcf_p1", null).fluentPut("imgUrl", "http://{host}/img/cancel.png"),
                    point("ufcf_p2", refund.getString("refundState") + ": " + step.getString("message")),
                    point("ufcf_p3", step.getString("time")),
                    point("ufcf_p4", null).fluentPut("imgTo", "progress").fluentPut("imgToType", 1))));
        }
        // the floors that the order brings itself (its "floors" in the store: static tags, dynamic floors with their points)
        for (Object item : order.containsKey("floors") ? order.getJSONArray("floors") : new JSONArray()) {
            JSONObject extra = (JSONObject) item;
            floor(floors, extra.getString("flTpId"), extra.getIntValue("flTyp")).putAll(extra);
        }
        if (order.containsKey("presale")) {
            floor(floors, "PSF_M", 0);
        }
        for (String tag : List.of("SIF_M", "WIF_M", "CDF_M", "WPF_M", "PF_M")) {
            floor(floors, tag, 0);
        }
        if (order.getString("carrier") != null) {
            floor(floors, "DF_M", 0);
        }
        if (invoice != null) {
            floor(floors, invoice.containsKey("floor") ? invoice.getString("floor") : "IF_M", 0);
        }
        floor(floors, "OIF_M", 0);
        String price = order.getString("price");
        double items = 0;
        JSONArray wares = new JSONArray();
        for (Object item : order.getJSONArray("wareInfoList")) {
            JSONObject ware = new JSONObject(new LinkedHashMap<>((JSONObject) item));
            items += Double.parseDouble(ware.getString("jdPrice").replace(",", "")) * ware.getIntValue("num");
            ware.put("jdPriceNew", "฿" + ware.getString("jdPrice"));
            ware.put("propertyExt", "x" + ware.getString("num"));
            ware.put("wareOpType", 1);
            wares.add(ware);
        }
        JSONObject flList = new JSONObject()
                .fluentPut("wpf_titlePrice", new JSONObject().fluentPut("t1", "Total").fluentPut("t2", price))
                .fluentPut("wpf_p1List", new JSONArray(List.of(new JSONObject().fluentPut("t1", "Items").fluentPut("t2", money(items)),
                        new JSONObject().fluentPut("t1", "Shipping").fluentPut("t2", money(fee)).fluentPut("opType", 1))))
                .fluentPut("oif_p1", "Order ID").fluentPut("oif_p3", "Copy").fluentPut("oif_p4", "Order time")
                .fluentPut("pf_p1", "Payment method").fluentPut("sif_p1", order.getString("shopIcon")).fluentPut("sif_p2OpType", 1)
                .fluentPut("df_p1", "Delivery").fluentPut("df_p4_tips", "Deliveries may take longer on public holidays")
                .fluentPut("if_p1", "Invoice").fluentPut("if_p3", "Download").fluentPut("cdf_p2", "Contact seller").fluentPut("cdf_p2OpType", 1)
                .fluentPut("if_p2", "Type").fluentPut("if_p4", "Details").fluentPut("if_p5", "http://{host}/img/invoice.png")
                .fluentPut("cf_p1", "http://{host}/img/cancel.png").fluentPut("lf_p1", "http://{host}/img/truck.png")
                .fluentPut("rwf_p1", "http://{host}/img/address.png").fluentPut("bmf_p1", "http://{host}/img/note.png")
                .fluentPut("bmf_p2", "Note to the seller").fluentPut("fif_p1", "Shipping insurance");
        if (order.containsKey("flList")) {
            // texts of the floors that the order words its own way
            flList.putAll(order.getJSONObject("flList"));
        }
        if (status(order) == 1) {
            // the state header of an unpaid order: the amount due and the time left to pay
            flList.fluentPut("osf_p5", "To pay ฿" + order.getString("shouldPay")).fluentPut("osf_p3", "Pay within");
        }
        if (order.containsKey("presale")) {
            // the stage of the order's state: the balance while it is unpaid, then the shipping
            int current = status(order) == 1 ? 1 : 2;
            JSONArray bars = new JSONArray();
            for (String stage : List.of("Deposit paid", "Pay the balance", "Shipping")) {
                bars.add(new JSONObject(new LinkedHashMap<>()).fluentPut("title", stage).fluentPut("lineColor", "#E4393C")
                        .fluentPut("currentState", String.valueOf(bars.size() == current)));
            }
            flList.put("preSellBarList", bars);
            if (status(order) == 1) {
                // the days and time left to pay the balance
                flList.fluentPut("osf_p6", "Balance due in").fluentPut("osf_p6DayTitle", "days");
            }
        }
        JSONObject busiData = new JSONObject().fluentPut("orderInfo", info).fluentPut("wareInfoList", wares)
                .fluentPut("flList", flList).fluentPut("extAttributes", order.containsKey("extAttributes") ? order.get("extAttributes") : new JSONObject());
        return ok().fluentPut("title", texts.get("detailTitle")).fluentPut("busiData", busiData)
                .fluentPut("ruleData", new JSONObject().fluentPut("floorRuleInfoList", floors));
    }

    private static JSONObject floor(JSONArray floors, String tag, int type) {
        JSONObject floor = new JSONObject(new LinkedHashMap<>()).fluentPut("sortId", floors.size() + 1).fluentPut("flTyp", type)
                .fluentPut("flTpId", tag).fluentPut("sltype", 1).fluentPut("fleList", new JSONArray());
        floors.add(floor);
        return floor;
    }

    private static JSONObject point(String eleId, String text) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("eleId", eleId).fluentPut("tc", text);
    }

    /** Cancels an unpaid order at once; a paid one (or a refund application, pageSource "1") goes to refund in progress. */
    private JSONObject cancel(JSONObject order, JSONObject p) {
        int status = status(order);
        if (status != 1 && status != 2 && status != 3) {
            return ok().fluentPut("cancelResult", "0").fluentPut("cancelMessage", "This order can no longer be cancelled");
        }
        String reason = p.getString("cancelReason");
        if ("1".equals(p.getString("pageSource"))) {
            JSONObject application = new JSONObject(new LinkedHashMap<>());
            boolean encrypted = "1".equals(p.getString("isEncrypt"));
            for (String key : new String[]{"applyName", "customPhNo", "countryCode", "bankId", "swiftCode", "bankCardNo", "bankAccountPin", "urlList"}) {
                if (p.getString(key) != null) {
                    application.put(key, encrypted ? des(p.getString(key), false) : p.getString(key));
                }
            }
            application.put("cancelReason", reason);
            application.put("cancelReasonId", p.getString("cancelReasonId"));
            application.put("refundType", p.getString("refundType"));
            order.put("refundApplication", application);
        }
        boolean unpaid = status == 1;
        changeState(order, unpaid ? 5 : 6);
        JSONArray steps = new JSONArray();
        steps.add(new JSONObject().fluentPut("message", unpaid ? "Order cancelled" : "Cancellation requested, the refund is being processed").fluentPut("time", now()));
        order.put("refund", new JSONObject(new LinkedHashMap<>()).fluentPut("refundReason", reason == null ? "" : reason)
                .fluentPut("refundState", unpaid ? "Cancelled" : "Refund in progress")
                .fluentPut("refundPrompt", unpaid ? "No payment was taken for this order" : "The seller is reviewing your request")
                .fluentPut("priceList", new JSONArray(List.of(new JSONObject().fluentPut("priceType", "Refund amount").fluentPut("priceValue", unpaid ? money(0) : order.getString("price")))))
                .fluentPut("refundMessage", steps));
        return ok().fluentPut("cancelResult", "1").fluentPut("cancelInfo", unpaid ? "Your order was cancelled" : "Your cancellation request was submitted")
                .fluentPut("showDialog", !unpaid)
                .fluentPut("buttonProperty", new JSONArray(List.of(new JSONObject().fluentPut("button", "OK"),
                        new JSONObject().fluentPut("button", "View progress").fluentPut("linkUrl", "http://{host}/page/refund?orderId=" + order.getString("orderId")))));
    }

    private JSONObject loadRefundForm(JSONObject order) {
        JSONObject form = ok();
        form.putAll(data.getJSONObject("refundForm"));
        form.put("refundType", order.containsKey("refundType") ? order.getString("refundType") : "0");
        return form;
    }

    private JSONObject confirm(JSONObject order) {
        if (status(order) != 2 && status(order) != 3) {
            return ok().fluentPut("flag", false).fluentPut("message", "This order can't be confirmed");
        }
        changeState(order, 4);
        order.put("message", "Receipt confirmed");
        order.put("messageTime", now());
        return ok().fluentPut("flag", true).fluentPut("message", "Thank you! The order is completed");
    }

    private JSONObject reminder(JSONObject order) {
        if (status(order) != 2) {
            return new JSONObject().fluentPut("code", "1").fluentPut("message", "Only orders waiting for delivery can be reminded");
        }
        boolean again = order.getBooleanValue("reminded");
        order.put("reminded", true);
        return ok().fluentPut("reminderWord", new JSONObject(new LinkedHashMap<>())
                .fluentPut("title", again ? "You already reminded the seller. Track the parcel for news." : "We reminded the seller to ship your order. Track the parcel for news.")
                .fluentPut("cancelText", "OK").fluentPut("sureText", "Track")
                .fluentPut("clicks", new JSONArray(List.of(new JSONObject().fluentPut("linkText", "Track").fluentPut("linkUrl", "http://{host}/page/track?orderId=" + order.getString("orderId"))))));
    }

    private JSONObject recycle(JSONObject order) {
        boolean done = status(order) == 4 || status(order) == 5;
        if (done) {
            order.put("recycled", true);
        }
        return ok().fluentPut("operateResult", done);
    }

    /** Adds the skus to the user's cart (the count of a sku already there grows). */
    private JSONObject addToCart(JSONArray skus) {
        if (skus == null || skus.isEmpty()) {
            return new JSONObject().fluentPut("resultCode", 2).fluentPut("resultMsg", "Nothing to add to the cart");
        }
        for (Object item : skus) {
            JSONObject sku = (JSONObject) item;
            JSONObject line = cart.get(sku.getString("skuId"));
            if (line == null) {
                cart.put(sku.getString("skuId"), new JSONObject(new LinkedHashMap<>(sku)));
            } else {
                line.put("num", line.getIntValue("num") + Math.max(1, sku.getIntValue("num")));
            }
        }
        int count = 0;
        for (JSONObject line : cart.values()) {
            count += line.getIntValue("num");
        }
        return new JSONObject().fluentPut("resultCode", 0).fluentPut("resultMsg", "")
                .fluentPut("info", new JSONObject().fluentPut("cartCount", count));
    }

    // ---- presale: the balance is the total less the deposit and the selected coupons

    private JSONObject presaleCoupons(JSONObject order, List<String> selectedIds) {
        JSONObject presale = order.getJSONObject("presale");
        if (presale == null) {
            throw new Failure(400, "Order " + order.getString("orderId") + " is not a presale order");
        }
        double total = presale.getDoubleValue("totalPrice");
        double deposit = presale.getDoubleValue("deposit");
        double discount = 0;
        JSONArray usable = new JSONArray();
        JSONArray unusable = new JSONArray();
        List<String> selected = new ArrayList<>();
        for (Object item : presale.getJSONArray("coupons")) {
            JSONObject coupon = new JSONObject(new LinkedHashMap<>((JSONObject) item));
            boolean canUse = coupon.getDoubleValue("limit") <= total;
            boolean chosen = canUse && selectedIds.contains(coupon.getString("id"));
            if (chosen) {
                discount += coupon.getDoubleValue("discount");
                selected.add(coupon.getString("id"));
            }
            coupon.put("selected", chosen);
            coupon.put("readOnly", !canUse);
            (canUse ? usable : unusable).add(coupon);
        }
        double remaining = Math.max(0, total - deposit - discount);
        return new JSONObject(new LinkedHashMap<>())
                .fluentPut("wpf_titlePrice", new JSONObject().fluentPut("t1", "Total").fluentPut("t2", money(total)))
                .fluentPut("wpf_p1List", new JSONArray(List.of(new JSONObject().fluentPut("t1", "Deposit paid").fluentPut("t2", "-" + money(deposit)),
                        new JSONObject().fluentPut("t1", "Coupons").fluentPut("t2", "-" + money(discount)))))
                .fluentPut("preSellPriceList", new JSONArray(List.of(
                        new JSONObject().fluentPut("priceText", "Deposit " + money(deposit)).fluentPut("payText", "Paid"),
                        new JSONObject().fluentPut("priceText", "Balance " + money(remaining)).fluentPut("payText", "To pay").fluentPut("isLast", true))))
                .fluentPut("payRemainingTitle", "Pay the balance").fluentPut("couponTipText", usable.size() + " coupon(s) available")
                .fluentPut("couponEntryText", "Coupons").fluentPut("selectedCouponText", selected.size() + " coupon(s) selected")
                .fluentPut("payRemainingTipText", "The balance is due before the end of the presale").fluentPut("totalPriceText", "Total")
                .fluentPut("totalPrice", money(total)).fluentPut("remainingAmountText", "Balance").fluentPut("remainingAmountStr", money(remaining))
                .fluentPut("couponDiscount", money(discount)).fluentPut("remainingAmount", Math.round(remaining * 100))
                .fluentPut("submitButtonText", "Pay " + money(remaining)).fluentPut("couponLimitInfo", "One order can use several coupons")
                .fluentPut("selectedCouponIds", selected).fluentPut("selectedCouponSize", selected.size()).fluentPut("dongOverlapStr", "")
                .fluentPut("canUsedCouponList", usable).fluentPut("notCanUsedCouponList", unusable);
    }

    /** Manual: the given coupons. Otherwise the coupons chosen before, or else the best usable one. */
    private JSONObject useCoupons(JSONObject order, JSONObject p) {
        JSONObject presale = order.getJSONObject("presale");
        List<String> ids = p.getBooleanValue("isManual") || presale == null ? strings(p.getJSONArray("selectedIds")) : strings(presale.getJSONArray("selectedCouponIds"));
        if (!p.getBooleanValue("isManual") && ids.isEmpty() && presale != null) {
            JSONObject best = null;
            for (Object item : presale.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) item;
                if (coupon.getDoubleValue("limit") <= presale.getDoubleValue("totalPrice")
                        && (best == null || coupon.getDoubleValue("discount") > best.getDoubleValue("discount"))) {
                    best = coupon;
                }
            }
            if (best != null) {
                ids.add(best.getString("id"));
            }
        }
        return ok().fluentPut("presaleCoupons", presaleCoupons(order, ids));
    }

    private JSONObject presaleSubmit(JSONObject order, JSONObject p) {
        JSONObject coupons = presaleCoupons(order, strings(p.getJSONArray("selectedIds")));
        order.getJSONObject("presale").put("selectedCouponIds", coupons.get("selectedCouponIds"));
        order.put("shouldPay", String.format(Locale.US, "%.2f", coupons.getLongValue("remainingAmount") / 100.0));
        return ok().fluentPut("busCode", String.valueOf(order.getIntValue("payStepType")));
    }

    private JSONObject payUrl(JSONObject order, JSONObject p) {
        if (status(order) != 1) {
            return new JSONObject().fluentPut("code", 1).fluentPut("payUrl", "");
        }
        return new JSONObject().fluentPut("code", 0).fluentPut("payUrl", "http://{host}/cashier?orderId=" + order.getString("orderId")
                + "&price=" + encode(p.getString("FactPrice")));
    }

    // ---- tracking, refund progress, invoice

    private JSONObject track(JSONObject order) {
        JSONArray messages = order.containsKey("logistics") ? order.getJSONArray("logistics") : new JSONArray();
        JSONArray wareIds = new JSONArray();
        for (Object ware : order.getJSONArray("wareInfoList")) {
            wareIds.add(((JSONObject) ware).getString("wareId"));
        }
        String carrier = order.containsKey("carrier") ? order.getString("carrier") : "";
        JSONArray tags = new JSONArray(new ArrayList<>(List.of(
                new JSONObject().fluentPut("name", "Order ID").fluentPut("value", order.getString("orderId")).fluentPut("action", "1").fluentPut("copyToast", "Copied"),
                new JSONObject().fluentPut("name", "Carrier").fluentPut("carrierName", carrier).fluentPut("value", carrier)
                        .fluentPut("helpTag", "Questions about the delivery?").fluentPut("clickTag", "Carrier help")
                        .fluentPut("helpUrl", "http://{host}/page/carrier?orderId=" + order.getString("orderId")))));
        if (order.containsKey("carrierPhone")) {
            tags.add(new JSONObject().fluentPut("name", "Carrier hotline").fluentPut("value", order.getString("carrierPhone")).fluentPut("action", "2"));
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>()).fluentPut("orderId", order.getString("orderId"))
                .fluentPut("orderStatusId", status(order)).fluentPut("orderType", order.getIntValue("orderType"))
                .fluentPut("venderId", order.getString("venderId")).fluentPut("promiseText", order.getString("message"))
                .fluentPut("extTagList", tags).fluentPut("shouldPay", order.getString("shouldPay"))
                .fluentPut("dataSubmit", order.getString("dataSubmit")).fluentPut("carrier", carrier).fluentPut("shipmentType", row(order).get("shipmentType"));
        return ok().fluentPut("title", texts.get("trackTitle")).fluentPut("orderMessageList", messages)
                .fluentPut("callConfig", texts.get("callConfig")).fluentPut("orderInfoMap", info)
                .fluentPut("wareInfoMap", new JSONObject().fluentPut("imageurl", order.getJSONArray("wareInfoList").getJSONObject(0).getString("imageurl"))
                        .fluentPut("wareIdList", wareIds))
                .fluentPut("trackMap", new JSONObject().fluentPut("showMap", row(order).getBooleanValue("showMap")));
    }

    private JSONObject refundMessage(JSONObject order) {
        JSONObject refund = order.getJSONObject("refund");
        if (refund == null) {
            throw new Failure(404, "Order " + order.getString("orderId") + " has no cancellation");
        }
        JSONObject answer = ok().fluentPut("title", texts.get("refundTitle")).fluentPut("callConfig", texts.get("callConfig"));
        answer.putAll(refund);
        return answer;
    }

    private JSONObject sendInvoice(JSONObject order, String email) {
        JSONObject invoice = order.getJSONObject("invoice");
        if (invoice == null || email == null || !email.contains("@")) {
            return ok().fluentPut("operateResult", 0).fluentPut("operateMessage", invoice == null ? "This order has no invoice" : "Invalid e-mail address");
        }
        invoice.put("sentTo", email);
        return ok().fluentPut("operateResult", 1).fluentPut("operateMessage", "The invoice was sent to " + email);
    }

    // ---- refund: bank accounts, images

    private JSONObject accounts(String functionId, JSONObject content) {
        JSONArray accounts = data.getJSONArray("accounts");
        String uuid = content == null ? null : content.getString("accountUuid");
        if (functionId.endsWith("_deleteAccount")) {
            accounts.removeIf(account -> ((JSONObject) account).getString("accountUuid").equals(uuid));
            return ok();
        }
        if (functionId.endsWith("_selectedAccount") || content != null && content.getBooleanValue("clearSelectedFlag")) {
            for (Object item : accounts) {
                JSONObject account = (JSONObject) item;
                account.put("selectedFlag", uuid != null ? account.getString("accountUuid").equals(uuid) : account.getBooleanValue("defaultFlag"));
            }
        }
        if (functionId.endsWith("_selectedAccount")) {
            return ok();
        }
        JSONArray list = new JSONArray();
        for (Object item : accounts) {
            JSONObject account = new JSONObject(new LinkedHashMap<>((JSONObject) item));
            account.put("encryptAccountUserName", des(account.getString("accountUserName"), true));
            account.put("encryptAccountNum", des((String) account.remove("accountNum"), true));
            account.put("encryptPhoneNumPrefix", des(account.getString("phoneNumPrefix"), true));
            account.put("encryptPhoneNum", des(account.getString("phoneNum"), true));
            account.put("encryptBankBookImgUrlListStr", des(String.join(",", strings(account.getJSONArray("bankBookImgUrlList"))).replace("{host}", host), true));
            account.put("encryptBankName", des(account.getString("bankName"), true));
            account.put("encryptBankCode", des(account.getString("bankCode"), true));
            account.put("encryptBankSwiftCode", des(account.getString("bankSwiftCode"), true));
            list.add(account);
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("accountInfoList", list));
    }

    private JSONObject upload(JSONObject order, String imgData) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(imgData == null ? "" : imgData);
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return new JSONObject().fluentPut("code", "1").fluentPut("message", "No image data");
        }
        String path = "/upload/" + order.getString("orderId") + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, image);
        if (!order.containsKey("uploadedImages")) {
            order.put("uploadedImages", new JSONArray());
        }
        order.getJSONArray("uploadedImages").add(path);
        return ok().fluentPut("imgUrl", "http://{host}" + path);
    }

    // ---- e-vouchers

    private JSONObject markCodeUsed(JSONObject order, String plateNumber) {
        JSONObject voucher = voucher(order);
        if (voucher == null || voucher.getIntValue("state") != 1) {
            throw new Failure(400, voucher == null ? "This order has no e-voucher" : "This code can no longer be used");
        }
        if (voucher.getIntValue("bizType") == 2 && (plateNumber == null || plateNumber.trim().isEmpty())) {
            throw new Failure(400, "Please enter the plate number");
        }
        voucher.put("state", 2);
        voucher.put("stateName", "Used");
        voucher.put("verifyTime", now());
        voucher.put("verifyDateTime", now());
        if (plateNumber != null) {
            voucher.put("plateNumber", plateNumber.trim());
        }
        return ok().fluentPut("data", voucher);
    }

    private JSONObject sendVoucherMail(JSONObject order, String email) {
        JSONObject voucher = voucher(order);
        if (voucher == null || email == null || !email.contains("@")) {
            throw new Failure(400, voucher == null ? "This order has no e-voucher" : "Invalid e-mail address");
        }
        voucher.put("mailFlag", 1);
        voucher.put("email", email);
        return ok().fluentPut("message", "The code was sent to " + email);
    }

    // ---- O2O route: straight line from origin to destination

    private JSONObject route(String origin, String destination) {
        double[] from = latLng(origin);
        double[] to = latLng(destination);
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        double meters = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        long minutes = Math.max(1, Math.round(meters / 1000 / 20 * 60));
        JSONArray steps = new JSONArray();
        for (double[] point : new double[][]{from, {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2}, to}) {
            steps.add(new JSONObject().fluentPut("start_location", new JSONObject().fluentPut("lat", point[0]).fluentPut("lng", point[1])));
        }
        JSONObject leg = new JSONObject()
                .fluentPut("distance", new JSONObject().fluentPut("text", String.format(Locale.US, "%.1f km", meters / 1000)).fluentPut("value", Math.round(meters)))
                .fluentPut("duration", new JSONObject().fluentPut("text", minutes + " min").fluentPut("value", minutes * 60))
                .fluentPut("steps", steps);
        return ok().fluentPut("subCode", 0).fluentPut("data", new JSONObject().fluentPut("routes",
                new JSONArray(List.of(new JSONObject().fluentPut("legs", new JSONArray(List.of(leg)))))));
    }

    private static double[] latLng(String text) {
        String[] parts = String.valueOf(text).split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            throw new Failure(400, "Bad location " + text);
        }
    }

    /** One page (from 1) of the recommended products, and whether a page follows it. */
    private JSONObject recommendProducts(int page, int size) {
        JSONArray products = data.getJSONArray("recommendProducts");
        int from = Math.min(products.size(), (Math.max(1, page) - 1) * Math.max(1, size));
        int to = Math.min(products.size(), from + Math.max(1, size));
        return ok().fluentPut("products", new JSONArray(products.subList(from, to))).fluentPut("hasMore", to < products.size());
    }

    // ---- helpers

    /** 3DES (DESede/ECB/PKCS5Padding, key des_key) of UTF-8 text, Base64: encrypt, or decrypt when !encrypt. */
    String des(String text, boolean encrypt) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(desKey.getBytes(StandardCharsets.US_ASCII), "DESede"));
            return encrypt ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Failure(400, "Bad encrypted value");
        }
    }

    /** A plain square PNG whose colour comes from the image name. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
