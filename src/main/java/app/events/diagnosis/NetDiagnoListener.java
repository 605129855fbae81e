package app.events.diagnosis;

/**
 * Receives the log of a NetDiagnoTask: each new piece as it is written, then the whole log.
 */
public interface NetDiagnoListener {
    void onNetDiagnoUpdated(String log);

    void onNetDiagnoFinished(String log);
}
