/*
 * Continuation used to resume TopicsClient.getTopicsImpl. It stores the value delivered on
 * resumption and calls getTopicsImpl again with itself.
 */
package app.topics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopicsContinuation extends ContinuationImpl {
    public Object result;
    public int state;

    public final TopicsClient owner;
    public TopicsClient source;

    public TopicsContinuation(TopicsClient topicsClient, Continuation continuation) {
        super(continuation);
        this.owner = topicsClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets the top bit of state and leaves the lower bits unchanged.
        state |= Integer.MIN_VALUE;
        return TopicsClient.getTopicsImpl(owner, null, this);
    }
}
