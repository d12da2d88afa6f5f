package unnamed;

public class ClassTypeEntry implements TypeEntry {

    public Class type;
    public String name;
    public int value;

    public ClassTypeEntry(Class type, String name, int value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    @Override
    public Class getType() {
        return type;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Formats as "name:value", e.g. "gift:3".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getName()).append(":").append(getValue());
        return sb.toString();
    }

    /**
     * This entry type always reports -1 as its extra value.
     */
    @Override
    public int getExtraValue() {
        return -1;
    }
}
