package com.weltetia.jdsdk.network.toolbox;

/**
 * A failed request: the cause and the response as far as it came (its body may be null).
 */
public class HttpError {

    private final Exception exception;
    private final HttpResponse httpResponse;

    HttpError(Exception exception, HttpResponse httpResponse) {
        this.exception = exception;
        this.httpResponse = httpResponse;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    @Override
    public String toString() {
        return "HttpError: " + exception;
    }
}
