/*
 * Holds the server's rendering hints for one feed item: a subtitle, a header image and a preferred
 * layout style, whose known values are the string constants below.
 */
package flipboard.model;

import unnamed.BaseModel;

public class FeedItemRenderHints extends BaseModel {
	
	public String subtitle;
	public String preferredLayoutStyle;
	public Image headerImage;
	
	public static final String PREFERRED_LAYOUT_STYLE_FOUR_UP_GRID = "fourUpGrid";
	public static final String PREFERRED_LAYOUT_STYLE_CAROUSEL = "carousel";
	public static final String PREFFERED_LAYOUT_STYLE_EQUAL_STACK = "equalStack";
	public static final String PREFFERED_LAYOUT_STYLE_DISCO_MOD = "discoveryModule";
	public static final String PREFERRED_LAYOUT_STYLE_THREE_UP_COVER = "threeUpCover";
}
