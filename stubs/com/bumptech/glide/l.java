package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in: adapter of com.bumptech.glide.Glide (3.7) for the app's obfuscated call form
 * com.bumptech.glide.l: l.a(Activity) / l.d(Context) = Glide.with, then .a(String) = load and
 * .a(ImageView) = into.
 */
public final class l {

    private final RequestManager manager;

    private l(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide.with(activity). */
    public static l a(Activity activity) {
        return new l(Glide.with(activity));
    }

    /** Glide.with(context). */
    public static l d(Context context) {
        return new l(Glide.with(context));
    }

    /** load(url). */
    public Request a(String url) {
        return new Request(manager.load(url));
    }

    /** Stand-in: adapter of the request Glide's load(String) returns. */
    public static final class Request {
        private final DrawableTypeRequest<String> request;

        private Request(DrawableTypeRequest<String> request) {
            this.request = request;
        }

        /** into(view). */
        public void a(ImageView view) {
            request.into(view);
        }
    }
}
