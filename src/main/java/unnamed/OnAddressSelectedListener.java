package unnamed;

import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;

public interface OnAddressSelectedListener {
    /** county is null when the picker shows province and city only. */
    void onAddressSelected(ProvinceEntity province, CityEntity city, CountyEntity county);
}
