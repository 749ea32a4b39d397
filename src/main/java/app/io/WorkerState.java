/*
 * Five worker states, from holding the CPU through blocking, parking and dormant to terminated.
 */
package app.io;

public enum WorkerState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED
}
