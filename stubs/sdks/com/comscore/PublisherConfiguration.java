// Stand-in for the Comscore analytics SDK (see Analytics): a publisher's configuration and its builder.
package com.comscore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherConfiguration extends ClientConfiguration {
    private final String publisherId;

    private PublisherConfiguration(Builder builder) {
        super(builder.persistentLabels);
        publisherId = builder.publisherId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public static final class Builder {
        private String publisherId;
        private final Map<String, String> persistentLabels = new LinkedHashMap<>();

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            persistentLabels.putAll(labels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
