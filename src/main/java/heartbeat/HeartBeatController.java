/*
 * Serves and flushes stored heartbeat records. Both paths first check network connectivity and
 * then hand the work to a single background thread. Each get() on storage runs the lambda, which
 * builds a new HeartBeatStorage for the context and persistence key. Encoding returns its text
 * through a Task.
 */
package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import callback.Provider;
import tasks.Task;
import tasks.Tasks;
import useragent.UserAgentProvider;
import util.NetworkChecker;

public final class HeartBeatController implements HeartBeatProvider, HeartBeatFlusher {
    public static final HeartBeatThreadFactory threadFactory = new HeartBeatThreadFactory();
    public final Context context;
    public final Executor executor;
    public final Set<HeartBeatObserver> observers;
    public final Provider<HeartBeatStorage> storage;
    public final Provider<UserAgentProvider> userAgentProvider;

    @Override
    public final Task getHeartbeats() {
        // When offline, this returns an already completed Task holding an empty string, and
        // storage is not read or cleared.
        if (!NetworkChecker.isConnected(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(new HeartBeatEncodeTask(this), this.executor);
    }

    public final void flushHeartbeats() {
        // With no observers or no connection, no flush task is queued, and the returned Task is
        // discarded in every branch.
        if (this.observers.size() <= 0) {
            Tasks.forResult(null);
        } else if (!NetworkChecker.isConnected(this.context)) {
            Tasks.forResult(null);
        } else {
            Tasks.call(new HeartBeatFlushTask(this), this.executor);
        }
    }

    public HeartBeatController(Context context, String persistenceKey, Set<HeartBeatObserver> observers, Provider<UserAgentProvider> userAgentProvider) {
        Provider provider = () -> new HeartBeatStorage(context, persistenceKey);
        // Zero core threads with a maximum of one and an unbounded queue means tasks run one at a
        // time, in submission order. The thread exits after 30 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        this.storage = provider;
        this.observers = observers;
        this.executor = threadPoolExecutor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    /**
     * This constructor always throws, so every instance must come from the four-argument
     * constructor.
     */
    public HeartBeatController() {
        throw null;
    }
}
