// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.function.Consumer;

/** One transfer's events, handed in order to its listener on the main thread; a listener set late still gets them. */
public class TransferObserver {

    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Consumer<TransferListener>> pending = new ArrayDeque<>();
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        mainHandler.post(this::deliver);
    }

    /** Later events are no longer handed to the listener. */
    public synchronized void cleanTransferListener() {
        listener = null;
    }

    void post(Consumer<TransferListener> event) {
        synchronized (this) {
            pending.add(event);
        }
        mainHandler.post(this::deliver);
    }

    private void deliver() {
        while (true) {
            TransferListener current;
            Consumer<TransferListener> event;
            synchronized (this) {
                current = listener;
                if (current == null || pending.isEmpty()) {
                    return;
                }
                event = pending.poll();
            }
            event.accept(current);
        }
    }
}
