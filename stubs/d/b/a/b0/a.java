package d.b.a.b0;

import com.google.gson.reflect.TypeToken;

/**
 * Stand-in: adapter of com.google.gson.reflect.TypeToken for the app's obfuscated call form
 * d.b.a.b0.a.
 */
public final class a<T> {

    private final TypeToken<T> token;

    public a(TypeToken<T> token) {
        this.token = token;
    }

    /** getRawType(). */
    public Class<? super T> a() {
        return token.getRawType();
    }
}
