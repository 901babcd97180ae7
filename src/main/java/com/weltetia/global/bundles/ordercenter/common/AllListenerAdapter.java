/*
 * Supplies empty onStart and onProgress handlers for HttpGroup.OnAllListener, so subclasses need
 * not write them.
 */
package com.weltetia.global.bundles.ordercenter.common;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public abstract class AllListenerAdapter implements HttpGroup.OnAllListener {

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress, int totalSize) {
	}

}
