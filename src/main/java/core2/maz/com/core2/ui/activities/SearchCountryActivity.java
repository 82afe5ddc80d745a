/*
 * Lists the countries from ApplicationCache in a RecyclerView through SearchCountryAdapter, which
 * is also given the search field. Every edit of the field runs the adapter's filter again, so the
 * list follows the text as it is typed.
 */
package core2.maz.com.core2.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.ui.adapter.SearchCountryAdapter;

/**
 * The countries, narrowed to the names that start with the search text; the confirmed pick is the result
 * ("Country", "alpha2").
 */
public class SearchCountryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_country);
        EditText searchCountry = findViewById(R.id.searchCountry);
        RecyclerView countryList = findViewById(R.id.countryList);
        // ApplicationCache must already hold the country list, since getCountryList() is used
        // without a null check.
        SearchCountryAdapter adapter = new SearchCountryAdapter(this,
                ApplicationCache.getInstance().getCountryList().getCountries(), searchCountry);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        countryList.setAdapter(adapter);
        searchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once per edit, after the text has changed; Android's Filter works off the
                // UI thread and publishes its results back on it.
                adapter.getFilter().filter(s);
            }
        });
    }
}
