// Stands in for the Alipay SDK's JSON array class org.json.alipay.a.
package org.json.alipay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class a {
    private final List<Object> values;

    public a(Collection<?> values) {
        this.values = new ArrayList<>(values);
    }

    /** Length. */
    public int a() {
        return values.size();
    }

    /** Value at the index. */
    public Object a(int index) {
        return values.get(index);
    }
}
