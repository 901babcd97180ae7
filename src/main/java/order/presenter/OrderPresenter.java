/*
 * Base presenter that builds its interactor through the subclass and stays registered on the
 * shared EventBus while attached to a UI, unregistering on detach.
 */
package order.presenter;

import android.content.Context;

import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import order.navigation.JumpUtils;

public abstract class OrderPresenter<I extends OrderInteractor, UI extends IBaseUI> extends BasePresenter<UI> {

	public Context context;
	public I interactor;

	public OrderPresenter(Context context) {
		this.context = context;
		this.interactor = createInteractor(); //构造interactor实体
	}

	protected abstract I createInteractor();

	@Override
	protected void onSuspend() {

	}

	@Override protected void onAttach(IBaseUI iOrderUI) {
		// The registration check keeps a repeated attach from registering twice.
		if (!JumpUtils.getEventBus().isRegistered(this)) {
			JumpUtils.getEventBus().register(this);
		}
	}

	@Override protected void onDetach(IBaseUI iOrderUI) {
		JumpUtils.getEventBus().unregister(this);
	}
	
}
