/*
 * Holds an SDK name and an observation flag as an immutable request. equals, hashCode and toString
 * all use both fields, so two requests built from the same values compare equal and hash alike.
 */
package unnamed

class GetTopicsRequest(
    adsSdkName: String,
    shouldRecordObservation: Boolean) {
    /**
     * The name of the SDK requesting topics.
     */
    val adsSdkName: String

    /**
     * Whether the current topics API call counts as an "observation" for the SDK.
     */
    val shouldRecordObservation: Boolean

    init {
        this.adsSdkName = adsSdkName
        this.shouldRecordObservation = shouldRecordObservation
    }

    /**
     * Identity is checked first as a shortcut; any object that is not a GetTopicsRequest is
     * unequal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is GetTopicsRequest) {
            return false
        }
        return (adsSdkName == obj.adsSdkName
                && shouldRecordObservation == obj.shouldRecordObservation)
    }

    override fun hashCode(): Int {
        var hashCode = adsSdkName.hashCode()
        // With a name hash h and a flag of true, the result is 31 * h + 1231, because Boolean
        // hashes to 1231 for true and 1237 for false.
        hashCode = 31 * hashCode + shouldRecordObservation.hashCode()
        return hashCode
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }

    class Builder
}
