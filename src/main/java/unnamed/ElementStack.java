package unnamed;

import org.dom4j.Element;

import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;

/**
 * A Stack of Dom4J Elements.
 */
public class ElementStack implements ElementPath {
    /**
     * The elements in the Stack.
     */
    public Element[] elements;

    /**
     * The current top of the Stack.
     */
    public int top = -1;

    /**
     * Construct a new ElementStack of the default size.
     */
    public ElementStack() {
        // Starts with room for 50 elements; push grows it on demand.
        this(50);
    }

    /**
     * Turns a relative name into a path below the current path.
     *
     * @param name the name to resolve
     * @return the absolute path
     */
    private String resolvePath(String name) {
        // The dispatcher is created on first use, so a fresh stack resolves against its path.
        if (pathContext == null) {
            setPathContext(new PathDispatcher());
        }

        // Names not starting with "/" are joined to the current path. With path "/a", "b" becomes
        // "/a/b"; at the root, "/" plus "b" gives "/b" without a double slash.
        if (!name.startsWith("/")) {
            if (getPath().equals("/")) {
                name = getPath() + name;
            } else {
                name = getPath() + "/" + name;
            }
        }

        return name;
    }

    @Override
    public Element getCurrent() {
        return peekTop();
    }

    @Override
    public Element getElement(int index) {
        Element element = null;

        // Index is not checked against top. Slots above top may still hold popped elements, and
        // only an index outside the array returns null.
        try {
            element = elements[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            element = null;
        }

        return element;
    }

    /**
     * Adds a handler for a path.
     *
     * @param name  the path to add
     * @param handler the handler to add
     */
    @Override
    public void addHandler(String name, ElementHandler handler) {
        String path = resolvePath(name);
        pathContext.addHandler(path, handler);
    }

    @Override
    public void removeHandler(String name) {
        String path = resolvePath(name);
        pathContext.removeHandler(path);
    }

    public void reset() {
        // Only moves top back; the array keeps its references.
        top = -1;
    }

    public boolean hasPath(String spath) {
        // spath is looked up as given and is not resolved against the current path.
        if (pathContext == null) {
            return false;
        }

        return pathContext.containsHandler(spath);
    }

    /**
     * Returns the pathContext.
     *
     * @return Returns the pathContext.
     */
    public PathDispatcher getPathContext() {
        return pathContext;
    }

    @Override
    public String getPath() {
        if (pathContext == null) {
            setPathContext(new PathDispatcher());
        }

        return pathContext.getPath();
    }

    /**
     * Peek the element from the top of the Stack.
     *
     * @return the element from the top of the Stack
     */
    public Element peekTop() {
        return top < 0 ? null : elements[top];
    }

    /**
     * Removes the object at the top of this stack. Returns null if the stack
     * has no elements.
     *
     * @return The removed object
     */
    public Element pop() {
        // Returns the element at top, then lowers top; the slot is not cleared.
        return top < 0 ? null : elements[top--];
    }

    /**
     * Push an Element onto the top of the stack.
     *
     * @param element The Element to push
     */
    public void push(Element element) {
        int currentSize = elements.length;

        // Pre-increment, so pushing the 51st element into 50 slots makes top 50 and doubles
        // capacity to 100.
        if (++top >= currentSize) {
            // Grow by doubling
            grow(2 * currentSize);
        }

        elements[top] = element;
    }

    /**
     * Grows the ElementsStack's underlying storage to the given size.
     *
     * @param size the new size of the ElementsStack
     */
    public void grow(int size) {
        Element[] newElements = new Element[size];
        // Copies the full old length, so size must be at least the current length.
        System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
        this.elements = newElements;
    }

    /**
     * Sets the pathContext.
     *
     * @param context The pathContext to set.
     */
    public void setPathContext(PathDispatcher context) {
        this.pathContext = context;
    }

    /**
     * @param size the initial size of the underlying Element storage array
     */
    public ElementStack(int size) {
        this.elements = new Element[size];
    }

    @Override
    public int size() {
        // 0 when empty, because top is -1 then.
        return top + 1;
    }

    /**
     * Dispatches handlers by path; created on first use of the path.
     */
    private PathDispatcher pathContext = null;
}
