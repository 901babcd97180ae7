// Stand-in for the app's share panel (the social share SDKs): a plain dialog listing the share
// channels of the ShareInfo; a tap on a channel is reported to the listener. Nothing is shared.
package com.weltetia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public interface OnChannelItemClickListener {
        void onChannelClick(String channel);
    }

    public static void panel(Activity activity, ShareInfo shareInfo, final OnChannelItemClickListener listener) {
        if (activity == null || shareInfo == null || TextUtils.isEmpty(shareInfo.getChannels())) {
            return;
        }
        final String[] channels = shareInfo.getChannels().split(",");
        new AlertDialog.Builder(activity)
                .setItems(channels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onChannelClick(channels[which]);
                        }
                    }
                })
                .show();
    }
}
