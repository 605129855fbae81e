/*
 * Sorts the app's process into three kinds; each constant carries one mutable process name, shared
 * by every caller.
 */
package com.branoro.commonui.type;

/**
 * 应用进程类型：主进程、工具进程（:tools）与其他进程，带最近一次判定的进程名
 */
public enum ProcessType {
    MAIN,
    TOOLS,
    OTHER;

    private String processName;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
