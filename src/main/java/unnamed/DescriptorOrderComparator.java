package unnamed;

import flipboard.service.Section;

import java.util.Comparator;

/**
 * Holds two orderings in one comparator, chosen by kind. Kind 0, used by INSTANCE, orders
 * descriptors by category rank, highest first, then by name. Any other kind orders Sections by
 * their sort key.
 */
public final class DescriptorOrderComparator implements Comparator {

	public static final DescriptorOrderComparator INSTANCE = new DescriptorOrderComparator(0);

	public final int kind;

	public DescriptorOrderComparator(int kind) {
		this.kind = kind;
	}

	/**
	 * Members with an extension receiver rank one below the matching non-extension members, so
	 * they sort after them.
	 */
	public static int descriptorKind(Descriptor descriptor) {
		if (DescriptorUtils.isKind(descriptor, ClassKind.ENUM_ENTRY)) {
			return 8;
		} else if (descriptor instanceof ConstructorDescriptor) {
			return 7;
		} else if (descriptor instanceof PropertyDescriptor) {
			return ((PropertyDescriptor) descriptor).getExtensionReceiverParameter() == null ? 6 : 5;
		} else if (descriptor instanceof FunctionDescriptor) {
			return ((FunctionDescriptor) descriptor).getExtensionReceiverParameter() == null ? 4 : 3;
		} else if (descriptor instanceof ClassDescriptor) {
			return 2;
		} else {
			return descriptor instanceof TypeAliasDescriptor ? 1 : 0;
		}
	}

	@Override
	public final int compare(Object o1, Object o2) {
		int kind = this.kind;
		switch (kind) {
			case 0: {
				Descriptor first = (Descriptor) o1;
				Descriptor second = (Descriptor) o2;

				// Subtracting first from second puts higher ranks first: a constructor (7)
				// compared with a class (2) gives 2 - 7 = -5, so the constructor comes first.
				int result = descriptorKind(second) - descriptorKind(first);
				Number returnValue;
				if (result != 0) {
					returnValue = result;
				} else {
					ClassKind enumEntry = ClassKind.ENUM_ENTRY;
					// Two enum entries compare equal, so a stable sort keeps their original order;
					// other pairs of equal rank fall through to a name comparison.
					if (!DescriptorUtils.isKind(first, enumEntry) || !DescriptorUtils.isKind(second, enumEntry)) {
						Name name = first.getName();
						Name otherName = second.getName();

						int nameCompare = name.value.compareTo(otherName.value);
						if (nameCompare != 0) {
							returnValue = nameCompare;
						} else {
							returnValue = null;
						}
					} else {
						returnValue = 0;
					}
				}

				// Equal names leave returnValue null, which maps to 0.
				return returnValue != null ? (Integer) returnValue : 0;
			}
			default: {
				Section a = (Section) o1;
				Section b = (Section) o2;

				return IntCompare.compare(a.getSortKey(), b.getSortKey());
			}
		}
	}
}
