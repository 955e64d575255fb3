package app.core;

import java.io.IOException;

/** Thrown when bytes are not a valid message. */
public class InvalidMessageException extends IOException {
    public InvalidMessageException(String message) {
        super(message);
    }
}
