/*
 * Declares a key-value settings store with typed reads that take defaults, writes that report
 * success, object storage by reflected type, and a clear operation.
 */
package app.preferences;

import java.lang.reflect.Type;

public interface PreferenceStore {

    void clear();

    boolean getBoolean(String key, boolean defaultValue);

    <T> boolean putObject(String key, T object);

    boolean putString(String key, String value);

    boolean putBoolean(String key, boolean value);

    String getString(String key, String defaultValue);

    <T> T getObject(String key, Type type);
}
