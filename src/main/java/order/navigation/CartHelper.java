/*
 * Adds a list of products to the cart through the shopping controller. AddToCartListener handles
 * the reply: it shows toasts and opens the cart, and on success it starts a background thread that
 * reports per-product, AppsFlyer and Firebase add-to-cart events. The rest are standalone static
 * helpers: clipboard copy, host lookup, making the first web URL in a TextView clickable, and
 * splitting or formatting durations. The listener and the tracking task share the context and the
 * original product list.
 */
package order.navigation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.Product;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.utils.AppsFlyerTrackUtil;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import a.a.a.a.text.JsonUtils;
import order.track.OrderTracker;

/**
 * Order center helpers: add to cart, clipboard, auto links and time formatting.
 */
public class CartHelper {
	public static final int DEFAULT_FLAG = 0;


	/**
	 * Builds one CartSkuSummary per product, with the id turned into a string, the shown name and
	 * price, and the same storeId for every entry. The context must be a BaseActivity because of
	 * the cast below. The listener keeps the original list for later tracking.
	 */
	public static void addProductsToCart(Context context, ArrayList<Product> products, String storeId) {
		AddToCartListener listener = new AddToCartListener(context, products);
		ArrayList<CartSkuSummary> skuSummaries = new ArrayList<CartSkuSummary>();
		for (Product product : products) {
			int num = product.getNum();
			// A zero or negative quantity is sent as 1, so a product with num 0 is still added
			// once.
			if (num <= 0) {
				num = 1;
			}
			CartSkuSummary timeSkuSummary = new CartSkuSummary(JsonUtils.startBuilder("").append(product.getId()).toString(), num);
			timeSkuSummary.setShowName(product.getName());
			timeSkuSummary.setShowPrice(product.getJdPrice());
			timeSkuSummary.storeId = storeId;
			skuSummaries.add(timeSkuSummary);
		}
		ShoppingBaseController.addMultiProductToCart((BaseActivity)context, skuSummaries, null, listener, true, false, true);
	}

	/**
	 * Runs on a separate thread that onEnd starts, and reads the products and context from the
	 * listener. It sends one event per non-null product, then one AppsFlyer batch, then one
	 * Firebase batch with the currency fixed to THB.
	 */
	static class AddToCartTrackTask implements Runnable
	{
		final CartHelper.AddToCartListener listener ;

		AddToCartTrackTask(CartHelper.AddToCartListener listener) {
			this.listener = listener;
		}

		public void run() {
			Iterator mtaIterator = listener.products.iterator();
			while(mtaIterator.hasNext()) {
				Product product = (Product)mtaIterator.next();
				if (product != null) {
					JDMtaUtils.onSaveProductOrderPage(JsonUtils.startBuilder("").append(product.getId()).toString());
				}
			}
			Context context = listener.context;
			ArrayList<Product> products = listener.products;
			// The AppsFlyer and Firebase reports are sent only when the list has at least one
			// product.
			if (products != null && products.size() > 0) {
				ArrayList<AppsFlyerTrackUtil.AppsFlyerAddToCartEntity> appsFlyerAddToCartEntities = new ArrayList();
				Iterator appsFlyerIterator = products.iterator();

				while(appsFlyerIterator.hasNext()) {
					Product product = (Product)appsFlyerIterator.next();
					if (product != null) {
						AppsFlyerTrackUtil.AppsFlyerAddToCartEntity appsFlyerAddToCartEntity = new AppsFlyerTrackUtil.AppsFlyerAddToCartEntity();
						appsFlyerAddToCartEntity.skuId = JsonUtils.startBuilder("").append(product.getId()).toString();
						// The AppsFlyer entry keeps the price string as it is, while the Firebase
						// entry below needs a parsed double.
						appsFlyerAddToCartEntity.price = product.getJdPrice();
						appsFlyerAddToCartEntity.quantity = product.getNum();
						appsFlyerAddToCartEntities.add(appsFlyerAddToCartEntity);
					}
				}

				AppsFlyerTrackUtil.afAddToCart(context, appsFlyerAddToCartEntities);
				if (products.size() > 0) {
					ArrayList<TrackUtil.FirebaseParam> list = new ArrayList(products.size());
					Iterator firebaseIterator = products.iterator();

					while(firebaseIterator.hasNext()) {
						Product product = (Product)firebaseIterator.next();
						TrackUtil.FirebaseParam.Builder builder = new TrackUtil.FirebaseParam.Builder()
								.setItemId(JsonUtils.startBuilder("").append(product.getId()).toString())
								.setItemName(product.getName())
								.setQuantity(product.getNum())
								.setCurrency("THB");
						// Double.parseDouble also throws on a null price, so a missing price is
						// reported as 0 too, while "12.50" becomes 12.5.
						double price = 0.0;
						try {
							price = Double.parseDouble(product.getJdPrice());
						} catch (Exception e) {
							// an unparsable price is tracked as 0
						}
						list.add(builder.setPrice(price).build());
					}

					TrackUtil.firebaseAddToCartTrack(OrderTracker.getAppContext(), list);
				}
			}

		}
	}

