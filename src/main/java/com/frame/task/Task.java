/*
 * Task bound to an Activity that keeps BaseTask's hooks and makes execute final, so subclasses
 * start it the same way.
 */
package com.frame.task;

import android.app.Activity;

public class Task extends BaseTask
{

    public Task(Activity activity)
    {
        super(activity);
    }

    @Override
    protected void onResult(String s)
    {
        super.onResult(s);
    }

    @Override
    public final void execute()
    {
        try
        {
            super.execute(new String[] {
                ""
            });
        }
        catch(Exception exception) { }
    }
}
