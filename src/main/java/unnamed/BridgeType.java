/*
 * Lists three bridge kinds, and toString prints each one as its lowercase value string.
 */
package unnamed;

public enum BridgeType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    BridgeType(String str) {
        this.value = str;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.value;
    }
}
