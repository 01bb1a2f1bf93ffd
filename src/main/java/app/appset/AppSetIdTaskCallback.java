/*
 * Holds the TaskCompletionSource that dispatchTransact completes when the service replies.
 */
package app.appset;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdTaskCallback extends AppSetIdCallbackStub {
    public final TaskCompletionSource callback;

    public AppSetIdTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.callback = taskCompletionSource;
    }
}
