/*
 * Abstract checked exception with no members; only subclasses can be instantiated.
 */
package app.errors;

public abstract class AppException extends Exception {}
