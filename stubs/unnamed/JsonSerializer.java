// Stands in for the Alipay SDK's object-to-JSON converter interface.
package unnamed;

public interface JsonSerializer {
    boolean supports(Class<?> clazz);

    Object serialize(Object value);
}
