/*
 * Event classes about an AppUser, each built on AppUser.Event with the user and, for some, the id
 * or object concerned. A filter such as notificationEvents picks events out by their class.
 */
package unnamed

import flipboard.service.Account
import flipboard.service.AppUser
import flipboard.service.Section

/** The user's followed sections changed: added, removed or moved. */
class SectionsChangedEvent(user: AppUser) : AppUser.Event(user)

/** The user's profile or one of its service accounts changed. */
class ProfileChangedEvent(user: AppUser) : AppUser.Event(user)

/**
 * magazineId is nullable and exposed to Java as a plain field.
 */
class MagazineUpdatedEvent(user: AppUser, @JvmField val magazineId: String?) : AppUser.Event(user)

/**
 * sectionId is nullable and exposed to Java as a plain field.
 */
class SectionUpdatedEvent(user: AppUser, @JvmField val sectionId: String?) : AppUser.Event(user)

class FollowingChangedEvent(user: AppUser) : AppUser.Event(user)

/** The follow state or the metadata of [section] changed. */
class SectionChangedEvent(user: AppUser?, @JvmField val section: Section) : AppUser.Event(user)

/** The user followed or unfollowed [section]. */
class SectionFollowEvent(user: AppUser, @JvmField val section: Section) : AppUser.Event(user)

/**
 * Carries a nullable remoteid as a plain Java field.
 */
class SectionAddedEvent(user: AppUser, @JvmField val remoteid: String?) : AppUser.Event(user)

/** The user connected [account]. */
class ServiceLoginEvent(user: AppUser, @JvmField val account: Account) : AppUser.Event(user)

/** The user disconnected a service account. */
class ServiceLogoutEvent(user: AppUser) : AppUser.Event(user)

/** The user has no sections left; screens showing one close. */
class SectionEmpty(user: AppUser) : AppUser.Event(user)

/** The unread notification counts changed; the totals are in SectionStateManager. */
class AccountStateEvent(user: AppUser) : AppUser.Event(user)

object UserEventPredicates {
    /**
     * Matches only AccountStateEvent; as a final Kotlin class it has no subclasses, so every other
     * event is rejected.
     */
    @JvmField val notificationEvents = ItemFilter<AppUser.Event> { it is AccountStateEvent }
}
