/*
 * Loads a province/city/county tree from an asset JSON, taking the field names from AddressConfig,
 * and feeds it to OptionPickerDialog's linked wheels through a PickerDataProvider. setAddressData
 * must run before the wheels have data. setDefaultAddress then re-applies the provider, so the
 * first two wheels start on the named province and city. On OK, the chosen entities go to the
 * address listener.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and (in mode 0) a county from an address JSON in the assets.
 */
public class CityPickerDialog extends OptionPickerDialog {
    /**
     * Mode 0 shows the county wheel; any other value, such as 1, hides it.
     */
    public static final int PROVINCE_CITY_COUNTY = 0;
    public static final int PROVINCE_CITY = 1;
    private OnAddressSelectedListener addressListener;
    private PickerDataProvider provider;
    /**
     * The names matched against the lists by findFirstIndex and findSecondIndex; null until
     * setDefaultAddress runs.
     */
    private String defaultProvince, defaultCity;

    public CityPickerDialog(Activity activity) {
        super(activity);
    }

    public void setAddressData(String assetName, final int mode, AddressConfig config) {
        final List<ProvinceEntity> provinces = new ArrayList<>();
        // The asset must be a JSON array of province objects, each province holding its city array
        // and each city its county array. A missing list field reads as empty, and a missing name
        // or code as empty text.
        try (Reader reader = new InputStreamReader(getContext().getAssets().open(assetName), StandardCharsets.UTF_8)) {
            for (JsonElement p : JsonParser.parseReader(reader).getAsJsonArray()) {
                ProvinceEntity province = new ProvinceEntity();
                province.code = text(p, config.provinceCodeField);
                province.name = text(p, config.provinceNameField);
                for (JsonElement c : array(p, config.cityListField)) {
                    CityEntity city = new CityEntity();
                    city.code = text(c, config.cityCodeField);
                    city.name = text(c, config.cityNameField);
                    for (JsonElement a : array(c, config.countyListField)) {
                        CountyEntity county = new CountyEntity();
                        county.code = text(a, config.countyCodeField);
                        county.name = text(a, config.countyNameField);
                        city.countyList.add(county);
                    }
                    province.cityList.add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            // A read or parse error is logged, and the provinces parsed so far are kept, so the
            // wheels may show a partial or empty list.
            AppLog.e("address data " + assetName + ": " + e);
        }
        // The provider closes over this call's list and mode, so calling setAddressData again
        // replaces both.
        provider = new PickerDataProvider() {
            @Override
            public boolean firstLevelVisible() {
                return true;
            }

            @Override
            public boolean thirdLevelVisible() {
                return mode == PROVINCE_CITY_COUNTY;
            }

            @Override
            public List<?> provideFirstData() {
                return provinces;
            }

            @Override
            public List<?> linkageSecondData(int firstIndex) {
                // An empty list gives null for the lower wheels. Otherwise firstIndex must be a
                // valid province index.
                return provinces.isEmpty() ? null : provinces.get(firstIndex).cityList;
            }

            @Override
            public List<?> linkageThirdData(int firstIndex, int secondIndex) {
                List<CityEntity> cities = provinces.isEmpty() ? null : provinces.get(firstIndex).cityList;
                // Example: with province 0 holding cities [A, B], firstIndex 0 and secondIndex 1
                // return B's counties.
                return cities == null || cities.isEmpty() ? null : cities.get(secondIndex).countyList;
            }

            @Override
            public int findFirstIndex(Object firstValue) {
                // Example: if defaultProvince names the province at index 2, this gives 2. A null
                // or unlisted name gives 0, the first province.
                return indexOf(provinces, defaultProvince);
            }

            @Override
            public int findSecondIndex(int firstIndex, Object secondValue) {
                return provinces.isEmpty() ? 0 : indexOf(provinces.get(firstIndex).cityList, defaultCity);
            }

            @Override
            public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
                return 0;
            }
        };
        setDataProvider(provider);
    }

    public void setJsonData(String assetName, int mode, AddressConfig config) {
        setAddressData(assetName, mode, config);
    }

    /** Turns the wheels to the province and city with these names, where they are listed. */
    public void setDefaultAddress(String province, String city, String county) {
        defaultProvince = province;
        defaultCity = city;
        // Without a provider the names are only stored; setAddressData applies them when it sets
        // its provider.
        if (provider != null) {
            setDataProvider(provider);
        }
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Any item that is not a ProvinceEntity is cast to CityEntity. A null name never
            // matches, so the result is 0.
            String itemName = item instanceof ProvinceEntity ? ((ProvinceEntity) item).getName() : ((CityEntity) item).getName();
            if (itemName.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public LinkageWheelLayout getAddressWheel() {
        return getWheelLayout();
    }

    public WheelView getProvinceWheel() {
        return getFirstWheel();
    }

    public WheelView getCityWheel() {
        return getSecondWheel();
    }

    /**
     * A missing or JSON-null value becomes "". A non-object element makes getAsJsonObject throw,
     * which ends parsing in the catch of setAddressData.
     */
    private static String text(JsonElement element, String field) {
        JsonElement value = element.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray array(JsonElement element, String field) {
        JsonElement value = ((JsonObject) element).get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        addressListener = listener;
    }

    @Override
    protected void onOk() {
        super.onOk();
        // The super call runs first. The listener is told only when the first wheel has a
        // selection, and the city and county are cast from the other wheels exactly as returned.
        if (addressListener != null && getWheelLayout().getFirstSelected() != null) {
            addressListener.onAddressSelected((ProvinceEntity) getWheelLayout().getFirstSelected(),
                    (CityEntity) getWheelLayout().getSecondSelected(), (CountyEntity) getWheelLayout().getThirdSelected());
        }
    }
}
