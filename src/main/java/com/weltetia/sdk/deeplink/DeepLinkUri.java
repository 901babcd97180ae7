/*
 * Composes a deep link string: the builder's setters store the scheme and the host and return the
 * builder for chaining, and toString joins the two parts.
 */
package com.weltetia.sdk.deeplink;

/**
 * A deep link of the app: {@code <scheme>://<host>}.
 */
public class DeepLinkUri {

    public static class Builder {
        private String scheme;
        private String host;

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        @Override
        public String toString() {
            return scheme + "://" + host;
        }
    }
}
