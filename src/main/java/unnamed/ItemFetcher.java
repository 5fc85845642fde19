/*
 * Contract for fetching a list of items by type with two flags, with a shared default
 * implementation in DEFAULT.
 */
package unnamed;

import java.util.List;

public interface ItemFetcher {
  ItemFetcherDefault DEFAULT = new ItemFetcherDefault();

  List<FetchedItem> fetch(String type, boolean firstFlag, boolean secondFlag) throws ItemFetchErrors.FetchException;
}
