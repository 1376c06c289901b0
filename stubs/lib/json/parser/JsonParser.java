package lib.json.parser;

import com.google.gson.Gson;

/**
 * Stand-in: the small JSON parser library the app calls as lib.json.parser.JsonParser; hands on
 * to Gson.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    /** Parses json into an object of classOfT (Gson.fromJson). */
    public <T> T parse(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
