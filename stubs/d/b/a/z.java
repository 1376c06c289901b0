package d.b.a;

/**
 * Stand-in: the app's obfuscated form d.b.a.z of com.google.gson.TypeAdapterFactory
 * (registered through d.b.a.g_2.a(z)).
 */
public interface z {

    /** create(gson, type): null when the factory does not handle the type. */
    <T> y<T> a(f_2 gson, d.b.a.b0.a<T> type);
}
