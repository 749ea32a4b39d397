/*
 * Checked exception carrying only a message, passed straight to Exception.
 */
package app.errors;

public final class ValidationException extends Exception {
  public ValidationException(final String message) {
    super(message);
  }
}
