/*
 * Stand-in for Firebase Remote Config (firebase-config, not served here): a small working
 * replacement of the config server and its client. The server publishes the values of
 * published.properties beside this file (edit it to change what a run fetches); a test may
 * publish its own with publish().
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static Properties publishedByTest;

    private Properties fetched;
    private Properties active = new Properties();
    private long lastFetchMillis;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Publishes these values on the server in place of published.properties; null goes back to the file. */
    public static synchronized void publish(Properties values) {
        publishedByTest = values;
    }

    private static synchronized Properties readPublished() throws IOException {
        if (publishedByTest != null) {
            return publishedByTest;
        }
        Properties values = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("published.properties")) {
            if (in == null) {
                throw new IOException("published.properties not found");
            }
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return values;
    }

    /**
     * Fetches the published values unless the last fetch is younger than cacheExpiration seconds.
     * The task completes once they are fetched; they take effect with activateFetched().
     */
    public Task<Void> fetch(long cacheExpiration) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        long now = System.currentTimeMillis();
        if (lastFetchMillis != 0 && now - lastFetchMillis < cacheExpiration * 1000) {
            result.setResult(null);
            return result.getTask();
        }
        try {
            fetched = new Properties();
            fetched.putAll(readPublished());
            lastFetchMillis = now;
            result.setResult(null);
        } catch (IOException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    /** Makes the last fetched values the active ones; false when nothing new was fetched. */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value of key, or "" for a key never published. */
    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