	/**
	 * Reply handler for addMultiProductToCart. It keeps the context for toasts and navigation, and
	 * the product list for AddToCartTrackTask.
	 */
	static class AddToCartListener implements ShoppingBaseController.ShoppingListener {
		final Context context;
		final ArrayList<Product> products;
		AddToCartListener(Context context, ArrayList<Product> products) {
			this.context = context;
			this.products = products;
		}

		@Override
		public void onReady() {

		}

		@Override
		public void onError(String s) {
			// The toast ignores the error text s and shows the controller's generic message for a
			// null argument.
			Log.e("addToShoppingCartBuyAgain", "onError --> " + s);
			ToastUtils.showToastInCenter(context, ShoppingBaseController.getResultMsg(null), Toast.LENGTH_LONG);
		}

		@Override
		public void onEnd(CartResponse cartResponse) {
			// Result code 1 shows the server message and opens the cart. Any other non-zero code
			// only shows the message. Code 0 with info starts tracking and opens the cart, and
			// code 0 without info does nothing. cartResponse is used without a null check.
			if (cartResponse.getResultCode() == 1) {
				ToastUtils.showToastInCenter(context, cartResponse.getResultMsg(), Toast.LENGTH_LONG);
				DeepLinkCommonHelper.startShoppingCartActivity(context, null, true);
			} else if (cartResponse.getResultCode() != 0) {
				ToastUtils.showToastInCenter(context, cartResponse.getResultMsg(), Toast.LENGTH_LONG);
			} else if (cartResponse.getInfo() != null) {
				(new Thread(new AddToCartTrackTask(this))).start();
				DeepLinkCommonHelper.startShoppingCartActivity(context, null, true);
			}
		}
	}

	/**
	 * Copy text to the clipboard and display a toast.
     */
	public static void copyToClipboard(Context context, String clipData, String toast) {
		// A plain-text clip with a null label replaces the primary clip, and then the caller's
		// toast text is shown. Any Throwable, such as a missing clipboard service, shows a fixed
		// resource string instead.
		try {
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData1 = ClipData.newPlainText(null, clipData);
			cm.setPrimaryClip(clipData1);
			ToastUtils.showToastInCenter(toast);
		} catch (Throwable e) {
			ToastUtils.showToastInCenter(JumpUtils.getStringById(R.string.dx));
		}
	}

	/**
	 * Return order center host.
     */
	public static String getOrderCenterHost() {
		// Looks up the host registered under the key "ordercenter_host" in the HostConfig
		// singleton.
		return HostConfig.getInstance().getHost("ordercenter_host");
	}

