/*
 * Exercises TaskCompletionSource and the Task it hands out: listeners and continuations registered
 * before completion run when a result is set, and those added after an exception run at once. The
 * assertions right after setResult and setException assume TaskExecutors.DEFAULT_EXECUTOR runs
 * callbacks before those calls return. The tests also pin down that a source completes only once,
 * and how getResult and getResultAs report a failure.
 */
package app.tasks.core;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCompletionSourceTest {
    private final Executor direct = TaskExecutors.DEFAULT_EXECUTOR;

    @Test
    public void resultRunsListenersAndContinuations() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Object> seen = new ArrayList<>();
        Task<String> task = source.getTask();
        task.addOnCompleteListener(direct, t -> seen.add("complete"));
        task.addOnSuccessListener(direct, (SuccessCallback<String>) seen::add);
        // continueWith maps the result, so for "done" length must hold 4.
        Task<Integer> length = task.continueWith(direct, t -> t.getResult().length());
        TaskCompletionSource<String> inner = new TaskCompletionSource<>();
        // The chained task follows inner, so it stays incomplete after source succeeds and
        // finishes only when inner gets its own result.
        Task<String> chained = task.continueWithTask(direct, t -> inner.getTask());
        source.setResult("done");
        assertEquals(List.of("complete", "done"), seen);
        assertEquals(Integer.valueOf(4), length.getResult());
        assertFalse(chained.isComplete());
        inner.setResult("inner");
        assertEquals("inner", chained.getResult());
        // A second completion is refused: trySetResult returns false and setResult throws.
        assertFalse(source.trySetResult("again"));
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
    }

    @Test
    public void exceptionReachesFailureSideAndContinuations() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Exception> failures = new ArrayList<>();
        Task<String> task = source.getTask();
        IOException error = new IOException("broken");
        source.setException(error);
        task.addOnFailureListener(direct, failures::add);
        // The continuation calls getResult on a failed task, yet length must fail with the very
        // same IOException instance rather than the TaskRuntimeException that getResult throws.
        Task<Integer> length = task.continueWith(direct, t -> t.getResult().length());
        assertEquals(List.of(error), failures);
        assertSame(error, length.getException());
        assertFalse(task.isSuccessful());
        // getResultAs rethrows the failure itself when it has the given type; plain getResult
        // wraps it in TaskRuntimeException instead.
        assertThrows(IOException.class, () -> task.getResultAs(IOException.class));
        assertThrows(TaskRuntimeException.class, task::getResult);
    }
}
