/*
 * Holds login type data: a list of names, a list of integer login types, and a map from an integer
 * key to lists of placeholder strings. Nothing here checks that the lists have the same length or
 * that the map keys appear in loginTypes. Getters and setters pass each collection through without
 * copying.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscriberTypeMetaData {
    private ArrayList<String> loginTypeNames;
    /**
     * Keys are Integer, so a lookup must use an Integer value; a key that is not present returns
     * null from get.
     */
    private HashMap<Integer, ArrayList<String>> loginTypePlaceHolders;
    private ArrayList<Integer> loginTypes;

    public ArrayList<String> getLoginTypeNames() {
        return loginTypeNames;
    }

    public HashMap<Integer, ArrayList<String>> getLoginTypePlaceHolders() {
        return loginTypePlaceHolders;
    }

    public ArrayList<Integer> getLoginTypes() {
        return loginTypes;
    }

    public void setLoginTypeNames(ArrayList<String> loginTypeNames) {
        this.loginTypeNames = loginTypeNames;
    }

    public void setLoginTypePlaceHolders(HashMap<Integer, ArrayList<String>> loginTypePlaceHolders) {
        this.loginTypePlaceHolders = loginTypePlaceHolders;
    }

    public void setLoginTypes(ArrayList<Integer> loginTypes) {
        this.loginTypes = loginTypes;
    }
}
