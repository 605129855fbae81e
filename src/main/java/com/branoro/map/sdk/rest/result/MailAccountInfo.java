/*
 * Plain bean for one mail account, sent as the body of addEmailConfig: address, password, server
 * host and port, and an SSL switch. It has only getters and setters, and the serializer uses the
 * field names as they stand.
 */
package com.branoro.map.sdk.rest.result;

import java.io.Serializable;

/**
 * A mail account to store on the server.
 */
public class MailAccountInfo implements Serializable {
    private String emailAddr;
    private String emailPass;
    private String emailServer;
    private int serverPort;
    /**
     * Kept as an int switch, not a boolean.
     */
    private int useSSL;

    public String getEmailAddr() { return emailAddr; }
    public void setEmailAddr(String emailAddr) { this.emailAddr = emailAddr; }
    public String getEmailPass() { return emailPass; }
    public void setEmailPass(String emailPass) { this.emailPass = emailPass; }
    public String getEmailServer() { return emailServer; }
    public void setEmailServer(String emailServer) { this.emailServer = emailServer; }
    public int getServerPort() { return serverPort; }
    public void setServerPort(int serverPort) { this.serverPort = serverPort; }
    public int getUseSSL() { return useSSL; }
    public void setUseSSL(int useSSL) { this.useSSL = useSSL; }
}
