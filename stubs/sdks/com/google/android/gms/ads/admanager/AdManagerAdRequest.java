// Stand-in for the Google Ad Manager request (not served): holds the targeting that the app sets.
package com.google.android.gms.ads.admanager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdManagerAdRequest {
    private final Map<String, List<String>> customTargeting;
    private final String publisherProvidedId;
    private final String contentUrl;
    private final List<String> neighboringContentUrls;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = builder.customTargeting;
        publisherProvidedId = builder.publisherProvidedId;
        contentUrl = builder.contentUrl;
        neighboringContentUrls = builder.neighboringContentUrls;
    }

    /**
     * Returns a map of lists here, where the real request returns a Bundle.
     */
    public Map<String, List<String>> getCustomTargeting() { return customTargeting; }

    public String getPublisherProvidedId() { return publisherProvidedId; }

    public String getContentUrl() { return contentUrl; }

    public List<String> getNeighboringContentUrls() { return neighboringContentUrls; }

    public static final class Builder {
        private final Map<String, List<String>> customTargeting = new LinkedHashMap<>();
        private String publisherProvidedId;
        private String contentUrl;
        private List<String> neighboringContentUrls = new ArrayList<>();

        public Builder addCustomTargeting(String key, String value) {
            List<String> values = new ArrayList<>();
            values.add(value);
            customTargeting.put(key, values);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            neighboringContentUrls = new ArrayList<>(urls);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
