/*
 * Immutable pair of rollout id and variant id with value-based equals, hashCode and toString.
 */
package unnamed;

public final class RolloutVariantValue extends CrashReport.Session.Event.Rollout.RolloutVariant {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariantValue(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final String getRolloutId() {
        return this.rolloutId;
    }

    @Override
    public final String getVariantId() {
        return this.variantId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Matches any RolloutVariant implementation through its getters; both ids must be
        // non-null, since equals and hashCode dereference them directly.
        if (!(other instanceof CrashReport.Session.Event.Rollout.RolloutVariant)) {
            return false;
        }
        CrashReport.Session.Event.Rollout.RolloutVariant that = (CrashReport.Session.Event.Rollout.RolloutVariant) other;
        return this.rolloutId.equals(that.getRolloutId()) && this.variantId.equals(that.getVariantId());
    }

    @Override
    public final int hashCode() {
        // Uses the same 1000003 multiply-and-XOR scheme as ClientInfoValue, applied to the two id
        // hashes.
        int hashCode = (1000003 * (this.rolloutId.hashCode() ^ 1000003));
        return hashCode ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        // The text is built up to ", variantId=" here, and ArgumentJoiner.appendBoth receives the
        // variant id and the closing brace to finish it.
        StringBuilder builder = new StringBuilder("RolloutVariant{rolloutId=");
        builder.append(this.rolloutId);
        builder.append(", variantId=");
        return ArgumentJoiner.appendBoth(builder, this.variantId, "}");
    }
}
