/*
 * A drawer item listing configured services. Only services that ServiceRegistry accepts are
 * exposed as children, and it reports item type 6.
 */
package flipboard.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceRegistry;

public class ConfigServices extends ContentDrawerListItemBase {

    public List<ConfigService> services;

    @Override
    public List<ContentDrawerListItem> getChildren() {
        // Children are built once and cached in the transient field, so later changes to services
        // are not seen.
        if (children != null) {
            return children;
        }
        children = new ArrayList<>();

        // A null services list caches an empty children list, so the item still counts as a
        // folder.
        if (services == null) {
            // No service data: children stays empty.
            return children;
        }

        // This local list shadows the field, and only compatible services are copied into it.
        List<ContentDrawerListItem> services = new ArrayList<>();
        for (ConfigService service : this.services) {
            if (ServiceRegistry.isCompatible(service)) {
                services.add(service);
            }
        }
        children = services;
        return children;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
