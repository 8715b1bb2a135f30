package compat;

import android.adservices.topics.GetTopicsRequest;

public abstract class ApiCompat {

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder toTopicsRequestBuilder(Object builder) {
        return (GetTopicsRequest.Builder) builder;
    }
}
