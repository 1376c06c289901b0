/*
 * A Gson factory that claims only String: other types get null so Gson moves on to its next
 * factory, and String gets a new StringTypeAdapter.
 */
package com.dorrorel.dinner_distribution.tools;

public class StringAdapterFactory<T> implements com.google.gson.TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            return null;
        }

        return (com.google.gson.TypeAdapter<T>) new StringTypeAdapter();
    }
}
