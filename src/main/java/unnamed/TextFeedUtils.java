/*
 * Static helpers with no shared state: a modifier wrapper, string-selected hashing, weighted
 * measuring for row and column layouts, and a serializer-lookup error. Two interface
 * implementations read child feed items and map overridden members to their originals. DEFAULT and
 * SHARED are separate instances of the same stateless class. The WhitePoint and referenceWhite
 * values are fixed constants kept here.
 */
package unnamed;

import flipboard.model.FeedItem;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.reflect.KClass;
import kotlin.collections.CollectionsKt;

public final class TextFeedUtils implements GraphSearch.Neighbors, fg5 {
    public static final TextFeedUtils DEFAULT = new TextFeedUtils();
    public static final WhitePoint whitePoint1 = new WhitePoint(0.31006F, 0.31616F);
    public static final WhitePoint whitePoint2 = new WhitePoint(0.34567F, 0.3585F);
    public static final WhitePoint whitePoint3 = new WhitePoint(0.32168F, 0.33767F);
    public static final WhitePoint whitePoint4 = new WhitePoint(0.31271F, 0.32902F);
    public static final float[] referenceWhite = {0.964212F, 1.0F, 0.825188F};
    public static final TextFeedUtils SHARED = new TextFeedUtils();

    public static final Modifier transform(Modifier modifier, ModifierCallback callback) {
        // The callback is wrapped in a ForceUpdateElement and chained onto the given modifier,
        // which is returned as a new Modifier.
        return modifier.k(new ForceUpdateElement(callback));
    }

    public static final byte[] digest(String type, byte[] input) {
        try {
            int hashCode = type.hashCode();
            // The hash code only narrows the choice, and equals then confirms the exact name. Only
            // "md5" and "sha256" are supported.
            if (hashCode != -903629273) {
                if (hashCode == 107902 && type.equals("md5")) {
                    return Md5.Companion.hash(input).bytes;
                }
            } else if (type.equals("sha256")) {
                return Sha256.Companion.hash(input).bytes;
            }
            // Any other name falls through to this exception.
            throw new Exception("Invalid hash type...");
        } catch (Throwable thrown) {
            // sneakyThrow rethrows failures unchanged and unchecked, so callers need not declare
            // them. This includes the exception above and a NullPointerException from a null type.
            throw sneakyThrow(thrown);
        }
    }

