/*
 * Builds a plain-text diagnostic report off the main thread, then hands it to a share chooser on
 * the main thread. doInBackground writes the client version and code and the device model and OS
 * version. It adds the client's connection state and error only when a client exists, then a blank
 * line and this process's log. onPostExecute wraps the text in an ACTION_SEND intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Collects the connection log (the client's state and this process's recent log) and offers it to
 * be sent, through the share chooser.
 */
public final class ConnectionLogTask extends AsyncTask<Void, Void, String> {
    public final Context context;

    public ConnectionLogTask(Context context) {
        this.context = context;
    }

    /** The process's recent log lines, as logcat gives them. */
    public static String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            // Dumps (-d) at most the last 1000 lines (-t) of logcat and then exits, filtered to
            // this process's pid so that other processes' lines are left out.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "1000",
                    "--pid=" + android.os.Process.myPid()});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // The loop ends at end of stream, which comes once logcat has finished its dump.
                for (String line; (line = reader.readLine()) != null; ) {
                    log.append(line).append('\n');
                }
            }
        } catch (Exception e) {
            // Any failure to start or read logcat is written into the report instead of failing
            // the task, and lines read before the failure are kept.
            log.append("log unavailable: ").append(e).append('\n');
        }
        return log.toString();
    }

    @Override
    protected final String doInBackground(Void... voids) {
        // The client is read once into a local, so the null check and the field reads below see
        // the same object.
        BrowserClient client = BrowserClient.instance;
        StringBuilder text = new StringBuilder();
        text.append("version: ").append(LemonUtilities.getClientVersion())
                .append(" (").append(LemonUtilities.getVersionCode()).append(")\n");
        text.append("device: ").append(LemonUtilities.getModel()).append(", Android ").append(LemonUtilities.getOsVersion()).append('\n');
        if (client != null) {
            text.append("connection state: ").append(client.connectionState)
                    .append(", error: ").append(client.connectionError).append('\n');
        }
        text.append('\n').append(readLog());
        return text.toString();
    }

    @Override
    protected final void onPostExecute(String log) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Connection log");
        send.putExtra(Intent.EXTRA_TEXT, log);
        Intent chooser = Intent.createChooser(send, context.getString(R.string.choosertitle_sendto));
        // The context need not be an activity, so the chooser needs a new task to start from any
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
