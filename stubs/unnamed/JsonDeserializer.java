// Stands in for the Alipay SDK's JSON-to-object converter interface.
package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    boolean supports(Class<?> clazz);

    Object deserialize(Object json, Type type);
}
