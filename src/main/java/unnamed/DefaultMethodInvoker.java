/*
 * Selects how interface default methods are detected and invoked, and how parameters are named in
 * messages, depending on the API level. The base class is the fallback: it reports no method as
 * default and has no way to invoke one. Callers must call isDefaultMethod before invokeDefault,
 * because the base invokeDefault throws AssertionError. The two nested subclasses override these
 * methods for newer platforms.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class DefaultMethodInvoker {
    @IgnoreJRERequirement
    @TargetApi(24)
    public static final class Api24Invoker extends DefaultMethodInvoker {
        @Override
        public Object invokeDefault(Class serviceClass, Object proxyInstance, Method method, Object[] args) throws Throwable {
            // On 26 and above the call goes to DefaultMethods.invoke; on 24 and 25
            // ThrowHelper.throwUnsupported is called, and null is returned only if that helper
            // returns.
            if (Build.VERSION.SDK_INT >= 26) {
                return DefaultMethods.invoke(serviceClass, proxyInstance, method, args);
            }
            ThrowHelper.throwUnsupported("Calling default methods on API 24 and 25 is not supported");
            return null;
        }
        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    @IgnoreJRERequirement
    public static final class Api26Invoker extends DefaultMethodInvoker {
        @Override
        public String describeParameter(int position, Method offendingMethod) {
            Parameter parameter = offendingMethod.getParameters()[position];
            // Parameter names exist only when the class file was compiled with them; otherwise the
            // numbered form from the base class is used.
            if (parameter.isNamePresent()) {
                return "parameter '" + parameter.getName() + "'";
            }
            return super.describeParameter(position, offendingMethod);
        }

        @Override
        public Object invokeDefault(Class serviceClass, Object proxyInstance, Method method, Object[] args) throws Throwable {
            return DefaultMethods.invoke(serviceClass, proxyInstance, method, args);
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    public String describeParameter(int position, Method offendingMethod) {
        // Numbers are 1-based in the text: position 0 gives "parameter #1".
        return "parameter #" + (position + 1);
    }

    public Object invokeDefault(Class serviceClass, Object proxyInstance, Method method, Object[] args) throws Throwable {
        throw new AssertionError();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }
}
