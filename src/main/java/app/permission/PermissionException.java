/*
 * Unchecked failure types for permission requests: plain denial and permanent denial.
 */
package app.permission;

public class PermissionException extends RuntimeException {
    public static final class DeniedException extends PermissionException {}

    public static final class PermanentlyDeniedException extends PermissionException {}
}
