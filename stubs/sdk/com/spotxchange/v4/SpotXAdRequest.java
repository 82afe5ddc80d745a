// Stand-in for the SpotX SDK's ad request: the channel id and the custom key-values sent with it.
package com.spotxchange.v4;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpotXAdRequest {
    private String channel;
    private final Map<String, Object> custom = new LinkedHashMap<>();

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void putCustom(String key, long value) {
        custom.put(key, value);
    }

    public void putCustom(String key, List<String> values) {
        custom.put(key, values);
    }

    public JSONObject getCustomJSON() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : custom.entrySet()) {
            Object value = e.getValue();
            json.put(e.getKey(), value instanceof List ? new JSONArray((List<?>) value) : value);
        }
        return json;
    }
}
