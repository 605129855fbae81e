package app.util.transfer;

import com.branoro.transfer.TransferListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that hear every transfer (the views that show a message's upload or download), beside
 * the listeners a request carries itself.
 */
public final class TransferListeners extends CopyOnWriteArrayList<TransferListener> {
    public static final TransferListeners instance = new TransferListeners();

    private TransferListeners() {
    }
}
