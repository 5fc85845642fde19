/*
 * Models a server group of feed items with a usage type and a list of render hints.
 * getPageboxHints picks the first hint whose type is one of ten pagebox layouts. samePage compares
 * two groups by that hint's pageIndex. The item list starts empty and is changed in place by
 * addItems and clearItems, while getItems hands out the same list.
 */
package flipboard.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseModel;
import unnamed.CommonUtils;
import unnamed.Strings;

public class SidebarGroup extends BaseModel {

	public static final String USAGE_TYPE_DISCO_REC = "discovery_module";
	public static final String USAGE_TYPE_RECOMMENDED_PROFILES = "recommended_profiles";
	public static final String USAGE_TYPE_RECOMMENDED_TOPICS = "recommended_topics";
	public static final String USAGE_TYPE_RECOMMENDED_MAGAZINES = "recommended_topic_magazines";
	private static final String USAGE_TYPE_MAGAZINE = "magazines";

	public static class RenderHints extends BaseModel {

		/**
		 * These four are a subset of the pagebox types below; carousel, grid, list, expandable and
		 * the two recommended types are not in it.
		 */
		public static final List<String> EDU_MODULES = CommonUtils.listOf(
				"pageboxAddService", "pageboxCreateAccount", "pageboxFindFriends", "pageboxCompleteProfile"
		);
		public int pageIndex;
		public String type;
		public String style;
		public boolean showImages;
		public String backgroundColor;
		public String titleColor;
		public String textColor;
		public String dividerColor;
		public Image logoImage;
		public Image backgroundImage;

		public static final String PAGEBOX_ADD_SERVICE = "pageboxAddService";
		public static final String PAGEBOX_CAROUSEL = "pageboxCarousel";
		public static final String PAGEBOX_COMPLETE_PROFILE = "pageboxCompleteProfile";
		public static final String PAGEBOX_CREATE_ACCOUNT = "pageboxCreateAccount";
		public static final String PAGEBOX_EXPANDABLE = "pageboxExpandable";
		public static final String PAGEBOX_FIND_FRIENDS = "pageboxFindFriends";
		public static final String PAGEBOX_GRID = "pageboxGrid";
		public static final String PAGEBOX_LIST = "pageboxList";
		public static final String PAGEBOX_SUGGESTED_FOLLOW_MAGAZINES = "recommendedMagazines";
		public static final String PAGEBOX_SUGGESTED_FOLLOW_MAG_MAKERS = "recommendedMagmakers";

		public static final String TYPE_TABS = "tabs";
	}

	public String groupId;
	public String title;
	public String description;
	public String usageType;
	/**
	 * Starts as an empty list, so addItems and clearItems work on a new object without a null
	 * check.
	 */
	public List<FeedItem> items = new ArrayList<>(10);
	public List<RenderHints> renderHints;
	public String impressionValue;
	public List<Metric> metrics;
	public boolean showInline;

	public static String getPageboxNavFrom(String navFrom) {
		// Passes the "pagebox_" prefix and navFrom to Strings.concat to build the nav-from value
		// for pagebox items.
		return Strings.concat("pagebox_", navFrom);
	}

	/** the items that are associated with this sidebar item */
	public List<FeedItem> getItems() {
		// Returns the live list rather than a copy, so a caller's changes show up in this group.
		return items;
	}

	public void addItems(List<FeedItem> items) {
		this.items.addAll(items);
	}

	public void clearItems() {
		items.clear();
	}

	public boolean hasItems() {
		// Checks for null as well, since items is a public field that can be replaced.
		return items != null && !items.isEmpty();
	}

	public void setImpressionValue(String impressionValue) {
		this.impressionValue = impressionValue;
	}

	public boolean isMagazineUsageType() {
		return USAGE_TYPE_MAGAZINE.equals(usageType);
	}

	public RenderHints getPageboxHints() {
		if (renderHints == null) {
			return null;
		}
		// Returns the first match in list order. Hints of other types, such as TYPE_TABS, and
		// hints with a null type are skipped. The result is null when nothing matches.
		for (RenderHints renderHint : renderHints) {
			if (renderHint.type != null) {
				switch (renderHint.type) {
					case RenderHints.PAGEBOX_FIND_FRIENDS:
					case RenderHints.PAGEBOX_CREATE_ACCOUNT:
					case RenderHints.PAGEBOX_ADD_SERVICE:
					case RenderHints.PAGEBOX_COMPLETE_PROFILE:
					case RenderHints.PAGEBOX_EXPANDABLE:
					case RenderHints.PAGEBOX_SUGGESTED_FOLLOW_MAGAZINES:
					case RenderHints.PAGEBOX_CAROUSEL:
					case RenderHints.PAGEBOX_SUGGESTED_FOLLOW_MAG_MAKERS:
					case RenderHints.PAGEBOX_GRID:
					case RenderHints.PAGEBOX_LIST:
						return renderHint;
				}
			}
		}
		return null;
	}

	public boolean samePage(SidebarGroup anotherGroup) {
		if (anotherGroup == null) {
			return false;
		} else if (getPageboxHints() == null || anotherGroup.getPageboxHints() == null) {
			// Reached when at least one side has no pagebox hint: if both lack one the result is
			// true, and if only one lacks one it is false.
			return getPageboxHints() == anotherGroup.getPageboxHints();
		} else {
			// For example, pageIndex 2 on both sides gives true, while 2 and 3 give false. Each
			// getPageboxHints call scans the hint list again.
			return getPageboxHints().pageIndex == anotherGroup.getPageboxHints().pageIndex;
		}
	}
}
