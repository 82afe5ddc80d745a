/*
 * Wraps a list of Country entries that Gson maps to and from the JSON key "country"; the list is
 * null until it is set or filled from JSON.
 */
package core2.maz.com.core2.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryList {

    @SerializedName("country")
    @Expose
    private List<Country> country = null;

    /**
     * 
     * @return
     *     The country
     */
    public List<Country> getCountries() {
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountries(List<Country> country) {
        this.country = country;
    }

}
