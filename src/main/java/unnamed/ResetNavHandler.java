/*
 * Handler that resets page navigation on message code 1 and ignores other codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 重置上一页、下一页状态消息
 * 
 */
public final class ResetNavHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            PageManager.resetPageNavigation();
        }
    }
}
