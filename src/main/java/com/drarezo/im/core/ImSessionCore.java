package com.drarezo.im.core;

import com.drarezo.im.api.manager.MuteDecorator;

import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The session side of the IM core: one worker thread on which session rows are read and written
 * (session lists load there, session deletes and read marks run there).
 */
public final class ImSessionCore {
    private static final ImSessionCore INSTANCE = new ImSessionCore();

    private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-session");
        t.setDaemon(true);
        return t;
    }));

    private ImSessionCore() {
    }

    public static ImSessionCore getInstance() {
        return INSTANCE;
    }

    public Scheduler scheduler() {
        return scheduler;
    }

    /** Reloads every registered session list. */
    public void refreshSession() {
        MuteDecorator.getInstance().notifyChanged();
    }
}
