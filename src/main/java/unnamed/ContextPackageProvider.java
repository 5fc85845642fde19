package unnamed;

import android.content.Context;

public final class ContextPackageProvider implements InstanceProvider {

    public final int kind;
    public final Object value;

    public ContextPackageProvider(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // unnamed.TypedCallback
    public final Object get() {
        String packageName;
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                packageName = ((Context) ((InstanceProvider) obj).get()).getPackageName();
                // A null package name is passed to ProvisionErrors.reportNull, and null is
                // returned only if that call returns normally.
                if (packageName == null) {
                    ProvisionErrors.reportNull("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            default:
                return obj;
        }
    }
}
