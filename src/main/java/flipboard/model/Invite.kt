package flipboard.model

import unnamed.BaseModel

data class Invite(
        val authorDisplayName: String? = null,
        val magazineTarget: String? = null,
        val inviteToken: String? = null,
        val title: String? = null,
        val authorImage: Image? = null,
        val description: String? = null,
        val image: Image? = null
) : BaseModel() {

    /**
     * Marked transient so it is never serialized with the invite; it only carries a locally set
     * failure message.
     */
    @Transient
    var inviteFailureMessage: String? = null
}

/** The invite that stands for a failed one; it carries only [Invite.inviteFailureMessage]. */
val invalidInvite = Invite()
