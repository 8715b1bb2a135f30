/*
 * Robolectric tests for the topics client, the bridge from a Deferred to a future, and the handler
 * executor. TopicsManager is replaced by the PlatformTopics shadow, which records the request and
 * answers with two fixed topics, or with a set error, through the executor it is given. That
 * executor posts to the main looper, so the tests idle the looper before checking what arrived.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.OutcomeReceiver;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.ads.ConsentUpdateHandler;
import app.executor.HandlerExecutor;
import app.topics.TopicInfo;
import app.topics.Topics;
import app.topics.TopicsClient;
import app.topics.TopicsRequest;
import app.topics.TopicsRequestBuilder;
import threading.HandlerHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibraryTest.PlatformTopics.class)
public class LibraryTest {

    /** The platform's topics service: answers through the executor it is given. */
    @Implements(TopicsManager.class)
    public static class PlatformTopics {
        /**
         * Static, so the test can read what the last call sent.
         */
        static GetTopicsRequest request;
        /**
         * When non-null, the next answer is this error instead of the topics; it is static and
         * outlives a test, so each topics test sets it first.
         */
        static Exception error;

        @Implementation
        protected void getTopics(GetTopicsRequest request, Executor executor, OutcomeReceiver<GetTopicsResponse, Exception> receiver) {
            PlatformTopics.request = request;
            executor.execute(() -> {
                if (error != null) {
                    receiver.onError(error);
                } else {
                    receiver.onResult(new GetTopicsResponse.Builder(Arrays.asList(new Topic(1, 2, 10), new Topic(1, 2, 20))).build());
                }
            });
        }
    }

    /**
     * Stands in for the caller's continuation and stores whatever it is resumed with, a value or a
     * failure, for the assertions.
     */
    static final class Outcome implements Continuation<Object> {
        Object result;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    /**
     * Returns what getTopicsImpl returned, after idling the main looper so the posted answer has
     * run and reached outcome.
     */
    private static Object getTopics(TopicsRequest request, Outcome outcome) {
        Context context = RuntimeEnvironment.getApplication();
        Object suspended = TopicsClient.getTopicsImpl(new TopicsClient(new TopicsManager(context)), request, outcome);
        shadowOf(Looper.getMainLooper()).idle();
        return suspended;
    }

    @Test
    public void getTopicsSuspendsThenReturnsThePlatformTopicsOrItsError() {
        PlatformTopics.error = null;
        Outcome outcome = new Outcome();
        // The first pass must suspend rather than answer at once, since the answer is posted.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), getTopics(new TopicsRequest("sdk", false), outcome));
        assertEquals("sdk", PlatformTopics.request.getAdsSdkName());
        // The platform answers 10 then 20 and the expected list is 20 then 10, so this holds only
        // because Topics equality ignores order.
        assertEquals(new Topics(Arrays.asList(new TopicInfo(1, 2, 20), new TopicInfo(1, 2, 10))), outcome.result);

        // The same Outcome is reused, and its result is replaced by the failure.
        PlatformTopics.error = new IllegalStateException("no topics");
        getTopics(new TopicsRequest("sdk", false), outcome);
        // The failure is not thrown from getTopics but delivered as a Kotlin failure result, so it
        // is thrown here to check its type and message.
        Exception thrown = assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(outcome.result));
        assertEquals("no topics", thrown.getMessage());
    }

    @Test
    public void requestBuilderModesAndTopicEquality() {
        TopicsManager manager = new TopicsManager(RuntimeEnvironment.getApplication());
        TopicsRequest request = new TopicsRequest("sdk", true);
        // Mode 1 of TopicsRequestBuilder must carry shouldRecordObservation through, and mode 0
        // the SDK name.
        assertTrue(new TopicsRequestBuilder(manager, 1).buildRequest(request).shouldRecordObservation());
        assertEquals("sdk", new TopicsRequestBuilder(manager, 0).buildRequest(request).getAdsSdkName());
        // TopicInfo equality compares the model version as well as the topic id.
        assertNotEquals(new TopicInfo(1, 2, 10), new TopicInfo(1, 3, 10));
        assertNotEquals(new Topics(Arrays.asList(new TopicInfo(1, 2, 10))), new Topics(Arrays.asList(new TopicInfo(1, 2, 20))));
        Topics both = new Topics(Arrays.asList(new TopicInfo(1, 2, 10), new TopicInfo(1, 2, 20)));
        // A set lookup with the order reversed succeeds, so the hash of Topics must also ignore
        // order.
        assertTrue(new HashSet<>(Arrays.asList(both)).contains(new Topics(Arrays.asList(new TopicInfo(1, 2, 20), new TopicInfo(1, 2, 10)))));
        // toString prints the topic id under the label TopicCode.
        assertEquals("Topic { TaxonomyVersion=1, ModelVersion=2, TopicCode=10 }", new TopicInfo(1, 2, 10).toString());
    }

    @Test
    public void deferredCompletesTheFutureWithItsValueFailureOrCancellation() throws Exception {
        CompletableDeferred<Object> value = CompletableDeferredKt.CompletableDeferred(null);
        ListenableFuture<Object> future = CallbackToFutureAdapter.getFuture(new ConsentUpdateHandler(value));
        // The value is set before get, so the test does not wait on the future.
        value.complete("done");
        assertEquals("done", future.get());

        CompletableDeferred<Object> failed = CompletableDeferredKt.CompletableDeferred(null);
        future = CallbackToFutureAdapter.getFuture(new ConsentUpdateHandler(failed));
        failed.completeExceptionally(new IllegalStateException("failed"));
        // A failed Deferred surfaces as an ExecutionException whose cause carries the original
        // message.
        ExecutionException error = assertThrows(ExecutionException.class, future::get);
        assertEquals("failed", error.getCause().getMessage());

        CompletableDeferred<Object> cancelled = CompletableDeferredKt.CompletableDeferred(null);
        future = CallbackToFutureAdapter.getFuture(new ConsentUpdateHandler(cancelled));
        // Cancelling the Deferred must cancel the future, not fail it.
        cancelled.cancel(null);
        assertTrue(future.isCancelled());
    }

    @Test
    public void handlerExecutorRunsTasksOnItsLooper() {
        List<Looper> ran = new java.util.ArrayList<>();
        new HandlerExecutor(new HandlerHolder(new Handler(Looper.getMainLooper()))).execute(() -> ran.add(Looper.myLooper()));
        // execute only posts, so nothing has run until the looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The task ran exactly once, on the main looper.
        assertEquals(Arrays.asList(Looper.getMainLooper()), ran);
    }
}
