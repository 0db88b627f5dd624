/*
 * Converts between JSON strings and objects; a reflective Type lets generic targets be read.
 */
package app.auth;

import java.lang.reflect.Type;

public interface JsonConverter {
    <T> T fromJson(String json, Type type);

    String toJson(Object any);
}
