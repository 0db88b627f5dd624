/*
 * Gson exclusion strategy that drops any field marked with ExcludeFromJson and never skips a whole
 * class. It only acts where it is registered on a Gson builder.
 */
package json.exclusion;

import java.lang.annotation.Annotation;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class SkipAnnotatedFieldStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // The lookup is null for fields without the marker.
        Annotation excludeFromJson = f.getAnnotation(ExcludeFromJson.class);
        if (excludeFromJson != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
