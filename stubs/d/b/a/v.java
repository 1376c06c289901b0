package d.b.a;

import com.google.gson.JsonParseException;

/**
 * Stand-in: the app's obfuscated form d.b.a.v of com.google.gson.JsonSyntaxException (final in
 * Gson 2.10, so this one is a JsonParseException carrying it as the cause); thrown by
 * d.b.a.f_2.a on bad JSON.
 */
public class v extends JsonParseException {

    public v(Throwable cause) {
        super(cause);
    }
}
