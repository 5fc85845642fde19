/*
 * Three bridge modes, each printing as its lowercase string value rather than the constant name.
 */
package unnamed;

public enum BridgeMode {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    BridgeMode(String str) {
        this.value = str;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.value;
    }
}
