/*
 * Base interactor for order screens. It owns a state object that the subclass creates and that can
 * be rebuilt on demand, sends tracking events, issues order-center HTTP requests and posts events
 * on the EventBus shared by JumpUtils. request builds an HttpSetting for a function id and queues
 * it either on the hosting activity's pool or on the global async pool.
 */
package order.presenter;

import app.order.util.TrackingHelper;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

@SuppressWarnings( "rawtypes")
public abstract class OrderInteractor<S extends BaseState> extends BaseInteractor{

	private Context context;
	public S state;

	public OrderInteractor(Context context) {
		this.context = context;
		// createState runs from the base constructor, before subclass fields are initialized, so
		// it must not rely on them. getState retries it if it returned null and throws if it is
		// still null.
		this.state = createState(); //构造state实体
	}

	protected abstract S createState();

	public void cancleIO() {
	}

	public void clearState(int clearType) {

	}

	public S getState(){
		if (state == null) {
			state = createState();
		}

		if (state == null) {
			throw new NullPointerException("state is null ! you should create a state enty.");
		}
		return state;
	}

	/**
	 * 自定义曝光方式调用
	 */
	public void dispatch(String vId, String extraInfos, String agent) {
		TrackingHelper.sendClickMta(context, vId, extraInfos, agent);
	}

	/**
	 * 订单中心http请求方法
	 * @param fucntionId	方法ID
	 * @param isNotifyUser	是否提示用户
	 * @param isShowLoadingProgress  是否显示加载效果
	 * @param isFastJsonParser 是否使用fastjson
	 * @param listener		返回结果监听
	 */
	public void request(String fucntionId, boolean isNotifyUser, boolean isShowLoadingProgress, boolean isFastJsonParser, HttpGroup.OnCommonListener listener){
		// An empty function id sends nothing and never calls the listener.
		if (android.text.TextUtils.isEmpty(fucntionId)){
			return;
		}
		HttpSetting setting = new HttpSetting();

		// 是否使用fastjson
		if (isFastJsonParser) {
			setting.setUseFastJsonParser(true);
		}

		setting.setHost(CartHelper.getOrderCenterHost());
		setting.setFunctionId(fucntionId);
		setting.setNotifyUser(isNotifyUser);
		setting.setOnTouchEvent(true);
		setting.setEffect(isShowLoadingProgress ? 1 : 0);
		setting.putJsonParam("plugin_version",
				AuraBundleConfig.getInstance().getBundleVersionCode("com.weltetia.global.bundles.ordercenter"));
		setting.setListener(listener);
		// With a loading indicator the request goes on the activity's own pool, which requires the
		// context to be a BaseActivity or the cast throws. Otherwise it goes on the global pool.
		if(context != null && isShowLoadingProgress){
			((BaseActivity)context).getHttpGroupaAsynPool().add(setting);
		}else{
			HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
		}
	} 

	/**
	 * 发送事件
	 * @param baseEvent
	 */
	public void postEvent(BaseEvent baseEvent) {
		JumpUtils.getEventBus().post(baseEvent);
	}

}
