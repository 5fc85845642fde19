package unnamed

/**
 * Adapter callback that forwards social "more" to SearchScreen.seeMoreSocial.
 */
class SeeMoreSocialFunction(private val receiver: SearchScreen) : Function2<String, Int, Unit> {
    override fun invoke(value: String, pos: Int) {
        receiver.seeMoreSocial(value, pos)
    }
}
