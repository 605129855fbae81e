package com.branoro.luckymoney.type;

/** Kinds of lucky money: for the one it is sent to, a random split, or equal shares. */
public enum LMType {
    Direct(0),
    Random(1),
    Normal(2);

    private final int type;

    LMType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The kind of a message's type value; an unknown value reads as Direct. */
    public static LMType getLmType(int type) {
        for (LMType t : values()) {
            if (t.type == type) return t;
        }
        return Direct;
    }
}