	/**
	 * First runs Linkify for web URLs and phone numbers, then rebuilds the text with all spans
	 * cleared and puts one ClickableUrlSpan on the first web URL that starts with "http". Clicks
	 * on that span use onUrlClickHandler through getCallBack, together with callConfig. A null
	 * TextView returns at once.
	 */
	public static void setupAutoLink(final TextView messageText, final Runnable onUrlClickHandler, final CallConfig callConfig) {
		if (messageText == null){
			return;
		}
		//2.设置全局点击监听处理器
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
		String content = messageText.getText().toString();
		//3.识别文本中可以识别的连接
		try {
			// Empty text skips Linkify, but the span pass below still runs and finds no URL.
			if (content.length() > 0) {
				// A space is appended to the content before linking, so it stays at the end of the
				// text set on the view.
				SpannableString stringMapping = new SpannableString(content + " ");
				//5.自动添加上连接
				Linkify.addLinks(stringMapping, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
				//6.设置到控件上
				messageText.setText(stringMapping);
			}
		} catch (Throwable throwable) {

		}

		CharSequence text = messageText.getText();
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
		// Removes the Linkify spans, including phone links, so the span added below is the only
		// one left.
		spannableStringBuilder.clearSpans();
		Pattern webUrl = Patterns.WEB_URL;
		Matcher webUrlMatcher = webUrl.matcher(text);
		if (webUrlMatcher.find()) {
			if (webUrlMatcher.group(0).startsWith("http") || webUrlMatcher.group(0).startsWith("https")) {
				final String group = webUrlMatcher.group(0);
				Log.d("OrderHelper", "handleAutoLink url: " + group);
				ClickableUrlSpan click = new ClickableUrlSpan(group, callConfig) {
					@Override
					public Runnable getCallBack() {
						return onUrlClickHandler;
					}
				};
				// The span starts at the first place the matched string appears in the text and
				// covers its length.
				int indexOf = String.valueOf(text).indexOf(group);
				spannableStringBuilder.setSpan(click, indexOf, indexOf + group.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		messageText.setText(spannableStringBuilder);
	}

	/**
	 * Returns {day, hour, minute, second}. For example, 90,061,000 ms gives 90061 s, 1501 min and
	 * 25 h, so day 1, hour 25%24=1, min 1501%60=1, sec 90061%60=1, giving {1,1,1,1}. Negative
	 * input gives values of zero or less, which are all clamped to 0. The result is also printed
	 * to standard output.
	 */
	public static long[] splitTimeMillis(long msDis) {
		long sec = msDis / 1000;
		long min = sec / 60;
		long hour = min / 60;
		long day = hour / 24;
		hour = hour % 24;
		min = min % 60;
		sec = sec % 60;
		if(day < 0)day = 0;
		if(hour < 0)hour = 0;
		if(min < 0)min = 0;
		if(sec < 0)sec = 0;
		System.out.println("-------time d:"+day+" h:"+hour+" m:"+min+" s:"+sec);
		return new long[]{day, hour, min, sec};
	}

	/**
	 * Negative input returns "0m". Otherwise the hour part appears only when it is positive: 125
	 * gives "2h5m", 45 gives "45m" and 6000 gives "100h0m". Both hour branches append the same
	 * text.
	 */
	public static String formatMinutes(int min){
		if(min < 0) return "0m";
		long hour = min / 60;
		long minutes = min - (hour * 60);
		if(hour < 0)hour = 0;
		if(minutes < 0)minutes = 0;
		StringBuilder value = new StringBuilder();
		if(hour > 99){
			value.append(JsonUtils.startBuilder("").append(hour).toString()).append("h");
		}else if(hour > 0){
			value.append(JsonUtils.startBuilder("").append(hour).toString()).append("h");
		}
		value.append(JsonUtils.startBuilder("").append(minutes).toString()).append("m");
		return value.toString();
	}

	/**
	 * Like splitTimeMillis but without a day unit, so hours are not bounded. For example,
	 * 3,725,000 ms gives hour 1, min (3,725,000−3,600,000)/60,000=2 and sec 3725−3600−120=5,
	 * giving {1,2,5}.
	 */
	public static long[] splitMillisToHms(long msDis) {
		long sec = msDis / 1000;
		long hour = sec / 60 / 60;
		long min = (msDis - (hour * 60 * 60 * 1000)) / 1000 / 60;
		sec = sec - (hour * 60 * 60) - (min * 60);
		if(hour < 0)hour = 0;
		if(min < 0)min = 0;
		if(sec < 0)sec = 0;
		return new long[]{hour, min, sec};
	}

	/**
	 * Despite their names, sec holds the whole minutes and secLeft holds the leftover seconds. For
	 * example, 3725 gives "01:02:05", 65 gives "01:05", and hours above 99 are not padded, so
	 * 360000 gives "100:00:00". Negative input returns "00:00".
	 */
	public static String formatClockTime(int seconds){
		if(seconds < 0) return "00:00";
		long hour = seconds / 60 / 60;
		long minutes = seconds - (hour * 60 * 60);
		long sec = minutes / 60;
		long secLeft = minutes - (sec *  60);
		if(hour < 0)hour = 0;
		if(sec < 0)sec = 0;
		if(secLeft < 0)secLeft = 0;
		StringBuilder value = new StringBuilder();
		if(hour > 99){
			value.append(JsonUtils.startBuilder("").append(hour).toString()).append(":");
		}else if(hour > 0){
			value.append(String.format(Locale.CHINA, "%02d", hour)).append(":");
		}
		value.append(String.format(Locale.CHINA, "%02d", sec)).append(":").append(String.format(Locale.CHINA, "%02d", secLeft));
		return value.toString();
	}

	/**
	 * 补充语表情过滤器
	 */
	private static final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|\ud83c|\ud83d|\u2b50",
			Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
}
