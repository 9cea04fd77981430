/*
 * Holds retry settings: a retry count starting at zero and a timeout of 15000 milliseconds.
 */
package errors;

public class RetryConfig {
    public int retryCount = 0;
    public int timeoutMillis = 15000;
}
