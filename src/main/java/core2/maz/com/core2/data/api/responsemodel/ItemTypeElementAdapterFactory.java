/*
 * Gson factory whose adapter reads a JSON object into a one-entry HashMap that holds only its
 * first key. It writes any value by serializing it with a fresh Gson. The factory returns this
 * adapter for every requested type, so the cast to T works only when the adapter is applied to map
 * targets.
 */
package core2.maz.com.core2.data.api.responsemodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import core2.maz.com.core2.utills.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

//TODO Refactor this factory
public class ItemTypeElementAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<JsonElement> valueAdapter = gson.getAdapter(new TypeToken<JsonElement>() {});
        gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

            // Reads only the first entry of the object into a map
            @SuppressWarnings("unchecked")
            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = valueAdapter.read(in);
                Map<String,Object> newMap=new HashMap<>();

                // Anything other than a JSON object, including an array, reads as null.
                if(AppUtils.isEmpty(element) || ! element.isJsonObject()) return null;
                // Gson keeps object keys in document order, so {"a":"1","b":"2"} yields {a="1"}.
                // An empty object throws NoSuchElementException.
                Map.Entry<String,JsonElement> entry=element.getAsJsonObject().entrySet().iterator().next();
                    JsonElement el=entry.getValue();
                    if(el.isJsonArray()){
                        newMap.put(entry.getKey(),el.getAsJsonArray());
                    }else if(el.isJsonPrimitive()){
                        newMap.put(entry.getKey(),el.getAsString());
                    }

                return (T) newMap;
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
               Gson mgson = new Gson();
                // If the value does not serialize to a JSON object (a String, for example),
                // getAsJsonObject throws IllegalStateException.
                JsonObject jsonObject = mgson.toJsonTree(value).getAsJsonObject();
                valueAdapter.write(out, jsonObject);
            }
        }.nullSafe();
    }
}
