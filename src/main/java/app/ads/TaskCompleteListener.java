/*
 * Task completion listener that calls isSuccessful() and discards the result, so completion has no
 * effect.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public void onComplete(Task task) {
        task.isSuccessful();
    }
}
