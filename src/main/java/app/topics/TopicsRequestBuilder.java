/*
 * TopicsClient subclass whose mode selects how the platform GetTopicsRequest is built.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

import kotlin.jvm.internal.Intrinsics;

public final class TopicsRequestBuilder extends TopicsClient {
    public final int mode;

    public TopicsRequestBuilder(TopicsManager topicsManager, int mode) {
        super(topicsManager);
        this.mode = mode;
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequest topicsRequest) {
        switch (mode) {
            case 1:
                // In mode 1 a null request throws. Only the record-observation flag is copied into
                // the platform request.
                Intrinsics.checkNotNullParameter(topicsRequest, "request");
                return new GetTopicsRequest.Builder()
                        .setShouldRecordObservation(topicsRequest.shouldRecordObservation)
                        .build();
            default:
                // Any other mode keeps the request built by TopicsClient.
                return super.buildRequest(topicsRequest);
        }
    }
}
