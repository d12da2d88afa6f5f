package unnamed;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface StringTransformer {
    /**
     * Transform the original value to another value
     *
     * @param originalValue the value to transform
     * @return the transformed value
     */
    String transform(String originalValue);
}
