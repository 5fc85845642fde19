/*
 * Expands an array value into one apply call per element, in index order, on the same request
 * builder through the wrapped element handler.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayAdapter2 extends ParameterHandler<Object> {

    public final ParameterHandler elementHandler;

    public ArrayAdapter2(ParameterHandler elementHandler) {
        this.elementHandler = elementHandler;
    }

    @Override
    public final void apply(RequestBuilder requestBuilder, Object obj) {
        // A null array contributes nothing to the request.
        if (obj == null) {
            return;
        }

        // Reflective Array access also handles primitive arrays, boxing each element.
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.elementHandler.apply(requestBuilder, Array.get(obj, i));
        }
    }
}
