// Stand-in for the Comscore analytics SDK (see Analytics): the publisher configurations, by publisher id.
package com.comscore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Configuration {
    private final Map<String, PublisherConfiguration> publishers = new LinkedHashMap<>();

    public synchronized void addClient(ClientConfiguration client) {
        // Non-publisher clients, such as partner configurations, are silently dropped in this
        // stub.
        if (client instanceof PublisherConfiguration) {
            PublisherConfiguration publisher = (PublisherConfiguration) client;
            publishers.put(publisher.getPublisherId(), publisher);
        }
    }

    public synchronized PublisherConfiguration getPublisherConfiguration(String publisherId) {
        return publishers.get(publisherId);
    }
}
