/*
 * Wraps a single map from integer keys to lists of strings. The getter and setter pass the map
 * itself rather than a copy.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginTypePlaceHolders {
    private HashMap<Integer,ArrayList<String>> loginTypePlaceHolders;

    public HashMap<Integer, ArrayList<String>> getLoginTypePlaceHolders() {
        return loginTypePlaceHolders;
    }

    public void setLoginTypePlaceHolders(HashMap<Integer, ArrayList<String>> loginTypePlaceHolders) {
        this.loginTypePlaceHolders = loginTypePlaceHolders;
    }



}
