package unnamed

class TokenState(var enabled: Boolean) :
        Modifier.Node(), kpc {

    /**
     * Every instance returns the same companion object as its key.
     */
    private val token = Token

    override fun A(): Any {
        return token
    }

    /** Key shared by every instance. */
    companion object Token
}
