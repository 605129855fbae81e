package com.tencent.tbs.reader;

/**
 * Stand-in for the TBS file reader SDK's callback (the reader engine is a native host, not on
 * Maven Central): told of reader actions.
 */
public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
