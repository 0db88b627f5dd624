package app.ble.priority;

/**
 * Counts the high-priority operations in progress. While one runs, low-priority traffic (report
 * polls, firmware queries, raw commands) is held back so that it does not delay the command the
 * rider is waiting on.
 */
public class PriorityBlocker {

    private int highPriorityRunning = 0;

    public synchronized void block() {
        highPriorityRunning++;
    }

    public synchronized void unblock() {
        if (highPriorityRunning > 0) {
            highPriorityRunning--;
        }
    }

    public synchronized boolean isBlocked() {
        return highPriorityRunning > 0;
    }

    /**
     * A low-priority operation was refused because a high-priority one is in progress.
     */
    public static class LowPriorityException extends Exception {
        public LowPriorityException() {
            super("Low priority BLE operation blocked");
        }
    }
}
