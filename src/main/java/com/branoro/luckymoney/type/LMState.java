package com.branoro.luckymoney.type;

import androidx.annotation.StringRes;

import com.branoro.connect.R;

/** Where a lucky-money pack stands (the state its message body carries). */
public enum LMState {
    Normal(0, R.string.lm_state_normal),
    Received(1, R.string.lm_state_received),
    Nothing(2, R.string.lm_state_nothing),
    Expired(3, R.string.lm_state_expired);

    private final int state;
    @StringRes
    private final int name;

    LMState(int state, @StringRes int name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    /** The state's label; an unknown state reads as normal. */
    @StringRes
    public static int getLmStateName(int state) {
        for (LMState s : values()) {
            if (s.state == state) return s.name;
        }
        return Normal.name;
    }
}
