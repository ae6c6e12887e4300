/*
 * Unchecked runtime exception that carries only an error message.
 */
package app.emoji;

import android.util.AndroidRuntimeException;

final class AppException extends AndroidRuntimeException {
    public AppException(String error) {
        super(error);
    }
}
