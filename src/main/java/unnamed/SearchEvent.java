package unnamed;

/**
 * The search filters chosen: age "min|max", address "province city county", height "min|max",
 * skill labels "key|name:key|name", and "0"/"1" for the real-name and vip filters.
 */
public class SearchEvent {
    private final String age;
    private final String address;
    private final String height;
    private String labels = "";
    private String authType = "0";
    private String vipType = "0";

    public SearchEvent(String age, String address, String height) {
        this.age = age;
        this.address = address;
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getHeight() {
        return height;
    }

    public String getLabels() {
        return labels;
    }

    public String getAuthType() {
        return authType;
    }

    public String getVipType() {
        return vipType;
    }
}
