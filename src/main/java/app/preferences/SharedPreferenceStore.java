/*
 * Implements the settings store on one private Android preferences file, chosen by name at
 * construction. Plain strings and booleans go straight through. Objects are turned into JSON text
 * by the injected converter on write and parsed back on read using the caller's reflected type.
 * Writes use commit, so each put blocks until it is saved and returns whether it succeeded.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth.JsonConverter;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SharedPreferenceStore implements PreferenceStore {

    private final SharedPreferences preferences;

    private final JsonConverter parser;

    public SharedPreferenceStore(Context context, JsonConverter mParserManager, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mParserManager, "mParserManager");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.parser = mParserManager;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
    }

    // Removes every entry except the avatar and FAQ flags
    @Override
    public void clear() {
        Map all = this.preferences.getAll();
        Intrinsics.checkNotNullExpressionValue(all, "mSharedPreferences.all");
        for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
            String key = (String) entry.getKey();
            Intrinsics.checkNotNull(key);
            // Keys are matched by substring and case-sensitively, so any key that contains either
            // marker survives, not just an exact match.
            if (!StringsKt.contains(key, "USER_SP_AVATAR", false) && !StringsKt.contains(key, "USER_SP_FAQS_SHOWED", false)) {
                // Each removal is applied on its own and asynchronously, unlike the put methods,
                // which commit.
                this.preferences.edit().remove(key).apply();
            }
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public <T> boolean putObject(String key, T object) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNull(object);
        return this.preferences.edit().putString(key, this.parser.toJson(object)).commit();
    }

    @Override
    public boolean putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return this.preferences.edit().putString(key, value).commit();
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        String result = this.preferences.getString(key, defaultValue);
        // Guards against a null from the platform by falling back to the empty string, so callers
        // always get non-null text.
        return result!=null ? result : "";
    }

    @Override
    public <T> T getObject(String key, Type type) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");
        String json = this.getStringOrEmpty(key);
        // A missing key or an empty stored string yields null instead of a parse attempt; for
        // example, getObject on a key that was never set returns null.
        return !json.isEmpty() ? parser.fromJson(json, type) : null;
    }

    /**
     * Reads a string with the empty string as the default, which is how getObject detects that
     * nothing is stored.
     */
    public String getStringOrEmpty(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.getString(key, "");
    }
}
