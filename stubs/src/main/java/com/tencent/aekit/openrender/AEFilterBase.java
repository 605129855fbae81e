package com.tencent.aekit.openrender;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public abstract class AEFilterBase {
    public boolean applied;
    public boolean cleared;

    public void apply() {
        applied = true;
    }

    public void clear() {
        cleared = true;
    }
}