    public static final MeasureResult distributeWeights(LinearMeasurePolicy policy, int mainAxisMin, int crossAxisMin,
            int mainAxisMax, int crossAxisMax, int arrangementSpacing, MeasureScope measureScope, List measurables,
            Placeable[] placeables, int startIndex, int endIndex, int[] outPosition, int currentLineIndex) {
        // Kept as long so that the gap total between weighted children is computed without int
        // overflow.
        long spacing = arrangementSpacing;
        int count = endIndex - startIndex;
        int[] childMainAxisSizes = new int[count];
        int crossAxisSpace = 0;
        int weightChildrenCount = 0;
        int fixedSpace = 0;
        int spaceAfterLastNoWeight = 0;
        float totalWeight = 0.0F;
        // First pass: unweighted children are measured against the main-axis space still left.
        // Weighted children only add to totalWeight and the count.
        for (int index = startIndex; index < endIndex; index++) {
            Measurable measurable = (Measurable) measurables.get(index);
            float weight = RowColumnWeights.weight(RowColumnWeights.parentData(measurable));
            if (weight > 0.0F) {
                totalWeight += weight;
                weightChildrenCount++;
            } else {
                int remaining = mainAxisMax - fixedSpace;
                Placeable placeable = placeables[index];
                if (placeable == null) {
                    int maxMainAxis;
                    // An unbounded main axis stays unbounded. A bounded one offers what is left,
                    // never less than 0.
                    if (mainAxisMax == Integer.MAX_VALUE) {
                        maxMainAxis = Integer.MAX_VALUE;
                    } else {
                        maxMainAxis = remaining < 0 ? 0 : remaining;
                    }
                    // A placeable already present is reused, and only missing ones are measured.
                    placeable = measurable.U(policy.createConstraints(0, maxMainAxis, crossAxisMax, false));
                }
                int mainAxisSize = policy.mainAxisSize(placeable);
                int crossAxisSize = policy.crossAxisSize(placeable);
                childMainAxisSizes[index - startIndex] = mainAxisSize;
                int spaceLeft = remaining - mainAxisSize;
                if (spaceLeft < 0) {
                    spaceLeft = 0;
                }
                // The gap after a fixed child is capped by the space left after it. For example,
                // with max 100, fixed 0, a 95-wide child and spacing 10: spaceLeft is 5, the gap
                // is 5, and fixedSpace becomes 100.
                spaceAfterLastNoWeight = Math.min(arrangementSpacing, spaceLeft);
                fixedSpace += mainAxisSize + spaceAfterLastNoWeight;
                crossAxisSpace = Math.max(crossAxisSpace, crossAxisSize);
                placeables[index] = placeable;
            }
        }
        int weightedSpace;
        if (weightChildrenCount == 0) {
            // With no weighted children, the gap after the last fixed child is not part of the
            // size.
            fixedSpace -= spaceAfterLastNoWeight;
            weightedSpace = 0;
        } else {
            long totalSpacing = (weightChildrenCount - 1) * spacing;
            // The weighted target is mainAxisMax when it is bounded, otherwise mainAxisMin. It is
            // reduced by fixed space and by one gap between each pair of weighted children, and
            // clamped at 0.
            long remainingToTarget = (mainAxisMax != Integer.MAX_VALUE ? mainAxisMax : mainAxisMin) - fixedSpace - totalSpacing;
            if (remainingToTarget < 0L) {
                remainingToTarget = 0L;
            }
            float weightUnitSpace = remainingToTarget / totalWeight;
            for (int index = startIndex; index < endIndex; index++) {
                // This leaves only the rounding remainder. For example, 10 split over weights 1,
                // 1, 1 gives a unit of 3.333. Each share rounds to 3, and 1 is left.
                remainingToTarget -= (long) Math.round(RowColumnWeights.weight(RowColumnWeights.parentData((Measurable) measurables.get(index))) * weightUnitSpace);
            }
            int weightedChildrenSpace = 0;
            for (int index = startIndex; index < endIndex; index++) {
                // After the first pass, only weighted children lack placeables. A missing
                // placeable with weight 0 or less breaks that rule and fails.
                if (placeables[index] == null) {
                    Measurable measurable = (Measurable) measurables.get(index);
                    RowColumnParentData parentData = RowColumnWeights.parentData(measurable);
                    float weight = RowColumnWeights.weight(parentData);
                    if (!(weight > 0.0F)) {
                        PreconditionChecker.fail("All weights <= 0 should have placeables");
                    }
                    // The remainder is handed out one unit per child in order. In the example, the
                    // first child gets 3 + 1 = 4 and the rest get 3, for a total of 10. A negative
                    // remainder takes 1 away instead.
                    int remainderUnit = Long.signum(remainingToTarget);
                    int weightedSize = Math.round(weight * weightUnitSpace) + remainderUnit;
                    remainingToTarget -= (long) remainderUnit;
                    int childMainAxisSize = Math.max(0, weightedSize);
                    // With fill set, and by default when there is no parent data, the minimum
                    // equals the share so the child fills it. Otherwise the minimum is 0.
                    Placeable placeable = measurable.U(policy.createConstraints((parentData != null ? parentData.fill : true) && childMainAxisSize != Integer.MAX_VALUE ? childMainAxisSize : 0, childMainAxisSize, crossAxisMax, true));
                    int mainAxisSize = policy.mainAxisSize(placeable);
                    int crossAxisSize = policy.crossAxisSize(placeable);
                    childMainAxisSizes[index - startIndex] = mainAxisSize;
                    weightedChildrenSpace += mainAxisSize;
                    crossAxisSpace = Math.max(crossAxisSpace, crossAxisSize);
                    placeables[index] = placeable;
                }
            }
            weightedSpace = (int) (weightedChildrenSpace + totalSpacing);
            int available = mainAxisMax - fixedSpace;
            if (weightedSpace < 0) {
                weightedSpace = 0;
            }
            // Weighted space is kept within 0 and the room the fixed children left on the main
            // axis.
            if (weightedSpace > available) {
                weightedSpace = available;
            }
        }
        int mainAxisLayoutSize = weightedSpace + fixedSpace;
        // The layout is at least mainAxisMin on the main axis. On the cross axis it is at least
        // crossAxisMin and the largest child.
        int mainAxisLayoutMax = Math.max(mainAxisLayoutSize < 0 ? 0 : mainAxisLayoutSize, mainAxisMin);
        int crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0));
        int[] mainAxisPositions = new int[count];
        // Positions are filled in by the policy from the child sizes and then passed to
        // placeChildren, which builds the result.
        policy.arrangeMainAxis(mainAxisLayoutMax, measureScope, childMainAxisSizes, mainAxisPositions);
        return policy.placeChildren(placeables, measureScope, mainAxisPositions, mainAxisLayoutMax, crossAxisLayoutSize, outPosition, currentLineIndex, startIndex, endIndex);
    }

    /**
     * Always throws SerializationFailure. A null subclass name reports a missing class
     * discriminator. A non-null name reports that no serializer was found for it, with the
     * requirements for registration.
     */
    public static final void throwInvalidDiscriminator(KClass kClass, String str) {
        kClass.getClass();
        String scope = "in the polymorphic scope of '" + kClass.z() + "'";
        String concatWith;
        if (str == null) {
            concatWith = SessionCallbackHelper.concatWith('.', "Class discriminator was missing and no default serializers were registered ", scope);
        } else {
            StringBuilder builder = StringBuilderFactory.create("Serializer for subclass '", str, "' is not found ", scope,
                    ".\nCheck if class with serial name '");
            StringBuilderAppender.appendAll(builder, str,
                    "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '",
                    str, "' has to be '@Serializable', and the base class '");
            concatWith = builder.append(kClass.z()).append("' has to be sealed and '@Serializable'.").toString();
        }
        throw new SerializationFailure(concatWith);
    }

    @Override // unnamed.fg5
    public Object apply(Object obj) {
        List<FeedItem> items = ((FeedItem) obj).getItems();
        // Never returns null: an item without children yields the empty list.
        return items == null ? EmptyList.a : items;
    }

    @Override // unnamed.GraphSearch.Neighbors
    public Iterable toIterable(Object obj) {
        MemberBase member = (OverridableMember) obj;
        int itemViewId = ViewIds.itemView;
        Iterable iterable = (Iterable) member.getOverridden();
        // The list is presized to the collection's size, or to 10 when the iterable is not a
        // Collection. It gets one original per overridden member, in iteration order.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (OverridableMember overridden : (Iterable<OverridableMember>) iterable) {
            arrayList.add(overridden.getOriginal());
        }
        return arrayList;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable passes the compiler's checked-exception rule.
        // The declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
