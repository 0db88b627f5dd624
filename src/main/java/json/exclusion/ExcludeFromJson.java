/*
 * Marks a field for SkipAnnotatedFieldStrategy to leave out of Gson processing; runtime retention
 * lets reflection see it.
 */
package json.exclusion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExcludeFromJson {
}
