/*
 * Forwards the origin string to `handleOnSocialMoreItemClicked` on the receiver.
 */
package unnamed

class SocialMoreFunction(private val receiver: SearchScreen) : Function1<String, Unit> {
    override fun invoke(origin: String) {
        receiver.handleOnSocialMoreItemClicked(origin)
    }
}
