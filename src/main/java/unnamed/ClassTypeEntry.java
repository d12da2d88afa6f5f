/*
 * Holds a class, a file name and a line number as a fixed AspectJ SourceLocation, printed as
 * "name:value" and reporting no column.
 */
package unnamed;

import org.aspectj.lang.reflect.SourceLocation;

public class ClassTypeEntry implements SourceLocation {

    public Class type;
    public String name;
    public int value;

    public ClassTypeEntry(Class type, String name, int value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    @Override
    public Class getWithinType() {
        return type;
    }

    @Override
    public int getLine() {
        return value;
    }

    @Override
    public String getFileName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getFileName()).append(":").append(getLine());
        return sb.toString();
    }

    @Override
    public int getColumn() {
        // -1 marks that no column is tracked; only the type, file name and line carry data.
        return -1;
    }
}
