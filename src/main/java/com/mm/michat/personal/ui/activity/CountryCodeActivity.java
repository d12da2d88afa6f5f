/*
 * Shows the country_codes string array as a tappable list and returns the tapped entry to the
 * caller, split at '|' into the two CityModel arguments.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;

/**
 * Lists the countries and regions ("name|+code"); the one tapped goes back as result 87 with its
 * CityModel under "citymodel".
 */
public class CountryCodeActivity extends MichatBaseActivity {
    public static final int RESULT_CITY = 87;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_country_code;
    }

    @Override
    public void initView() {
        // The raw entries are kept for the click handler; only the labels swap '|' for a space, so
        // name|+code is shown as name +code.
        final String[] countries = getResources().getStringArray(R.array.country_codes);
        String[] labels = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            labels[i] = countries[i].replace('|', ' ');
        }
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // split takes a regex, hence the escaped pipe; an entry without '|' gives one
                // part, and parts[1] then throws.
                String[] parts = countries[position].split("\\|");
                setResult(RESULT_CITY, new Intent().putExtra("citymodel", new CityModel(parts[0], parts[1])));
                finish();
            }
        });
    }
}
