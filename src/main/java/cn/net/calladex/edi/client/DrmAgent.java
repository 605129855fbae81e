/*
 * Builds a DrmAgentConfig from a properties file and hands it to the inherited initConfig, and
 * keeps one shared agent that getInstance creates lazily. A null path makes the lookup search the
 * classpath. An explicit path is read as a file. Absent keys fall back to defaults: port 8080, the
 * working directory for the policy path, a refresh interval of 60, and false for the policy log
 * and remote permission flags. Only the first successful getInstance call reads a configuration.
 * Later calls return the same object and ignore any path they are given.
 */
package cn.net.calladex.edi.client;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.util.DsmLogger;
import org.apache.commons.io.IOUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DrmAgent
        extends DrmAgentImpl
{

    /**
     * Set once by the first getInstance call that succeeds. If construction throws, it stays null,
     * so the next call tries again.
     */
    public static DrmAgentInf instance;

    /**
     * 加载配置文件，初始化
     *
     * @param configFilePath String properties配置文件路径
     */
    public DrmAgent(String configFilePath)
            throws DrmException
    {
        // Any failure is wrapped in a new DrmException, even a DrmException from initConfig. A
        // NumberFormatException from a bad port or interval also ends up here, because initConfig
        // catches only IOException.
        try
        {
            initConfig(configFilePath);
        }
        catch (Exception e)
        {
            throw new DrmException(e);
        }

        DsmLogger.info("init config successfully.");
    }

    /**
     * Passes a null path, so the configuration comes from the classpath. The method lock and the
     * inner lock on DrmAgentImpl.class both guard the single creation.
     */
    public static synchronized DrmAgentInf getInstance() throws DrmException
    {
        if (instance == null)
        {
            synchronized (DrmAgentImpl.class)
            {
                if (instance == null)
                {
                    instance = new DrmAgent(null);
                }
            }
        }

        return instance;
    }

    private void initConfig(String configFilePath) throws DrmException
    {
        DrmAgentConfig config = new DrmAgentConfig();
        InputStream inputStream = null;
        try
        {
            Properties props = new Properties();
            // A missing file becomes a DrmException that names the path; other open errors surface
            // as IOException below.
            if (configFilePath != null)
            {
                try
                {
                    inputStream = new FileInputStream(configFilePath);
                }
                catch (FileNotFoundException e)
                {
                    throw new DrmException(
                            "config file:" + configFilePath + " not found.");
                }
            }
            else
            {//获取ClassPath里的配置文件
                // Four places are tried in order: the system class loader root, this class's
                // loader root, then conf/ under each. The first stream found wins.
                inputStream = ClassLoader.getSystemResourceAsStream(
                        "drm-config.properties");
                if (inputStream == null)
                {
                    inputStream = getClass().getClassLoader().getResourceAsStream(
                            "drm-config.properties");
                }
                if (inputStream == null)
                {
                    inputStream = ClassLoader.getSystemResourceAsStream(
                            "conf/drm-config.properties");
                }
                if (inputStream == null)
                {
                    inputStream = getClass().getClassLoader().getResourceAsStream(
                            "conf/drm-config.properties");
                }

                if (inputStream == null)
                {
                    String errorMsg = "cannot find drm-config.properties in ClassPath.";
                    DsmLogger.info(errorMsg);
                    throw new DrmException(errorMsg);
                }
            }
            props.load(inputStream);

            config.setServerIp(props.getProperty("drm.serverip"));
            // The port defaults to 8080 when the key is absent; a non-numeric value throws
            // NumberFormatException.
            config.setPort(Integer.parseInt(props.getProperty("drm.port",
                    "8080")));
            String secureValue = props.getProperty("drm.secure");
            // When drm.secure is absent, secure keeps its false default. Boolean.valueOf treats
            // any text other than "true" (ignoring case) as false.
            if (secureValue != null)
            {
                config.setSecure(Boolean.valueOf(secureValue));
            }
            config.setUserId(props.getProperty("drm.user"));
            config.setPassword(props.getProperty("drm.password"));
            config.setPath(props.getProperty("drm.path"));
            config.setPolicyPath(props.getProperty("policy.path"));
            // If policy.path is absent, the policy path falls back to the JVM working directory
            // from user.dir.
            if (config.getPolicyPath() == null)
            {
                config.setPolicyPath(System.getProperty("user.dir"));
            }
            config.setPolicyLog(Boolean.parseBoolean(props.getProperty(
                    "policy.log", "false")));
            config.setPolicyRefreshInterval(Integer.parseInt(props.getProperty(
                    "policy.refresh.interval", "60")));
            config.setRemoteCaculateFilePerms(Boolean.parseBoolean(props.getProperty(
                    "policy.remoteCaculateFilePerms", "false")));

            // The fully defaulted config is passed to the parent only after every property has
            // been read.
            super.initConfig(config);
        }
        catch (IOException ex)
        {
            DsmLogger.info(ex);

            throw new DrmException(ex.getMessage(), ex);
        }
        finally
        {
            // Runs on success and on failure; closeQuietly also accepts the null stream left when
            // no source was opened.
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * The path is used only when no instance exists yet. For example, getInstance("a.properties")
     * after getInstance(null) returns the classpath-configured agent.
     */
    public static synchronized DrmAgentInf getInstance(String configFilePath)
            throws DrmException
    {
        if (instance == null)
        {
            synchronized (DrmAgentImpl.class)
            {
                if (instance == null)
                {
                    instance = new DrmAgent(configFilePath);
                }
            }
        }

        return instance;
    }
}
