/*
 * Declares one method that yields encoded heartbeat data asynchronously as a Task.
 */
package heartbeat;

import tasks.Task;

public interface HeartBeatProvider {
    Task getHeartbeats();
}
