/*
 * Immutable set of resources, extending ExpressionFunction. Its constructor collects each distinct
 * Uri from resources, placeholders, thumbnails, icons and overlays into imageUris, in first-seen
 * order, and stores each list as an unmodifiable view. call narrows an existing set into a new
 * instance: it keeps only the resources, thumbnails and icons whose positions the argument
 * selectors pick, empties placeholders and overlays, and carries the other fields over. The new
 * instance recomputes imageUris. EMPTY is a shared instance with an empty name and no entries.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheableUriSet extends ExpressionFunction {
    public static final CacheableUriSet EMPTY;
    public final List<Uri> imageUris;
    public final List<ResourceEntry> resources;
    public final List<ResourceRef> placeholders;
    public final List<ResourceRef> thumbnails;
    public final List<ResourceRef> icons;
    public final List<ResourceRef> overlays;
    public final Image defaultImage;
    public final List<Image> images;
    public final Map<String, String> headers;
    public final List<Extra> extras;

    static {
        // Every list and map argument here is a non-null empty collection, because the constructor
        // passes them to Collections.unmodifiable*, which rejects null. Only defaultImage and
        // images are null.
        CacheableUriSet cacheableUriSet = new CacheableUriSet("", Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_LIST, (Image) null, Collections.EMPTY_LIST, false, Collections.EMPTY_MAP, Collections.EMPTY_LIST);
        EMPTY = cacheableUriSet;
    }

    public CacheableUriSet(String name, List<String> parameterNames, List<ResourceEntry> resources, List<ResourceRef> placeholders, List<ResourceRef> thumbnails, List<ResourceRef> icons, List<ResourceRef> overlays, Image defaultImage, List<Image> images, boolean variadic, Map<String, String> headers, List<Extra> extras) {
        super(parameterNames, name, variadic);
        // Deduplication uses ArrayList.contains, a linear equals scan, so building the list is
        // quadratic in the total number of Uris. Example: resources holding a and b plus
        // thumbnails holding b and c give imageUris a, b, c.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < resources.size(); ++i) {
            Uri uri = resources.get(i).uri;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
        CacheableUriSet.addUris(arrayList, placeholders);
        CacheableUriSet.addUris(arrayList, thumbnails);
        CacheableUriSet.addUris(arrayList, icons);
        CacheableUriSet.addUris(arrayList, overlays);
        this.imageUris = Collections.unmodifiableList(arrayList);
        this.resources = Collections.unmodifiableList(resources);
        this.placeholders = Collections.unmodifiableList(placeholders);
        this.thumbnails = Collections.unmodifiableList(thumbnails);
        this.icons = Collections.unmodifiableList(icons);
        this.overlays = Collections.unmodifiableList(overlays);
        this.defaultImage = defaultImage;
        // images is the only list that may be null, and a null stays null rather than becoming an
        // empty list.
        this.images = images != null ? Collections.unmodifiableList(images) : null;
        this.headers = Collections.unmodifiableMap(headers);
        this.extras = Collections.unmodifiableList(extras);
    }

    /**
     * Appends each ref's Uri to arrayList, in place and in order, unless an equal Uri is already
     * present.
     */
    public static void addUris(ArrayList arrayList, List list) {
        for (int i = 0; i < list.size(); ++i) {
            Uri uri = ((ResourceRef) list.get(i)).uri;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
    }

    /**
     * Returns the items at the positions named by selectors of the given kind, in the items' own
     * order. The break adds a position matched by several selectors only once, and selectors
     * pointing past the end match nothing. Example: items x, y, z with selectors (kind 0, index
     * 2), (1, 0), (0, 0) and index 0 give x, z.
     */
    public static ArrayList filterByIndex(List items, List selected, int index) {
        ArrayList arrayList = new ArrayList(selected.size());
        for (int i = 0; i < items.size(); ++i) {
            Object obj = items.get(i);
            for (int j = 0; j < selected.size(); ++j) {
                IndexedSelector indexedSelector = (IndexedSelector) selected.get(j);
                if (indexedSelector.kind == index && indexedSelector.index == i) {
                    arrayList.add(obj);
                    break;
                }
            }
        }
        return arrayList;
    }

    @Override
    public final Object call(List list) {
        // Selector kind 0 picks resources, kind 1 thumbnails and kind 2 icons. The same selector
        // list is scanned once for each kind.
        ArrayList arrayList = CacheableUriSet.filterByIndex(this.resources, list, 0);
        List<ResourceRef> list2 = Collections.EMPTY_LIST;
        return new CacheableUriSet(this.name, this.parameterNames, arrayList, list2, CacheableUriSet.filterByIndex(this.thumbnails, list, 1), CacheableUriSet.filterByIndex(this.icons, list, 2), list2, this.defaultImage, this.images, this.variadic, this.headers, this.extras);
    }

    public static final class ResourceEntry {
        public final Uri uri;
        public final Image image;
        public final String title;
        public final String subtitle;
        public final String caption;
        public final String altText;

        public ResourceEntry(Uri uri, Image image, String title, String subtitle, String caption, String altText) {
            this.uri = uri;
            this.image = image;
            this.title = title;
            this.subtitle = subtitle;
            this.caption = caption;
            this.altText = altText;
        }
    }

    public static final class ResourceRef {
        public final Uri uri;
        public final Image image;
        public final String label;

        public ResourceRef(Uri uri, Image image, String label) {
            this.uri = uri;
            this.image = image;
            this.label = label;
        }
    }
}
