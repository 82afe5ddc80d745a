package core2.maz.com.core2.utills;

import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.model.Country;
import core2.maz.com.core2.data.model.CountryList;

import java.util.LinkedHashMap;

/**
 * The countries of {@code Country-code.json} by their alpha-2 code.
 */
public class LocationUtils {
    private static final LinkedHashMap<String, Country> countryMap = new LinkedHashMap<>();

    public static void fillCountryMapData() {
        CountryList countryList = ApplicationCache.getInstance().getCountryList();
        if (countryList == null || countryList.getCountries() == null)
            return;
        for (Country country : countryList.getCountries())
            countryMap.put(country.getAlpha_2(), country);
    }

    // the list is read off the main thread at start, so the map may be filled on first use
    public static LinkedHashMap<String, Country> getCountryMap() {
        if (countryMap.isEmpty())
            fillCountryMapData();
        return countryMap;
    }
}
