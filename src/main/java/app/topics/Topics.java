/*
 * Wraps a non-null list of topics. Equality ignores order: it checks that the sizes match and that
 * the distinct elements are the same, and hashCode uses the same set.
 */
package app.topics;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Topics {
    public final List topics;

    public Topics(List topics) {
        // A null list throws at once.
        Intrinsics.checkNotNullParameter(topics, "topics");
        this.topics = topics;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Topics)) {
            return false;
        } else if (topics.size() != ((Topics) other).topics.size()) {
            return false;
        } else {
            HashSet topicSet1 = new HashSet(topics);
            HashSet topicSet2 = new HashSet(((Topics) other).topics);
            return topicSet1.equals(topicSet2);
        }
    }

    @Override
    public final int hashCode() {
        // Hashing the set keeps equal objects on equal hashes whatever the list order.
        return new HashSet(topics).hashCode();
    }

    @Override
    public final String toString() {
        return "Topics=" + topics;
    }
}
