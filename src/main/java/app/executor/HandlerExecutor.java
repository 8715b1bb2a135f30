package app.executor;

import threading.HandlerHolder;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final HandlerHolder holder;

    public HandlerExecutor(HandlerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void execute(Runnable runnable) {
        ((Handler) holder.handler).post(runnable);
    }
}
