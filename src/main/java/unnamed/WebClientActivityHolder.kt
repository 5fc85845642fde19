/*
 * Holds a reference to one detail activity and nothing else.
 */
package unnamed

import flipboard.activities.DetailActivity

public class WebClientActivityHolder(public val activity: DetailActivity)
