/*
 * Adds no members to TaskQueue, so it behaves exactly as one.
 */
package app.io;

import internal.TaskQueue;

public final class IoContext extends TaskQueue {
}
