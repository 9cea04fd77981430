/*
 * Abstract chained exception built either from a cause or from a message and type, through the
 * base constructors.
 */
package errors;

public abstract class ExtendedException extends ChainedException {

    public ExtendedException(String message, Throwable throwable) {
        super(throwable);
    }

    public ExtendedException(String client, String message, String type) {
        super(message, type);
    }
}
