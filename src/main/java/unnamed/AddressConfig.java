package unnamed;

/**
 * The JSON keys of an address file: each province's code, name and city list, each city's code,
 * name and county list (counties use the city keys for code and name).
 */
public class AddressConfig {
    public String provinceKey = "code";
    public String provinceName = "name";
    public String cityKey = "city";
    public String cityCode = "code";
    public String cityName = "name";
    public String areaKey = "area";

    public static class Builder {
        private final AddressConfig config = new AddressConfig();

        public Builder provinceKey(String key) {
            config.provinceKey = key;
            return this;
        }

        public Builder provinceName(String key) {
            config.provinceName = key;
            return this;
        }

        public Builder cityKey(String key) {
            config.cityKey = key;
            return this;
        }

        public Builder cityCode(String key) {
            config.cityCode = key;
            return this;
        }

        public Builder cityName(String key) {
            config.cityName = key;
            return this;
        }

        public Builder areaKey(String key) {
            config.areaKey = key;
            return this;
        }

        public AddressConfig build() {
            return config;
        }
    }
}
