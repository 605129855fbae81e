package com.branoro;

import android.content.Context;

/**
 * What the organisation SDK needs from the app: where the servers are, who is signed in, and
 * where to report failures.
 */
public interface IOrgContext {
    Context getApplicationContext();

    /** gateway host, e.g. https://gateway/ */
    String getHost();

    /** base URL of the org REST API */
    String getOrgServerUrl();

    String getBaseAppKey();

    String getAccessToken();

    String getEmpId();

    void reportException(Throwable e);
}
