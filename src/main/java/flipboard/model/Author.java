/*
 * Gson model of a content author: display name, username, image and user id.
 */
package flipboard.model;

import unnamed.BaseModel;

public class Author extends BaseModel {
    public String authorDisplayName;
    public String authorUsername;
    public Image authorImage;
    public String userid;
}
