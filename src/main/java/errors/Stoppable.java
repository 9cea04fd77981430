/*
 * Contract for something that can be stopped and asked whether it is still running.
 */
package errors;

public interface Stoppable {
    void stop();
    boolean isRunning();
}
