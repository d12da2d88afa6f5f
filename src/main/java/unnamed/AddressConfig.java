/*
 * Names the JSON keys a parser reads from a nested address list. The defaults fit provinces shaped
 * as {"code","name","city":[...]}, whose cities hold an "area" list of counties with the same code
 * and name keys. The builder writes into one shared AddressConfig, so build returns that same
 * object each time, and later setter calls change it.
 */
package unnamed;

/**
 * The field names of an address JSON: provinces holding cities holding counties.
 */
public class AddressConfig {
    public String provinceCodeField = "code";
    public String provinceNameField = "name";
    public String cityListField = "city";
    public String cityCodeField = "code";
    public String cityNameField = "name";
    public String countyListField = "area";
    public String countyCodeField = "code";
    public String countyNameField = "name";

    public static class Builder {
        private final AddressConfig config = new AddressConfig();

        public Builder provinceCodeField(String field) {
            config.provinceCodeField = field;
            return this;
        }

        public Builder provinceNameField(String field) {
            config.provinceNameField = field;
            return this;
        }

        public Builder cityListField(String field) {
            config.cityListField = field;
            return this;
        }

        public Builder cityCodeField(String field) {
            config.cityCodeField = field;
            return this;
        }

        public Builder cityNameField(String field) {
            config.cityNameField = field;
            return this;
        }

        public Builder countyListField(String field) {
            config.countyListField = field;
            return this;
        }

        /**
         * The short aliases map onto the field setters: provinceKey sets the province code key,
         * cityKey sets the city list key rather than a city code, and areaKey sets the county list
         * key.
         */
        public Builder provinceKey(String field) { return provinceCodeField(field); }

        public Builder provinceName(String field) { return provinceNameField(field); }

        public Builder cityKey(String field) { return cityListField(field); }

        public Builder cityCode(String field) { return cityCodeField(field); }

        public Builder cityName(String field) { return cityNameField(field); }

        public Builder areaKey(String field) { return countyListField(field); }

        public AddressConfig build() {
            return config;
        }
    }
}
