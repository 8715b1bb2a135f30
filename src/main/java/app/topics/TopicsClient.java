/*
 * Wraps the platform Topics API as a Kotlin suspending call written by hand as a two-state
 * machine. getTopicsImpl builds the request with buildRequest and hands it to TopicsManager with
 * an executor bound to the main looper, then returns the suspension marker. When the platform
 * answers, the OutcomeReceiver resumes the same TopicsContinuation, and the second pass turns each
 * platform Topic into a TopicInfo inside a Topics value.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.os.Handler;
import android.os.Looper;
import android.os.OutcomeReceiver;

import java.util.ArrayList;
import java.util.List;

import app.executor.HandlerExecutor;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import threading.HandlerHolder;

/**
 * Asks the platform TopicsManager for the ad topics. Its answers arrive on the main looper.
 */
public class TopicsClient {
    public final TopicsManager topicsManager;

    public TopicsClient(TopicsManager topicsManager) {
        this.topicsManager = topicsManager;
    }

    /**
     * Copies the SDK name into a platform GetTopicsRequest.
     */
    public GetTopicsRequest buildRequest(TopicsRequest topicsRequest) {
        return new GetTopicsRequest.Builder()
                .setAdsSdkName(topicsRequest.adsSdkName)
                .build();
    }

    /**
     * The suspending getTopics. State 0 sends the request and suspends; TopicsContinuation
     * resumes it in state 1 with the platform's response, or with its error, which is thrown.
     */
    public static Object getTopicsImpl(TopicsClient client, TopicsRequest request, Continuation continuation) {
        final TopicsContinuation call;
        // The sign bit marks a continuation that is already resuming this call, so it is cleared
        // to leave state as the saved label; any other continuation, including the caller's own,
        // is wrapped in a new TopicsContinuation.
        if (continuation instanceof TopicsContinuation && (((TopicsContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            call = (TopicsContinuation) continuation;
            call.state -= Integer.MIN_VALUE;
        } else {
            call = new TopicsContinuation(client, continuation);
        }

        switch (call.state) {
            case 0:
                call.source = client;
                // state is moved on before the request is sent, so the resume always lands in the
                // result branch.
                call.state = 1;
                // A new Handler and executor are made for each call, and the answer runs on the
                // main thread whatever thread made the call.
                client.topicsManager.getTopics(client.buildRequest(request),
                        new HandlerExecutor(new HandlerHolder(new Handler(Looper.getMainLooper()))),
                        new OutcomeReceiver<GetTopicsResponse, Exception>() {
                            @Override
                            public void onResult(GetTopicsResponse response) {
                                call.resumeWith(response);
                            }

                            @Override
                            public void onError(Exception error) {
                                // The error is wrapped as a Kotlin failure result so the second
                                // pass can throw it again.
                                call.resumeWith(ResultKt.createFailure(error));
                            }
                        });
                // Tells the coroutine machinery that the result will come later through the
                // continuation.
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();

            default:
                // Throws the platform's exception if the resume carried one, so only a success
                // reaches the cast below.
                ResultKt.throwOnFailure(call.result);
                List topics = new ArrayList();
                // The taxonomy version, model version and topic id of each Topic become one
                // TopicInfo, kept in the platform's order.
                for (Topic topic : ((GetTopicsResponse) call.result).getTopics()) {
                    topics.add(new TopicInfo(topic.getTaxonomyVersion(), topic.getModelVersion(), topic.getTopicId()));
                }
                return new Topics(topics);
        }
    }
}
