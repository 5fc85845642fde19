/*
 * Exposes the fields of three holder objects through the size, spacing and style interfaces. Each
 * property reads and writes its holder directly, so holders passed to the constructor are shared.
 * A write through one TextStyle shows in any other built on the same holder. copy breaks that
 * sharing with new holders, and equals and hashCode cover the holders and label.
 */
package unnamed

/**
 * flags defaults to a holder with all four fields null; label is the only state kept in TextStyle
 * itself.
 */
class TextStyle(
    val sizes: SizeFields = SizeFields(),
    val spacing: SpacingFields = SpacingFields(),
    val flags: FlagFields = FlagFields(null, null, null, null),
    var label: String? = null
) : SizeConstraints, SpacingConstraints, StyleProperties, Copyable<TextStyle> {

    override var minWidth: Int?
        get() = sizes.minWidth
        set(value) {
            sizes.minWidth = value
        }
    override var maxWidth: Int?
        get() = sizes.maxWidth
        set(value) {
            sizes.maxWidth = value
        }
    override var minHeight: Int?
        get() = sizes.minHeight
        set(value) {
            sizes.minHeight = value
        }
    override var maxHeight: Int?
        get() = sizes.maxHeight
        set(value) {
            sizes.maxHeight = value
        }
    override var padding: Int?
        get() = sizes.padding
        set(value) {
            sizes.padding = value
        }

    override var spacingA: Int?
        get() = spacing.spacingA
        set(value) {
            spacing.spacingA = value
        }
    override var spacingB: Int?
        get() = spacing.spacingB
        set(value) {
            spacing.spacingB = value
        }
    override var spacingD: Int?
        get() = spacing.spacingD
        set(value) {
            spacing.spacingD = value
        }
    override var spacingE: Int?
        get() = spacing.spacingE
        set(value) {
            spacing.spacingE = value
        }
    override var flagsB: Int?
        get() = flags.flagsB
        set(value) {
            flags.flagsB = value
        }
    override var flagsC: Int?
        get() = flags.flagsC
        set(value) {
            flags.flagsC = value
        }
    override var flagsD: Int?
        get() = flags.flagsD
        set(value) {
            flags.flagsD = value
        }
    override var negative: Boolean?
        get() = flags.negative
        set(value) {
            flags.negative = value
        }
    /**
     * Color lives in the spacing holder, so it is copied and compared along with spacing.
     */
    override var color: TextColor?
        get() = spacing.color
        set(value) {
            spacing.color = value
        }
    /**
     * Read-only and computed by spacing.font() on each access; applyTo also goes to spacing.
     */
    override val font: FontFamily?
        get() = spacing.font()

    override fun applyTo(pc: FontFamily) {
        spacing.applyTo(pc)
    }

    /**
     * Copies field by field into new holders, including spacing.extra, which no property here
     * exposes; the label string is reused as is.
     */
    override fun copy(): TextStyle = TextStyle(
        SizeFields(sizes.minWidth, sizes.maxWidth, sizes.minHeight, sizes.maxHeight, sizes.padding),
        SpacingFields(spacing.spacingA, spacing.spacingB, spacing.color, spacing.spacingD, spacing.spacingE, spacing.extra),
        FlagFields(flags.negative, flags.flagsB, flags.flagsC, flags.flagsD),
        label
    )

    override fun equals(other: Any?): Boolean {
        return other is TextStyle && other.sizes == sizes && other.spacing == spacing && other.flags == flags
                && other.label == label
    }

    override fun hashCode(): Int {
        // XOR of the same four parts equals compares; a null label contributes 0.
        return sizes.hashCode().xor(spacing.hashCode()).xor(flags.hashCode()).xor(label?.hashCode() ?: 0)
    }
}
