/*
 * Empty Throwable subclass; a catch (Exception e) block does not catch it.
 */
package co.dorsara.silence.infrastructure.networking.exceptions;

public final class UserOperationException extends Throwable {}
