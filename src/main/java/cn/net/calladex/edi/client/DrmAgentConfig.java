/*
 * Holds the connection and policy settings for the agent as a mutable bean. Public fields are
 * mirrored by getters and setters, and DrmAgent fills them from a properties file before passing
 * the object to initConfig.
 */
package cn.net.calladex.edi.client;

/**
 * DsmClientSdk依赖的相关配置
 */
public class DrmAgentConfig
{
    /**
     * Fields start at Java defaults (null, 0, false). DrmAgent overrides them, except that
     * serverIp, userId, password and path may stay null when their keys are absent.
     */
    public String serverIp;
    public int port;

    public boolean secure;
    public String userId;
    public String password;
    public String path;
    public String policyPath;
    public boolean policyLog;
    /**
     * Filled from the policy.remoteCaculateFilePerms property, false when absent.
     */
    public boolean remoteCaculateFilePerms;
    /**
     * Filled from policy.refresh.interval, 60 when absent. The unit is decided by whoever reads
     * it.
     */
    public int policyRefreshInterval;

    public String getPassword()
    {
        return password;
    }

    public String getPath()
    {
        return path;
    }

    public String getPolicyPath()
    {
        return policyPath;
    }

    public int getPolicyRefreshInterval()
    {
        return policyRefreshInterval;
    }

    public int getPort()
    {
        return port;
    }

    public String getServerIp()
    {
        return serverIp;
    }

    public String getUserId()
    {
        return userId;
    }

    public boolean isPolicyLog()
    {
        return policyLog;
    }

    public boolean isRemoteCaculateFilePerms()
    {
        return remoteCaculateFilePerms;
    }

    public boolean isSecure()
    {
        return secure;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setPolicyLog(boolean policyLog)
    {
        this.policyLog = policyLog;
    }

    public void setPolicyPath(String policyPath)
    {
        this.policyPath = policyPath;
    }

    public void setPolicyRefreshInterval(int policyRefreshInterval)
    {
        this.policyRefreshInterval = policyRefreshInterval;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setRemoteCaculateFilePerms(boolean remoteCaculateFilePerms)
    {
        this.remoteCaculateFilePerms = remoteCaculateFilePerms;
    }

    public void setSecure(boolean secure)
    {
        this.secure = secure;
    }

    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public String toString()
    {
        // The text includes the password field but leaves out policyLog and
        // remoteCaculateFilePerms.
        return "DrmAgentConfig{" +
                "serverIp='" + serverIp + '\'' +
                ", port=" + port +
                ", secure=" + secure +
                ", userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", path='" + path + '\'' +
                ", policyPath='" + policyPath + '\'' +
                ", policyRefreshInterval=" + policyRefreshInterval +
                '}';
    }
}
