/*
 * An Executor that posts each task to the Handler held by a HandlerHolder. Tasks run later, in
 * post order, on that Handler's thread, not on the calling thread.
 */
package app.executor;

import threading.HandlerHolder;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final HandlerHolder holder;

    public HandlerExecutor(HandlerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void execute(Runnable runnable) {
        holder.handler.post(runnable);
    }
}
