/*
 * Models a feed section's metadata as the server sends it in JSON, covering identity, magazine
 * settings, author details, several images and ad hints. Apart from getImage, the class is plain
 * public fields with a few non-zero defaults.
 */
package flipboard.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FeedSection {
	public String service;
	public String flipboard;
	public String userid;
	public String remoteid;
	public String sourceURL;         // URL to a page describing the section
	public String feedType;
	public String type;
	public String socialId;
	public String title;

	/**
	 * The JSON key "private" is a Java keyword, so it is mapped onto _private.
	 */
	@SerializedName("private")
	public boolean _private;

	public String description;
	public int itemCount;
	public String inviteMessage;
	public String magazineTarget;
	public String magazineVisibility;
	public String magazineFederatedName;
	public String joinTarget;
	public boolean magazineBellNotificationsEnabled;
	public boolean magazineContributorsCanInviteOthers;
	public boolean isMember;
	/**
	 * These stay true when the JSON leaves the keys out, because Gson builds the object through
	 * its no-argument constructor, which runs the initializers.
	 */
	public boolean canAddToFlipboard = true;
	public boolean canShare = true;
    public Note reason;
    public Note reasonSimple;
	public Image image;
	public String contentService;

	public Image tileImage;

	/**
	 * Reads only the image field; tileImage is never consulted, and null comes back when image is
	 * null.
	 */
	public String getImage() {
		if (image != null) {
			return image.getImage();
		}
		return null;
	}

	public String authorURL;
	public Image authorImage;
	public Author author;
	public String authorDescription;
	public String authorDisplayName;
	public String authorUsername;
	public String verifiedType;

	public Image brick;
	
	/**
	 * Keeps -1 when the server sends no rank.
	 */
	public int proximityRank = -1;
	
	public boolean isBlockingAuthor;

	public boolean videoIcon;

	public boolean enumerated;
	public boolean dynamicFeed;
	public int followers;
	public String partnerId;
	
	public Image mastheadLogoLight;
	public Image mastheadLogoDark;
	public Image mastheadAvatarImageLight;
	public List<TopicInfo> subsections;
	public String boardId;
	public Author sponsoredAuthor;
	public String noContentDisplayStyle;
	public AdHints adhints;

	public String campaignTarget;

}
