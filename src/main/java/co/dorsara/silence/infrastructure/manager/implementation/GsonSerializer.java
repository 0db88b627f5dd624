/*
 * Implements JsonConverter by handing both directions to the injected Gson instance.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.auth.JsonConverter;

public final class GsonSerializer implements JsonConverter {
    private final Gson gson;

    public GsonSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String toJson(Object object) {
        String s = gson.toJson(object);

        return s;
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        // The target type may be generic, and a null json string yields null.
        return gson.fromJson(json, type);
    }
}
