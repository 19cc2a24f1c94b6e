package com.iab.omid.library.mopub.walking.a;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Task whose string result is handed back on the main thread; when it completes, the registered
 * listener, if any, is told which task finished.
 */
public abstract class b extends AsyncTask {
    private b.a listener;
    public final b.b_2 d;

    public b(b.b_2 d) {
        this.d = d;
    }

    public void a(b.a listener) {
        this.listener = listener;
    }

    /**
     * The result text itself is not passed on; the listener only gets this task, and with no
     * listener set the completion is silently dropped.
     */
    public void a(String result) {
        if(listener != null) {
            listener.a(this);
        }

    }

    public void a(ThreadPoolExecutor threadPoolExecutor) {
        this.executeOnExecutor(threadPoolExecutor);
    }

    @Override
    public void onPostExecute(Object o) {
        // The cast assumes subclasses return a String from doInBackground; any other type fails
        // here with ClassCastException.
        this.a((String) o);
    }

    public interface b_2 {
        void a(JSONObject state);

        JSONObject b();
    }

    public interface a {
        void a(b task);
    }
}
