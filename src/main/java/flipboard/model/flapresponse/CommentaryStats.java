/*
 * Holds comment, like and share counts; areEqual compares all three, treating two nulls as equal
 * and one null as unequal.
 */
package flipboard.model.flapresponse;

import unnamed.BaseModel;

public class CommentaryStats extends BaseModel {
    public int commentCount;
    public int likeCount;
    public int shareCount;

    public static boolean areEqual(CommentaryStats a, CommentaryStats b) {
        return a == b || (a != null && b != null && a.likeCount == b.likeCount && a.commentCount == b.commentCount && a.shareCount == b.shareCount);
    }
}
