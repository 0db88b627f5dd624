/*
 * Empty checked exception with no message; callers must declare or catch it.
 */
package co.dorsara.silence.infrastructure.networking.exceptions;

public final class UserRoleForbiddenException extends Exception {
}
