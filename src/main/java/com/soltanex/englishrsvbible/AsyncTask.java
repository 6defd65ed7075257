package com.soltanex.englishrsvbible;

/**
 * The app's background task: android.os.AsyncTask under the app's own name.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
