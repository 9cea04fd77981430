/*
 * IOException that carries only a message, so callers can catch it as a plain IOException.
 */
package app.errors;

import java.io.IOException;

public class AppIoException extends IOException {
    public AppIoException(String mensaje) {
        super(mensaje);
    }
}
