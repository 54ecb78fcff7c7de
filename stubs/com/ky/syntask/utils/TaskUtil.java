/*
 * Stand-in for the maker's syntask library: runs a request off the main thread and reports on
 * the main thread, task id 1 on success and 0 with the exception on failure.
 */
package com.ky.syntask.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ky.syntask.exception.KyException;
import com.ky.syntask.request.RequestTask;

public class TaskUtil {

    public interface TaskListener {
        void onComplete(int aTaskId, KyException aException, Bundle aData);
    }

    public static class TaskThread extends Thread {

        private final RequestTask task;
        private final TaskListener listener;
        private volatile boolean cancelled = false;

        TaskThread(RequestTask task, TaskListener listener) {
            this.task = task;
            this.listener = listener;
        }

        /** After this the listener is not called. */
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            KyException error = null;
            try {
                task.execute();
            } catch (KyException e) {
                error = e;
            }
            final KyException exception = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        listener.onComplete(exception == null ? 1 : 0, exception, null);
                    }
                }
            });
        }
    }

    public static TaskThread createTaskThread(RequestTask task, TaskListener listener) {
        return new TaskThread(task, listener);
    }
}
