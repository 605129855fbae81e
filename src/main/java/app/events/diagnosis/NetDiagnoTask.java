package app.events.diagnosis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.drarezo.netdetect.NetAsyncTaskEx;
import com.drarezo.util.BuildConfigHelper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Network diagnosis of one host: device and network state, DNS lookup of the host and a TCP
 * connect to each of its addresses on the gateway's and the IM ports of the host settings (the verbose log adds the timings). The log is handed to the
 * listener as it grows and once more in full at the end, on the main thread.
 */
public class NetDiagnoTask extends NetAsyncTaskEx<String, String, String> {

    /** Host-setting keys of the IM ports tried besides the gateway's port. */
    public static final String[] IM_PORT_KEYS = {"poc_im_msg_port", "poc_im_file_port"};
    public static final int CONNECT_TIMEOUT_MS = 5000;

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    private final Context context;
    private final String host;
    private final NetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean verbose;

    public NetDiagnoTask(Context context, String host, NetDiagnoListener listener) {
        this.context = context.getApplicationContext();
        this.host = host;
        this.listener = listener;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void start(String[] params) {
        execute(params);
    }

    private void record(String line) {
        log.append(line).append('\n');
        publishProgress(line + "\n");
    }

    @Override
    public String doInBackground2(String... params) {
        record("Host: " + host);
        record("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            record("Network: not connected");
            return log.toString();
        }
        record("Network: " + info.getTypeName());
        InetAddress[] addresses;
        long start = System.currentTimeMillis();
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (Exception e) {
            record("DNS: failed (" + e.getMessage() + ")");
            return log.toString();
        }
        StringBuilder dns = new StringBuilder("DNS:");
        for (InetAddress address : addresses) {
            dns.append(' ').append(address.getHostAddress());
        }
        if (verbose) {
            dns.append(" (").append(System.currentTimeMillis() - start).append(" ms)");
        }
        record(dns.toString());
        for (InetAddress address : addresses) {
            for (int port : ports()) {
                if (isCancelled()) {
                    return log.toString();
                }
                long begin = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
                    record("TCP " + address.getHostAddress() + ":" + port + " connected"
                            + (verbose ? " (" + (System.currentTimeMillis() - begin) + " ms)" : ""));
                } catch (Exception e) {
                    record("TCP " + address.getHostAddress() + ":" + port + " failed (" + e.getMessage() + ")");
                }
            }
        }
        return log.toString();
    }

    /** Ports tried on every address of the host: the gateway's (of its scheme when it names none) and the IM ports set. */
    static List<Integer> ports() {
        List<Integer> ports = new ArrayList<>();
        Uri gateway = Uri.parse(BuildConfigHelper.baseHost());
        ports.add(gateway.getPort() != -1 ? gateway.getPort() : "https".equals(gateway.getScheme()) ? 443 : 80);
        for (String key : IM_PORT_KEYS) {
            try {
                ports.add(Integer.parseInt(BuildConfigHelper.string(key, "")));
            } catch (NumberFormatException ignored) {
                // not set
            }
        }
        return ports;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }

    @Override
    public void onProgressUpdate(String... progresses) {
        if (listener != null && progresses != null && progresses.length > 0) {
            listener.onNetDiagnoUpdated(progresses[0]);
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (listener != null) {
            listener.onNetDiagnoFinished(result == null ? log.toString() : result);
        }
    }
}
