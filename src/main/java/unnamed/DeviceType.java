/*
 * Device categories whose toString gives a lowercase label, for example "ctv" for CTV.
 */
package unnamed;

public enum DeviceType {
    CTV("ctv"),
    MOBILE("mobile"),
    OTHER("other");

    public final String label;

    DeviceType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
