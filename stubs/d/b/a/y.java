package d.b.a;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Stand-in: the app's obfuscated form d.b.a.y of com.google.gson.TypeAdapter
 * (d.b.a.g_2 hands each one on to Gson as a real TypeAdapter).
 */
public abstract class y<T> {

    /** write(out, value). */
    public abstract void a(JsonWriter out, T value) throws IOException;

    /** read(in). */
    public abstract T a(JsonReader in) throws IOException;
}
