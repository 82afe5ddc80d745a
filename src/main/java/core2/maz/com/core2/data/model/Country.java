/*
 * A country's name and its alpha_2 code, read as the server names them.
 */
package core2.maz.com.core2.data.model;

public class Country {
    private String name;
    private String alpha_2;

    public String getName() {
        return name;
    }

    public String getAlpha_2() {
        return alpha_2;
    }
}
