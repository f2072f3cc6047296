package com.ChapterVitamin.nomination.networks.api;

/**
 * What went wrong with a server call: the server's error text (for example INVALID_SESSION),
 * an HTTP status, or the connection failure.
 */
public class ErrorModel {
    private final String errorDescription;

    public ErrorModel(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
