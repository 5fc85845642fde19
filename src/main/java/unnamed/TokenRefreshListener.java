/*
 * On any event, calls f() on the enclosing instance of the wrapped FirebaseMessaging.a, but only
 * when its a() returns true; the event itself is not read.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenRefreshListener implements EventHandler {
    public final FirebaseMessaging.a target;

    public TokenRefreshListener(FirebaseMessaging.a target) {
        this.target = target;
    }

    @Override  // EventHandler
    public final void handle(Event event) {
        FirebaseMessaging.a target = this.target;
        if(target.a()) {
            target.this$0.f();
        }
    }
}
