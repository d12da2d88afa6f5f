/*
 * Holds a list of strings by reference, without copying it.
 */
package unnamed;

import java.util.List;

public class StringListHolder {

    public List<String> names;

    public StringListHolder(List<String> list) {
        names = list;
    }

}
