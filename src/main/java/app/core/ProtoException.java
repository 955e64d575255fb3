/*
 * Checked exception carrying a message and an optional cause, declared by Builder.put.
 */
package app.core;

public final class ProtoException extends Exception {
    public ProtoException(String message) {
        super(message);
    }

    public ProtoException(String message, Throwable cause) {
        super(message, cause);
    }
}
