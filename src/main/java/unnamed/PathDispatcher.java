/*
 * Works as a dom4j ElementHandler. onStart saves the current path and builds the child's path;
 * onEnd pops both stacks back, so getPath always names the element being read. Handlers are looked
 * up by exact path when an element starts. The same handler receives that element's end, even if
 * it was removed in between. A path with no handler is passed over silently.
 */
package unnamed;

import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the path of the element being read and hands each element to the handler added for
 * its path.
 */
public class PathDispatcher implements ElementHandler {
    /**
     * "/" before the root starts and again after it ends.
     */
    private String path = "/";
    /**
     * Parent paths, one per open element; onEnd restores the top one.
     */
    private final List<String> pathStack = new ArrayList<>();
    /**
     * The handler found at each open element's start, kept in step with pathStack so its end goes
     * to the same handler.
     */
    private final List<ElementHandler> handlerStack = new ArrayList<>();
    private final Map<String, ElementHandler> handlers = new HashMap<>();

    public String getPath() {
        return path;
    }

    public void addHandler(String handlerPath, ElementHandler handler) {
        handlers.put(handlerPath, handler);
    }

    public ElementHandler removeHandler(String handlerPath) {
        return handlers.remove(handlerPath);
    }

    public boolean containsHandler(String handlerPath) {
        return handlers.containsKey(handlerPath);
    }

    @Override
    public void onStart(ElementPath elementPath) {
        Element element = elementPath.getCurrent();
        pathStack.add(path);
        // From "/" a root "msg" gives "/msg"; under it, "body" gives "/msg/body".
        path = path.equals("/") ? path + element.getName() : path + "/" + element.getName();
        ElementHandler handler = handlers.get(path);
        // Pushed even when null, so onEnd always pops exactly one entry per element.
        handlerStack.add(handler);
        if (handler != null) {
            handler.onStart(elementPath);
        }
    }

    @Override
    public void onEnd(ElementPath elementPath) {
        ElementHandler handler = handlerStack.remove(handlerStack.size() - 1);
        if (handler != null) {
            handler.onEnd(elementPath);
        }
        path = pathStack.remove(pathStack.size() - 1);
    }
}
