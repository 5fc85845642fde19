/*
 * One shared bus; subscribers tell new accounts from existing ones by the event's subclass.
 */
package unnamed

/** Logins finished on the account login screen, for whoever waits on one. */
object LoginEvents {
    @JvmField val loginEvents = RxEventBus<LoginEvent>()
}

sealed class LoginEvent

class ExistingAccountLoginEvent : LoginEvent()

class NewAccountLoginEvent : LoginEvent()
