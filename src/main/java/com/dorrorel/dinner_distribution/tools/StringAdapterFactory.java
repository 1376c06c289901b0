package com.dorrorel.dinner_distribution.tools;

public class StringAdapterFactory<T> implements d.b.a.z {
    @SuppressWarnings("unchecked")
    @Override
    public <T> d.b.a.y<T> a(d.b.a.f_2 gson, d.b.a.b0.a<T> type) {
        // Only String gets StringTypeAdapter; every other type gets null.
        if (type.a() != String.class) {
            return null;
        }

        return (d.b.a.y<T>) new StringTypeAdapter();
    }
}
