/*
 * Configures a builder passed in as a generic argument. It registers the stored key with the
 * single annotation dx9.b, sets the type to BOOLEAN and returns bzc.a.
 */
package unnamed;

public final class BooleanSettingConfigurer implements qf5 {
    public final String key;

    public BooleanSettingConfigurer(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object builderArg) {
        mib.a.a_2 builder = (mib.a.a_2) builderArg;
        builder.getClass();
        yt6[] annotations = {dx9.b};
        builder.a(this.key, annotations);
        builder.b(c07.BOOLEAN);
        return bzc.a;
    }
}
