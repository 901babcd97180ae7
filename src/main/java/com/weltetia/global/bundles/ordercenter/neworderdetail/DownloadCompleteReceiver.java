/*
 * Handles the system download-complete broadcast for the invoice download that
 * NewOrderDetailPresenter2 starts, and checks it against the presenter's stored downloadId. On a
 * match it clears that id and the presenter's receiver reference, then unregisters itself. It then
 * asks the presenter's DownloadManager for the local path of the finished file and tells the user
 * where the file is.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

import order.navigation.JumpUtils;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final NewOrderDetailPresenter2 presenter;

    DownloadCompleteReceiver(NewOrderDetailPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断是否下载完成的广播
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取下载的文件id
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads are ignored and the receiver stays registered. So is
            // any broadcast that arrives after downloadId was reset to -1.
            if (id != presenter.downloadId) {
                return;
            }
            presenter.downloadId = -1;
            BroadcastReceiver receiver = presenter.downloadReceiver;
            presenter.downloadReceiver = null;
            // Unregistering goes through the application context, the same context the presenter
            // used to register. It happens before the query, so a failed query still leaves no
            // receiver behind.
            context.getApplicationContext().unregisterReceiver(receiver);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor c = null;
            try {
                c = presenter.downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.longToast(R.string.dj);
                        return;
                    }
                    // The toast with the saved path appears only while the presenter's page is
                    // visible. An empty path gets a generic toast instead.
                    if (presenter.isShow()) {
                        ToastUtils.longToast(presenter.context, JumpUtils.getStringRes(presenter.context, R.string.dd) + path);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (null != c) {
                    c.close();
                }
            }
        }
    }
}
