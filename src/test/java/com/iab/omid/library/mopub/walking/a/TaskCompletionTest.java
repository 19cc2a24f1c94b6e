package com.iab.omid.library.mopub.walking.a;

import com.dalrinia.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class TaskCompletionTest extends AppTestCase {
    /**
     * With one core and one maximum thread, at most one task runs at a time. The counts read below
     * come from this pool.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private b newTask() {
        return new b(null) {
            @Override
            protected Object doInBackground(Object[] objects) {
                return "done";
            }
        };
    }

    @Test
    public void listenerIsToldWhichTaskCompleted() {
        final List<b> finished = new ArrayList<>();
        b task = newTask();
        task.a(new b.a() {
            @Override
            public void a(b completed) {
                finished.add(completed);
            }
        });
        task.a(executor);
        run(1);
        assertEquals(1, finished.size());
        // assertSame checks that it is the same object, not an equal one.
        assertSame(task, finished.get(0));
    }

    @Test
    public void completionWithoutListenerIsDropped() {
        b task = newTask();
        task.a(executor);
        run(1);
        assertEquals(0, executor.getActiveCount());
        // No busy thread and exactly one finished task show the run went through on the pool
        // without a listener.
        assertEquals(1, executor.getCompletedTaskCount());
    }
}
