/*
 * Sends a click tracking event at most once per non-empty key: showOnce sends it through
 * TrackingHelper the first time a key appears and records that key in a set, and clear() forgets
 * every key so each can be sent again.
 */
package order.dedup;

import android.content.Context;
import android.text.TextUtils;

import app.order.util.TrackingHelper;

import java.io.Serializable;
import java.util.HashSet;

public class OnceTracker implements Serializable {

	private HashSet<String> shownKeys = new HashSet<String>();

	public void clear() {
		if (null != shownKeys) {
			shownKeys.clear();
		}
	}

	/**
	 * 根据key去重，同一key只曝光一次
	 */
	public void showOnce(Context context, String key, String extraInfos,
			String agent) {
		boolean isShown = true;

		// key 为空不曝光
		if (TextUtils.isEmpty(key)) {
			// An empty or null key counts as already shown, so it is never sent.
			isShown = true;
		} else {
			if (null == shownKeys) {
				// 延迟初始化
				shownKeys = new HashSet<String>();
			}
			// key 不为空，看是否曝光过
			isShown = shownKeys.contains(key);
		}

		if (isShown) {
			// 曝光过，不处理
		} else {
			// 没有曝光过，直接曝光
			TrackingHelper.sendClickMta(context, key, extraInfos, agent);
			// 只有key不为空时才记录
			if (!TextUtils.isEmpty(key)) {
				// 记下曝光过的key
				if (null != shownKeys) {
					shownKeys.add(key);
				}
			}
		}
	}

}
