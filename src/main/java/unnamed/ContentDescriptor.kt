package unnamed

/**
 * Marker type that adds nothing to DescriptorBase.
 */
interface ContentDescriptor : DescriptorBase
