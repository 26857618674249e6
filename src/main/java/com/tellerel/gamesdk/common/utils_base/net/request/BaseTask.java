/*
 * Adapts AsyncTask to a TaskListener. Each AsyncTask callback forwards to the matching listener
 * method with what always 0, and the value returned by onTaskRunning becomes onTaskResult's
 * argument.
 */
package com.tellerel.gamesdk.common.utils_base.net.request;

import android.os.AsyncTask;

/**
 * @desc 后台任务：onTaskRunning 在后台线程执行，其余回调在主线程
 */
public class BaseTask extends AsyncTask<Object, Object, Object> {
    private TaskListener listener;

    /**
     * Must be called before execute, since every callback below calls the listener directly.
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onTaskPrepare(0, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Only the first execute argument reaches the listener. No argument gives null, and any
        // extra arguments are dropped.
        return listener.onTaskRunning(0, params.length > 0 ? params[0] : null);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        listener.onTaskProgress(0, values);
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onTaskResult(0, result);
    }

    @Override
    protected void onCancelled() {
        // After a cancel, AsyncTask calls this instead of onPostExecute, so the listener gets
        // onTaskCancelled and no onTaskResult.
        listener.onTaskCancelled(0);
    }

    public interface TaskListener {
        void onTaskPrepare(int what, Object param);

        Object onTaskRunning(int what, Object param);

        void onTaskProgress(int what, Object... values);

        void onTaskResult(int what, Object result);

        void onTaskCancelled(int what);
    }
}
