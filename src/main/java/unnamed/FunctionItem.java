package unnamed;

/** A tile of the chat's function grid: a local one with its icon, or a server one with its icon url and link. */
public class FunctionItem {
    private String name;
    private int type;
    private String url;
    private int iconRes;
    private String iconUrl;

    public FunctionItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public FunctionItem(String name, int type, String url, String iconUrl) {
        this.name = name;
        this.type = type;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public String getName() { return name; }
    public int getType() { return type; }
    public String getUrl() { return url; }
    public int getIconRes() { return iconRes; }
    public String getIconUrl() { return iconUrl; }
}
