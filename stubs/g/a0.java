package g;

import okhttp3.MediaType;

/**
 * Stand-in: adapter of okhttp3.MediaType for the app's obfuscated call form g.a0.
 */
public final class a0 {

    final MediaType mediaType;

    private a0(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** MediaType.parse: null when the text is no media type. */
    public static a0 b(String text) {
        MediaType parsed = MediaType.parse(text);
        return parsed == null ? null : new a0(parsed);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
