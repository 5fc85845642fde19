/*
 * Lists five presenter kinds; the enum itself gives them no behavior.
 */
package unnamed

enum class PresenterType {
    ItemFlip,
    MagazineCreateOrEdit,
    Commentary,
    CustomFeeds,
    CustomFeedsTuning,
}
