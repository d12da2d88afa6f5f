package unnamed;

import android.app.Activity;

import com.mm.framework.picker.PickerDialog;
import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;
import com.mm.framework.picker.addresspicker.widget.AddressWheelLayout;
import com.mm.framework.picker.wheelpicker.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address on linked wheels fed from a JSON file in the assets.
 */
public class CityPickerDialog extends PickerDialog {
    private OnAddressSelectedListener listener;

    public CityPickerDialog(Activity activity) {
        super(activity, new AddressWheelLayout(activity));
    }

    public AddressWheelLayout getAddressWheel() {
        return (AddressWheelLayout) body;
    }

    public WheelView getProvinceWheel() {
        return getAddressWheel().getFirstWheelView();
    }

    public WheelView getCityWheel() {
        return getAddressWheel().getSecondWheelView();
    }

    /**
     * Reads the provinces from the asset; mode is AddressWheelLayout's. An unreadable file leaves
     * the wheels empty.
     */
    public void setJsonData(String assetName, int mode, AddressConfig config) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            JSONArray array = new JSONArray(buffer.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity();
                province.code = p.optString(config.provinceKey);
                province.name = p.optString(config.provinceName);
                JSONArray cities = p.optJSONArray(config.cityKey);
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityEntity city = new CityEntity();
                    city.code = c.optString(config.cityCode);
                    city.name = c.optString(config.cityName);
                    JSONArray counties = c.optJSONArray(config.areaKey);
                    for (int k = 0; counties != null && k < counties.length(); k++) {
                        CountyEntity county = new CountyEntity();
                        county.code = counties.getJSONObject(k).optString(config.cityCode);
                        county.name = counties.getJSONObject(k).optString(config.cityName);
                        city.countyList.add(county);
                    }
                    province.cityList.add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            AppLog.e("city data " + assetName + ": " + e.getMessage());
        }
        getAddressWheel().setData(provinces, mode);
    }

    public void setDefaultAddress(String province, String city, String county) {
        getAddressWheel().setDefaultValue(province, city, county);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        listener = onAddressSelectedListener;
    }

    @Override
    protected void onOk() {
        AddressWheelLayout wheels = getAddressWheel();
        ProvinceEntity province = (ProvinceEntity) wheels.getFirstWheelView().getCurrentItem();
        CityEntity city = (CityEntity) wheels.getSecondWheelView().getCurrentItem();
        if (listener != null && province != null && city != null) {
            boolean countyShown = wheels.getThirdWheelView().getVisibility() == android.view.View.VISIBLE;
            listener.onAddressSelected(province, city, countyShown ? (CountyEntity) wheels.getThirdWheelView().getCurrentItem() : null);
        }
    }
}
