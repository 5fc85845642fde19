package unnamed

import flipboard.service.Account
import flipboard.service.Account2
import flipboard.service.Section

/** The user's followed sections changed: added, removed or moved. */
class SectionsChangedEvent(user: Account2) : Account2.Event(user)

/** The user's profile or one of its service accounts changed. */
class ProfileChangedEvent(user: Account2) : Account2.Event(user)

class MagazineUpdatedEvent(user: Account2, @JvmField val magazineId: String?) : Account2.Event(user)

class SectionUpdatedEvent(user: Account2, @JvmField val sectionId: String?) : Account2.Event(user)

class FollowingChangedEvent(user: Account2) : Account2.Event(user)

/** The follow state or the metadata of [section] changed. */
class SectionChangedEvent(user: Account2?, @JvmField val section: Section) : Account2.Event(user)

/** The user followed or unfollowed [section]. */
class SectionFollowEvent(user: Account2, @JvmField val section: Section) : Account2.Event(user)

class SectionAddedEvent(user: Account2, @JvmField val remoteid: String?) : Account2.Event(user)

/** The user connected [account]. */
class ServiceLoginEvent(user: Account2, @JvmField val account: Account) : Account2.Event(user)

/** The user disconnected a service account. */
class ServiceLogoutEvent(user: Account2) : Account2.Event(user)

/** The user has no sections left; screens showing one close. */
class SectionEmpty(user: Account2) : Account2.Event(user)

/** The unread notification counts changed; the totals are in SectionStateManager. */
class AccountStateEvent(user: Account2) : Account2.Event(user)

object UserEventPredicates {
    @JvmField val notificationEvents = ItemFilter<Account2.Event> { it is AccountStateEvent }
}
