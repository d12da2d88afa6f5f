package unnamed;

/** Gives the view type of an item of an ItemAdapter. */
public interface ItemTypeResolver<T> {
    int resolve(T data);
}
