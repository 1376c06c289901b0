package d.b.a;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Stand-in: adapter of com.google.gson.GsonBuilder for the app's obfuscated call form d.b.a.g_2.
 */
public final class g_2 {

    private final GsonBuilder builder = new GsonBuilder();

    /** serializeNulls(). */
    public g_2 b() {
        builder.serializeNulls();
        return this;
    }

    /** registerTypeAdapterFactory(factory). */
    public g_2 a(final z factory) {
        builder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                final y<T> adapter = factory.a(new f_2(gson), new d.b.a.b0.a<T>(type));
                if (adapter == null) {
                    return null;
                }
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        adapter.a(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        return adapter.a(in);
                    }
                };
            }
        });
        return this;
    }

    /** create(). */
    public f_2 a() {
        return new f_2(builder.create());
    }
}
