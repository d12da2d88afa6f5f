package unnamed;

import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;

/**
 * The address confirmed on a CityPickerDialog; county is null when the picker shows none.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(ProvinceEntity province, CityEntity city, CountyEntity county);
}
