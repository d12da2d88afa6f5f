/*
 * Converts between Java arrays and JSON arrays. deserialize builds a typed array element by
 * element through JsonValueConverter, and serialize wraps each element with JsonValueWrapper into
 * a List.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 数组类型处理器
 */
public final class JsonArrayAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public final boolean supports(Class<?> clazz) {
        return clazz.isArray();
    }

    @Override
    public final Object deserialize(Object json, Type type) {
        // The class must match org.json.alipay.a exactly; a subclass or any other input returns
        // null.
        if (!json.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        org.json.alipay.a jsonArray = (org.json.alipay.a) json;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        // The type is cast to a raw Class, so its component type decides each element's target
        // type.
        Class<?> componentType = ((Class) type).getComponentType();
        // The new array is sized from jsonArray.a(), and each index i is filled from
        // jsonArray.a(i).
        int length = jsonArray.a();
        Object newInstance = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            Array.set(newInstance, i, JsonValueConverter.convert(jsonArray.a(i), componentType));
        }
        return newInstance;
    }

    @Override
    public final Object serialize(Object array) {
        // The cast requires an object array, so a primitive array such as int[] throws
        // ClassCastException.
        Object[] objArr = (Object[]) array;
        List jSONArray = new ArrayList();
        for (Object element : objArr) {
            jSONArray.add(JsonValueWrapper.wrap(element));
        }
        return jSONArray;
    }
}
