/*
 * Requests extra order info through ExtOrderInfoInteractor and shows a non-null result on the
 * attached ExtInfoView once runAfterDismiss runs the callback. A reload also starts when an
 * OrderEntry event with order id "Refresh_ext_Order_Info" arrives while isShow is set.
 * createNullObject supplies a NoOpExtInfoView as this presenter's null view.
 */
package com.weltetia.global.bundles.ordercenter.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.ordercenter.orderlist.model.OrderEntry;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.ExtOrderInfo;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.ExtInfoView;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.NoOpExtInfoView;
import com.weltetia.global.bundles.ordercenter.network.interactor.ExtOrderInfoInteractor;
import com.weltetia.global.bundles.ordercenter.network.interactor.ExtOrderInfoInteractor.ExtOrderInfoCallback;

public class ExtOrderInfoPresenter extends BasePresenter<ExtInfoView>{

	private ExtOrderInfoInteractor infoLoader;
	
	public ExtOrderInfoPresenter(){
		infoLoader = new ExtOrderInfoInteractor();
	}
	
	public void loadExtOrderInfo() {
		infoLoader.requestExtOrderInfo(new ExtOrderInfoCallback() {
			
			@Override
			public void onExtOrderInfo(final ExtOrderInfo extOrderInfo) {
				// A null result is dropped with no UI call.
				if(extOrderInfo == null){
					return;
				}
				getUI().runAfterDismiss(new Runnable(){
					
					@Override
					public void run() {
						// getUI() is read again inside the runnable, so the view attached at the
						// time it runs receives the info.
						getUI().showExtOrderInfo(extOrderInfo);
					}
				});
			}
		});
	}
	
	@Override
	protected IBaseUI createNullObject() {
		return new NoOpExtInfoView();
	}

	
	protected void onAttach(IBaseUI ui) {
		ExtInfoView extInfoViewUI = (ExtInfoView) ui;
		onViewAttached();
	}

	
	protected void onDetach(IBaseUI ui) {
		ExtInfoView extInfoViewUI = (ExtInfoView) ui;
		onViewDetached();
	}

	
	protected void onViewAttached() {
	}

	
	protected void onViewDetached() {

	}

	
	public void onEvent(BaseEvent event) {

	}

	
	public void onEventMainThread(BaseEvent event) {

	}
	
	public void onEventMainThread(OrderEntry event) {
		// Events are ignored while isShow is false, so no request starts then.
		if(!super.isShow){
			return;
		}
		String orderId = event.getOrderId();
		if("Refresh_ext_Order_Info".equals(orderId)){
			loadExtOrderInfo();
		}
	}

	
	protected void onSuspend() {
	}
}
