/*
 * Gson factory whose adapter turns a JSON array of single-key objects into one flat HashMap and
 * back. It reads the whole value as a JsonElement tree first and then copies the entries. The
 * factory returns this adapter for any requested type, so the unchecked cast to T holds only where
 * a Map is expected.
 */
package core2.maz.com.core2.data.api.responsemodel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.Set;

//TODO Refactor this factory
public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<JsonElement> valueAdapter = gson.getAdapter(new TypeToken<JsonElement>() {});
        gson.getDelegateAdapter(this, type);
        // nullSafe wraps this adapter, so a JSON null reads as null and a null value writes JSON
        // null.
        return new TypeAdapter<T>() {

            // Reads an array of single-entry objects into one flat map
            @SuppressWarnings("unchecked")
            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = valueAdapter.read(in);
                Map<String,Object> newMap=new HashMap<>();
                // A value that is not an array reads as null rather than failing.
                if(AppUtils.isEmpty(element) || ! element.isJsonArray()) return null;
                JsonArray jsonArray=element.getAsJsonArray();
                for(int i=0;i<jsonArray.size();i++){
                    // Only the first key of each object counts, and repeated keys overwrite:
                    // [{"a":"1"},{"a":"2"}] gives {a="2"}. An empty object throws
                    // NoSuchElementException.
                    Map.Entry<String,JsonElement> entry=jsonArray.get(i).getAsJsonObject().entrySet().iterator().next();
                    JsonElement el=entry.getValue();
                    // Arrays stay as JsonArray and primitives become strings (5 becomes "5"),
                    // while nested objects and nulls are dropped.
                    if(el.isJsonArray()){
                        newMap.put(entry.getKey(),el.getAsJsonArray());
                    }else if(el.isJsonPrimitive()){
                        newMap.put(entry.getKey(),el.getAsString());
                    }
                }
                return (T) newMap;
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
               Gson mgson = new Gson();
               if (value instanceof String){
                   JsonElement element = mgson.toJsonTree(value);
                   valueAdapter.write(out, element);
               }else if(value instanceof  HashMap){
                   JsonArray jsonArray = new JsonArray();
                   for(Map.Entry<String,Object> entry:((HashMap<String,Object>) value).entrySet()){
                       JsonObject jsonObject = new JsonObject();
                       jsonObject.add(entry.getKey(),mgson.toJsonTree(entry.getValue()));
                       jsonArray.add(jsonObject);
                   }
                   valueAdapter.write(out, jsonArray);
               }
            }
        }.nullSafe();
    }
}
