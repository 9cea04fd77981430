/*
 * Abstract exception that passes either a message and type, or a cause, straight to the chained
 * base constructors.
 */
package errors;

public abstract class BaseException extends ChainedException {

    public BaseException(String message, String type) {
        super(message, type);
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }
}
