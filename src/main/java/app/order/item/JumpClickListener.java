/*
 * Click handler that reads its JumpHandler's fields at click time, so rebinding the handler
 * changes what an attached listener does. Each click reports stats first, then acts on jumpType: 0
 * opens the url in a web activity, 1 calls the callback with "send_event" when one is set, 2 opens
 * the url as a uri, 3 dials targetId; other types only log.
 */
package app.order.item;

import android.view.View;

import a.a.a.a.text.JsonUtils;
import order.navigation.JumpUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.sdk.log.Log;

public class JumpClickListener implements View.OnClickListener {
    final JumpHandler holder;

    public JumpClickListener(JumpHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.sendStats(holder.view.getContext());
        if (this.holder.jumpType == 0) {
            DeepLinkMHelper.startWebActivity(holder.view.getContext(), this.holder.url);
        } else if (2 == holder.jumpType) {
            JumpUtils.openUri(holder.view.getContext(), this.holder.url);
        } else if (3 == holder.jumpType) {
            JumpUtils.dialPhone(holder.view.getContext(), this.holder.targetId);
        } else if (1 == holder.jumpType) {
            if (this.holder.callback != null) {
                this.holder.callback.run("send_event");
            }
        }
        // 跳转类型
        Log.d("JumpHolder", JsonUtils.startBuilder("jump url = ").append(this.holder.url).toString());
        Log.d("JumpHolder", "jump type = " + (holder.jumpType));
    }
}
