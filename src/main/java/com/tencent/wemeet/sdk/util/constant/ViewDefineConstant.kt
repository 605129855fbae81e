package com.tencent.wemeet.sdk.util.constant

/**
 * Values the schedule pages pass each other in their intents: how a meeting is being modified
 * and which page the modification of a period meeting started from.
 */
object ViewDefineConstant {

    enum class ModifyType(val type: String) {
        /** an ordinary meeting */
        NORMAL("normal"),

        /** the whole period meeting */
        PERIOD("period"),

        /** one occurrence of a period meeting */
        PERIOD_SUB("periodSub");
    }

    enum class ModifyTypePeriodFrom(val type: String) {
        HOME("home"),
        PERIOD_LIST("periodList");
    }
}
