/*
 * Immutable value holding a taxonomy version, a model version and a topic code. equals and
 * hashCode both use all three fields, so equal objects hash equally.
 */
package app.topics;

public final class TopicInfo {
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public TopicInfo(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof TopicInfo)) return false;
        else if (taxonomyVersion != ((TopicInfo) other).taxonomyVersion) return false;
        else if (modelVersion != ((TopicInfo) other).modelVersion) return false;
        else return topicCode == ((TopicInfo) other).topicCode;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, then the parts are
        // combined with factor 31. For versions 1 and 2 with code 3, the result is (1*31+2)*31+3 =
        // 1026.
        return ((int) (taxonomyVersion ^ taxonomyVersion >>> 32)
                * 31 + (int) (modelVersion ^ modelVersion >>> 32)) * 31 + topicCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TaxonomyVersion=").append(taxonomyVersion)
                .append(", ModelVersion=").append(modelVersion).append(", TopicCode=");
        // For those values the text is "Topic { TaxonomyVersion=1, ModelVersion=2, TopicCode=3 }".
        return "Topic { " + sb.append(topicCode).append(" }");
    }
}
