package unnamed

/**
 * Adapter callback that forwards social "more" to SearchView2.seeMoreSocial.
 */
class SeeMoreSocialFunction(private val receiver: SearchView2) : Function2<String, Int, Unit> {
    override fun invoke(value: String, pos: Int) {
        receiver.seeMoreSocial(value, pos)
    }
}
