// Stands in for jsoup's org.jsoup.SerializationException: an output error while writing HTML.
package org.jsoup;

public class SerializationException extends RuntimeException {
    public SerializationException(Throwable cause) {
        super(cause);
    }
}
