// Stands in for the Alipay SDK's object-to-JSON value wrapper.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class JsonValueWrapper {
    private JsonValueWrapper() {
    }

    /** Strings, numbers and booleans stay as they are; arrays and collections become lists. */
    public static Object wrap(Object value) {
        if (value == null) {
            return null;
        }
        JsonArrayAdapter arrays = new JsonArrayAdapter();
        if (arrays.supports(value.getClass())) {
            return arrays.serialize(value);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(wrap(element));
            }
            return list;
        }
        return value;
    }
}
