package com.branoro.luckymoney.type;

/** Kinds of lucky money: to one person, split at random, or equal shares. */
public enum LMType {
    Direct(0),
    Random(1),
    Equal(2);

    private final int type;

    LMType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The kind of a lucky-money message's lmType; Direct for an unknown value. */
    public static LMType getLmType(int type) {
        for (LMType t : values()) {
            if (t.type == type) return t;
        }
        return Direct;
    }
}
