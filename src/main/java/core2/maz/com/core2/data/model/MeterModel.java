/*
 * Serializable metering record built in one of two shapes: a type with a list of string maps, or a
 * type with a start date and a list of view strings.
 */
package core2.maz.com.core2.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MeterModel implements Serializable {
    private String type;
    private String meterStartDate;
    private ArrayList<String> views;
    private ArrayList<HashMap<String, String>> time;

    /**
     * Leaves meterStartDate and views null, so their getters return null for records built this
     * way.
     */
    public MeterModel(String type, ArrayList<HashMap<String, String>> time) {
        this.type = type;
        this.time = time;
    }

    /**
     * Leaves time null, so getTime returns null for this shape.
     */
    public MeterModel(String type, String meterStartDate, ArrayList<String> views) {
        this.type = type;
        this.meterStartDate = meterStartDate;
        this.views = views;
    }

    public ArrayList<String> getViews() {
        return views;
    }

    public String getMeterStartDate() {
        return meterStartDate;
    }

    public ArrayList<HashMap<String, String>> getTime() {
        return time;
    }
}
