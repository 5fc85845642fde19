/*
 * Maps three display styles to lowercase strings and back.
 */
package unnamed;

public enum DisplayStyle {
    MODAL("modal"),
    BANNER("banner"),
    CARD("card");

    public final String value;

    DisplayStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches case-insensitively, so "Banner" yields BANNER; null or an unknown string returns
     * null rather than throwing.
     */
    public static DisplayStyle fromString(String text) {
        if (text != null) {
            for (DisplayStyle style : DisplayStyle.values()) {
                if (style.value.equalsIgnoreCase(text)) {
                    return style;
                }
            }
        }
        return null;
    }
}
