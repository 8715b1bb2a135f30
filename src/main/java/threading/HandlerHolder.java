/*
 * Carries a Handler so it can be passed to HandlerExecutor, as TopicsClient does with a
 * main-looper Handler.
 */
package threading;

import android.os.Handler;

public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
