/*
 * Links the end of a coroutine Job to a CallbackToFutureAdapter completer, so the future reflects
 * how the job finished.
 */
package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Completion handler of a job. Mode 1 hands a finished Deferred on to the completer: its value,
 * its cancellation or its failure.
 */
public final class CompletionCallback implements Function1<Throwable, Unit> {
    public final int mode;
    public final Completer completer;
    public final Job job;

    public CompletionCallback(int mode, Completer completer, Job job) {
        this.mode = mode;
        this.completer = completer;
        this.job = job;
    }

    @Override
    public Unit invoke(Throwable cause) {
        // Only mode 1 acts; any other mode returns Unit and leaves the completer as it was.
        switch (mode) {
            case 1:
                // A null cause means the job finished normally, so getCompleted can read its
                // value; job must then be a Deferred or the cast throws.
                if (cause == null) {
                    completer.set(((Deferred) job).getCompleted());
                } else if (cause instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(cause);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
