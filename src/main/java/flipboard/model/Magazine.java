/*
 * Models a user magazine in three forms: full server data, a copy taken from a FeedSectionLink, or
 * a local placeholder marked by isDummyMagazine.
 */
package flipboard.model;

import unnamed.BaseModel;
import unnamed.MagazineVisibility;

public class Magazine extends BaseModel {
    public static final int MAX_TITLE_CHARS = 140;

    public long magazineDateCreated;
    public String magazineCategory;
    public String magazineTarget;
    public boolean magazineIsDefault;
    public boolean magazineContributorsCanInviteOthers;
    public String title;
    public String description;
    public String remoteid;
    public MagazineVisibility magazineVisibility;
    public Image image;
    public String imageURL;
    public Author author;
    public boolean exchange;
    public String feedType;
    public String service;
    public int defaultMagazineDrawableId;
    public boolean isDummyMagazine;
    
    
    public Magazine() { }
    /**
     * Copies only title, description, remoteid and image; every other field keeps its default.
     */
    public Magazine(FeedSectionLink fItem) {
        this.title = fItem.title;
        this.description = fItem.description;
        this.remoteid = fItem.remoteid;
        this.image = fItem.image;
    }

    /**
     * Builds a placeholder that shows a local drawable in place of server data and sets
     * isDummyMagazine.
     */
    public Magazine(String title, MagazineVisibility magazineVisibility, int defaultMagazineDrawableId) {
        this.title = title;
        this.magazineVisibility = magazineVisibility;
        this.defaultMagazineDrawableId = defaultMagazineDrawableId;
        this.isDummyMagazine = true;
    }
    
    
    public boolean isMagazineVisible() {
        // Only publicMagazine counts as visible; a null visibility gives false.
        return this.magazineVisibility == MagazineVisibility.publicMagazine;
    }
}
