/*
 * Wraps a single value that may be null so it can be passed around as one object. Two wrappers are
 * equal when their values are equal, with null matching null, and the hash code follows the
 * value's, giving 0 when empty.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class Optional<M> {

    private final M value;

    public Optional(M value) {
        this.value = value;
    }

    public final M getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Optional) {
                Optional otherOptional = (Optional)other;
                if (Intrinsics.areEqual(this.value, otherOptional.value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        M value = this.value;
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Optional(value=" + this.value + ")";
    }
}
