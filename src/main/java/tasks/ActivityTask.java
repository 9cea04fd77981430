/*
 * AsyncTask that holds an Activity, takes no input or progress values and yields a String from its
 * background step.
 */
package tasks;

import android.app.Activity;
import android.os.AsyncTask;

public class ActivityTask 
extends AsyncTask<Void, Void, String>
{
    public Activity activity;

    public ActivityTask(Activity activity)
    {
        this.activity = activity;
    }

    protected String doInBackground(Void... args)
    {
        throw new AbstractMethodError();
    }
}
