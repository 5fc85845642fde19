/*
 * Declares queries and conversions over Wrapper, ContentDescriptor, ContentMarker, Segment and
 * captured-type values, extending ItemProvider. No behavior is defined here, so every result is up
 * to implementers. Values move between forms through paired members such as toDescriptor,
 * getMarkerOf and asDescriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker

interface ItemResolver : ItemProvider {

    /**
     * Overloaded: this form maps a CapturedConstructor to a Segment, while getSegment(collection,
     * index) indexes into a SegmentCollection.
     */
    fun getSegment(constructor: CapturedConstructor): Segment

    /**
     * Index lookups here and in getSegmentAt, getSegment(collection, index) and getSegmentAtIndex
     * declare no range; the valid indices are left to the implementation.
     */
    fun typeParameterAt(marker: ContentMarker, index: Int): TypeParameterOwner

    fun isInline(wrapper: Wrapper): Boolean

    fun isSingleClass(descriptor: ContentDescriptor): Boolean

    fun getDescriptorOf(wrapper: Wrapper): ContentDescriptor

    fun isStubMarker(marker: ContentMarker): Boolean

    fun isIntersectionMarker(marker: ContentMarker): Boolean

    fun getSegmentAt(wrapper: Wrapper, index: Int): Segment

    fun getSegmentCollection(descriptor: ContentDescriptor): SegmentCollection

    fun unwrapItem(wrapper: Wrapper): Wrapper

    fun isRaw(wrapper: Wrapper): Boolean

    fun containsMarker(owner: TypeParameterOwner, marker: ContentMarker): Boolean

    fun sizeOf(wrapper: Wrapper): Int

    fun isFinal(segment: Segment): Boolean

    fun getChecker(segment: Segment): Checker

    /**
     * Captured types use Kotlin reflection's CapturedTypeMarker: this, getConstructorOf,
     * isProjectionCaptured, isCaptured and wrapCaptured take one, while captureFrom and asCaptured
     * produce one.
     */
    fun getCapturedConstructor(captured: CapturedTypeMarker): CapturedConstructor

    /**
     * The only member that takes a reflection TypeConstructor as input; it yields a
     * ContentDescriptor from an existing descriptor and that constructor.
     */
    fun withConstructor(descriptor: ContentDescriptor, constructor: TypeConstructor): ContentDescriptor

    fun toDescriptor(wrapper: Wrapper): ContentDescriptor

    fun getItemsOf(marker: ContentMarker): Collection<Wrapper>

    fun isTypeVariable(marker: ContentMarker): Boolean

    fun getMarkerOf(descriptor: ContentDescriptor): ContentMarker

    fun isStarProjection(descriptor: ContentDescriptor): Boolean

    /**
     * getBound returns a DescriptorPolicy.Kind rather than a descriptor, unlike getLowerBound.
     */
    fun getBound(descriptor: ContentDescriptor): DescriptorPolicy.Kind

    fun getArguments(descriptor: ContentDescriptor): Collection<Wrapper>

    fun getOriginal(wrapper: Wrapper): Wrapper

    fun captureFrom(from: CaptureSource): CapturedTypeMarker

    fun isProjectionCaptured(captured: CapturedTypeMarker): Boolean

    fun countOf(collection: SegmentCollection): Int

    fun isSameMarker(first: ContentMarker, second: ContentMarker): Boolean

    fun isBoundary(wrapper: Wrapper): Boolean

    fun isMarked(descriptor: ContentDescriptor): Boolean

    fun getItemOf(segment: Segment): Wrapper

    fun getEntity(wrapper: Wrapper): EntityMarker

    fun isDenotable(marker: ContentMarker): Boolean

    fun getMarker(wrapper: Wrapper): ContentMarker

    fun isError(marker: ContentMarker): Boolean

    fun isFlexible(marker: ContentMarker): Boolean

    fun isReified(descriptor: ContentDescriptor): Boolean

    fun asCaptured(descriptor: ContentDescriptor): CapturedTypeMarker

    fun isPrimitive(descriptor: ContentDescriptor): Boolean

    fun isClassMarker(marker: ContentMarker): Boolean

    fun isCaptured(captured: CapturedTypeMarker): Boolean

    fun asDescriptor(entity: EntityMarker): ContentDescriptor

    fun getSegment(collection: SegmentCollection, index: Int): Segment

    fun getLowerBound(descriptor: ContentDescriptor): ContentDescriptor

    fun isEmptyItem(wrapper: Wrapper): Boolean

    fun asEntityDescriptor(entity: EntityMarker): ContentDescriptor

    fun isIgnored(wrapper: Wrapper): Boolean

    fun getSegmentAtIndex(descriptor: ContentDescriptor, index: Int): Segment

    /**
     * setMarker is the only member declared to return Unit; every other member returns a value.
     */
    fun setMarker(descriptor: ContentDescriptor, marker: ContentMarker)

    fun getCheckerOf(owner: TypeParameterOwner): Checker

    fun wrapCaptured(captured: CapturedTypeMarker): Wrapper

    fun getConstructorOf(captured: CapturedTypeMarker): TypeConstructor

    fun isCapturedItem(wrapper: Wrapper): Boolean

    /**
     * isNullable is overloaded for Wrapper and ContentDescriptor, so calls resolve by the
     * argument's static type.
     */
    fun isNullable(wrapper: Wrapper): Boolean

    fun isDefinitelyNotNull(descriptor: ContentDescriptor): Boolean

    /**
     * ComposeMarker appears in no other member of this interface.
     */
    fun getOwnerOf(marker: ComposeMarker): TypeParameterOwner

    fun isNullable(descriptor: ContentDescriptor): Boolean

    fun sizeOfMarker(marker: ContentMarker): Int

    fun getDescriptor(wrapper: Wrapper): ContentDescriptor

    fun combine(items: ArrayList<Wrapper>): Wrapper

    fun getSegmentOf(wrapper: Wrapper): Segment
}
