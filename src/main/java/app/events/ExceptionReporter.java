package app.events;

/** Implemented by an application that reports caught exceptions (e.g. to its crash log). */
public interface ExceptionReporter {
    void reportException(Throwable throwable);
}
