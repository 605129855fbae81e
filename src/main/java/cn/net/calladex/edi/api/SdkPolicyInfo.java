/*
 * Holds a policy hash and a download URL as a plain mutable bean, with public fields, getters and
 * setters, a no-argument constructor and a two-field constructor.
 */
package cn.net.calladex.edi.api;

public class SdkPolicyInfo {

    public String hash;
    public String downloadUrl;

    public SdkPolicyInfo() {}

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getHash() {
        return hash;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public SdkPolicyInfo(String hash, String downloadUrl) {
        this.hash = hash;
        this.downloadUrl = downloadUrl;
    }
}
