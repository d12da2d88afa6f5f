// Stands in for the Alipay SDK's JSON value-to-type converter.
package unnamed;

import java.lang.reflect.Type;

public final class JsonValueConverter {
    private JsonValueConverter() {
    }

    /** Converts a JSON value (string, number, boolean, array) to the given type. */
    public static Object convert(Object value, Type type) {
        if (value == null || !(type instanceof Class)) {
            return value;
        }
        Class<?> target = (Class<?>) type;
        JsonArrayAdapter arrays = new JsonArrayAdapter();
        if (arrays.supports(target)) {
            return arrays.deserialize(value, type);
        }
        if (target == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == int.class || target == Integer.class) {
                return number.intValue();
            } else if (target == long.class || target == Long.class) {
                return number.longValue();
            } else if (target == double.class || target == Double.class) {
                return number.doubleValue();
            } else if (target == float.class || target == Float.class) {
                return number.floatValue();
            }
        }
        if (target == boolean.class || target == Boolean.class) {
            return Boolean.valueOf(String.valueOf(value));
        }
        if (target.isInstance(value)) {
            return value;
        }
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + target.getName());
    }
}
