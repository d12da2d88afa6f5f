package unnamed;

/**
 * Implementers expose a text label; the getter is marked experimental.
 */
public interface Labeled {
    @Experimental
    String getLabel();
}
