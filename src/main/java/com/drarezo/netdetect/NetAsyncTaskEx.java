/*
 * Runs a background job on a thread pool supplied by the subclass and delivers its outcome back
 * through one shared Handler, as a one-shot async task. execute moves the task from PENDING to
 * RUNNING, calls onPreExecute on the calling thread, stores the params in the worker and submits
 * the FutureTask, whose worker calls doInBackground2. When the future completes, done posts a
 * message to the shared handler, which calls finish, and through it onPostExecute, on a normal
 * outcome, or onCancelled after cancellation. publishProgress posts progress the same way to
 * onProgressUpdate.
 */
package com.drarezo.netdetect;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class NetAsyncTaskEx<Params, Progress, Result> {

    public enum Status {

        PENDING, RUNNING, FINISHED,
    }

    public static final int MESSAGE_POST_CANCEL = 0x1;
    public static final int MESSAGE_POST_PROGRESS = 0x2;
    public static final int MESSAGE_POST_RESULT = 0x3;
    /**
     * Created with the no-argument Handler constructor when the class is loaded, so it is bound to
     * the Looper of the thread that first loads this class, and every callback below runs on that
     * thread.
     */
    public static final NetAsyncTaskEx.InternalHandler sHandler = new InternalHandler();

    /**
     * Volatile because execute writes it on the caller's thread and finish writes it on the
     * handler's thread.
     */
    public volatile Status status = Status.PENDING;

    public final WorkerCallable<Params, Result> mWorker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            return doInBackground2(params);
        }
    };

    public final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
        @Override
        public void done() {
            Result result = null;
            try {
                result = get();
            } catch (InterruptedException e) {
                // An interrupted wait leaves result null, and the task still goes on to finish
                // with that null.
                Log.w(getClass().getSimpleName(), e);
            } catch (ExecutionException e) {
                // A failure inside doInBackground2 is rethrown on the pool thread and no message
                // is posted, so neither onPostExecute nor onCancelled runs.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                // After cancel, this message makes the handler call onCancelled; the data array is
                // null and is never read on that path.
                getHandler().obtainMessage(MESSAGE_POST_RESULT,
                        new AsyncTaskResult<Result>(NetAsyncTaskEx.this, (Result[]) null))
                        .sendToTarget();
                return;
            } catch (Throwable t) {
            }

            getHandler().obtainMessage(MESSAGE_POST_CANCEL,
                    new AsyncTaskResult<Result>(NetAsyncTaskEx.this, result)).sendToTarget();
        }
    };

    public static InternalHandler getHandler() {
        return sHandler;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public abstract Result doInBackground2(Params... params);

    public abstract ThreadPoolExecutor getExecutor();

    public void finish(Result result) {
        if (isCancelled()) {
            result = null;
        }
        onPostExecute(result);
        // Status becomes FINISHED only after onPostExecute returns; the cancellation path never
        // reaches this method.
        status = Status.FINISHED;
    }

    public final NetAsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already "
                            + "running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already "
                            + "been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;

        onPreExecute();

        // Params must be in place before the future is handed to the executor, since the worker
        // reads them when a pool thread calls it.
        mWorker.params = params;
        ThreadPoolExecutor executor = getExecutor();
        // With a null executor nothing is submitted and null is returned, but onPreExecute has
        // already run and the status stays RUNNING, so the task cannot be executed again.
        if (executor != null) {
            executor.execute(mFuture);
            return this;
        } else {
            return null;
        }
    }

    public void onCancelled() {
    }

    public void onPostExecute(Result result) {
    }

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... progresses) {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return mFuture.isCancelled();
    }

    public final void publishProgress(Progress... progresses) {
        getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                new AsyncTaskResult<Progress>(this, progresses)).sendToTarget();
    }

    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    public static class InternalHandler extends Handler {
        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.task.onCancelled();
                    break;
                case MESSAGE_POST_CANCEL:
                    // The result was wrapped as a one-element varargs array, so data[0] is the
                    // value from doInBackground2; for example new AsyncTaskResult(task, "ok")
                    // gives data = {"ok"}.
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                default:
                    break;
            }
        }
    }

    public static class AsyncTaskResult<Data> {
        public final NetAsyncTaskEx task;
        public final Data[] data;

        public AsyncTaskResult(NetAsyncTaskEx task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
