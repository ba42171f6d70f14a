/*
 * Adapts the raw AsyncTask to typed hooks. runInBackground receives the String parameters on the
 * worker thread, and its String result goes to onResult on the UI thread. Progress values go to
 * onProgress. execute starts the task with a single empty string as its only parameter.
 */
package com.frame.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public class BaseTask extends AsyncTask
{

    protected Context context;
    public Activity activity;

    /**
     * Leaves context and activity null.
     */
    public BaseTask()
    {
    }

    public BaseTask(Activity hostActivity)
    {
        activity = hostActivity;
        context = hostActivity;
    }

    protected String runInBackground(String... params)
    {
        return null;
    }

    protected void onResult(String s)
    {
    }

    protected void onProgress(Integer... values)
    {
    }

    /**
     * Any exception from starting the task is ignored, including the IllegalStateException that
     * AsyncTask throws for a task that was already started, so a second call has no effect.
     */
    public void execute()
    {
        try
        {
            super.execute(new String[] {
                ""
            });
        }
        catch(Exception exception) { }
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // The cast holds because execute passes a String[].
        return runInBackground((String[])params);
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onResult((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected void onProgressUpdate(Object... values)
    {
        // The cast expects the progress array to be an Integer[].
        onProgress((Integer[])values);
    }
}
