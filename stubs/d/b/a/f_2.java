package d.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Stand-in: adapter of com.google.gson.Gson for the app's obfuscated call form d.b.a.f_2.
 */
public final class f_2 {

    private final Gson gson;

    public f_2() {
        this(new Gson());
    }

    f_2(Gson gson) {
        this.gson = gson;
    }

    /** fromJson(json, classOfT); bad JSON throws d.b.a.v (JsonSyntaxException). */
    public <T> T a(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            throw new v(e);
        }
    }
}
