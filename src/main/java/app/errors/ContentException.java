/*
 * Checked exception whose four constructors pass the message and cause straight to Exception,
 * adding no state of their own.
 */
package app.errors;

public final class ContentException extends Exception {
  public ContentException() {}

  public ContentException(final String message) {
    super(message);
  }

  public ContentException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public ContentException(final Throwable cause) {
    super(cause);
  }
}
