/*
 * Tests run under Robolectric and check the DRM client in four areas. A refusing policy server
 * leaves chat files unread and unchanged. Config problems surface as DrmException. An agent
 * without a policy refuses its operations. The encrypt and decrypt streams and the servlet
 * encryption filter handle plain, short and left-open content. Each test gets a fresh
 * RefusingPolicyServer and a cleared DrmAgent.instance, and writeConfig points the properties at
 * that server's loopback port.
 */
package cn.net.calladex.edi.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import cn.net.calladex.edi.api.RefusingPolicyServer;
import cn.net.calladex.edi.crypto.DrmDecryptInputStream;
import cn.net.calladex.edi.crypto.DrmDecryptOutputStream;
import cn.net.calladex.edi.crypto.DrmEncryptFilter;
import cn.net.calladex.edi.crypto.DrmEncryptInputStream;
import cn.net.calladex.edi.exception.DrmException;
import com.drarezo.DrmHelper;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

@RunWith(RobolectricTestRunner.class)
public class DrmAgentTest {

    private Context context;
    private RefusingPolicyServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new RefusingPolicyServer();
        // The agent is held in a static field, so clearing it lets each test see whether its own
        // config starts an agent; the first test asserts it stays null.
        DrmAgent.instance = null;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private File writeConfig(String extra) throws Exception {
        File config = new File(context.getFilesDir(), "drm-config.properties");
        // Backslashes become slashes because Properties reads a backslash as an escape, which
        // would garble a Windows path. The extra text comes last, and a later duplicate key wins
        // in Properties, so "policy.refresh.interval=soon" overrides the 0 written here.
        String text = "drm.serverip=127.0.0.1\ndrm.port=" + server.getPort() + "\ndrm.user=u\ndrm.password=p\n"
                + "policy.path=" + context.getFilesDir().getPath().replace("\\", "/") + "\npolicy.refresh.interval=0\n" + extra;
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return config;
    }

    private File chatFile(byte[] content) throws Exception {
        // Written to the cache dir under one fixed name, so each call overwrites the previous
        // test's file.
        File file = new File(context.getCacheDir(), "report.pdf-2");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void chatFileIsNotDecryptedWhilePolicyServerRefuses() throws Exception {
        writeConfig("");
        byte[] content = new byte[600];
        // Bytes run 0..255 and repeat, so any changed or shifted byte shows in the comparison
        // below.
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        File file = chatFile(content);

        assertFalse(DrmHelper.isEncryptedFile(context, file));
        // With the policy refused, decryptFile reports -1, and the length stays the full 600 bytes
        // because no header is stripped from a file that is not encrypted.
        assertEquals(-1L, DrmHelper.decryptFile(context, file));
        assertEquals(600L, DrmHelper.getDrmFileLength(context, file));

        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // Without drm.path the client asks the SDK endpoint; the agent test below expects the
        // other endpoint once drm.path is set.
        assertTrue(server.requests.contains("/sdk/policy/sdk"));
        assertNull("no agent without a policy", DrmAgent.instance);
    }

    @Test
    public void firstUseWritesConfigFromBundledDefaultsWithPolicyBesideIt() throws Exception {
        File config = new File(context.getFilesDir(), "drm-config.properties");
        // Deleting the config makes the call take the first-use path, which must write a config
        // again with the loopback server and a policy path equal to the files dir.
        config.delete();

        assertEquals(-1L, DrmHelper.decryptFile(context, chatFile(new byte[10])));

        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(config)) {
            props.load(in);
        }
        assertEquals("127.0.0.1", props.getProperty("drm.serverip"));
        assertEquals(context.getFilesDir().getPath(), props.getProperty("policy.path"));
    }

    @Test
    public void agentPathAsksTheAgentPolicyEndpoint() throws Exception {
        // Setting drm.path switches the policy request to the agent endpoint, checked as the first
        // request the server recorded.
        File config = writeConfig("drm.path=any\n");
        try {
            DrmAgent.getInstance(config.getPath());
            fail("policy server refused, agent must not start");
        } catch (DrmException expected) {
        }
        assertEquals("/agent/policy/sdk", server.requests.get(0));
    }

    @Test
    public void badConfigIsReportedAsDrmException() throws Exception {
        try {
            DrmAgent.getInstance(new File(context.getFilesDir(), "missing.properties").getPath());
            fail();
        } catch (DrmException e) {
            // A missing config must fail with a message containing "not found" rather than an I/O
            // exception.
            assertTrue(e.getMessage().contains("not found"));
        }
        try {
            // "soon" is not a number; the failure must come while reading the config, before any
            // request reaches the server.
            DrmAgent.getInstance(writeConfig("policy.refresh.interval=soon\n").getPath());
            fail();
        } catch (DrmException e) {
            assertTrue(server.requests.isEmpty());
        }
    }

    @Test
    public void agentWithoutPolicyRefusesEveryOperation() throws Exception {
        // Built directly, so no policy is ever loaded; encrypt, decrypt and isEncrypted must each
        // throw with the same message.
        DrmAgentImpl agent = new DrmAgentImpl();
        File file = chatFile(new byte[300]);
        String[] refused = new String[3];
        try {
            agent.encryptBasicFile(file, "author", 1);
        } catch (DrmException e) {
            refused[0] = e.getMessage();
        }
        try {
            agent.decrypt(file);
        } catch (DrmException e) {
            refused[1] = e.getMessage();
        }
        try {
            agent.isEncrypted(file);
        } catch (DrmException e) {
            refused[2] = e.getMessage();
        }
        assertArrayEquals(new String[]{"SDK未初始化!", "SDK未初始化!", "SDK未初始化!"}, refused);
    }

    @Test
    public void plainContentPassesDecryptStreamUnchanged() throws Exception {
        byte[] plain = new byte[1000];
        for (int i = 0; i < plain.length; i++) plain[i] = (byte) (i * 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null key with plain input: the stream must pass the bytes through unchanged.
        DrmDecryptOutputStream stream = new DrmDecryptOutputStream(out, null);
        // The first write of 100 bytes is shorter than the 256 bytes the filter tests count for a
        // header, so the plain check has to span two writes.
        stream.write(plain, 0, 100);
        stream.write(plain, 100, 900);
        stream.close();
        assertArrayEquals(plain, out.toByteArray());
    }

    @Test
    public void plainContentShorterThanTheHeaderPassesDecryptStream() throws Exception {
        // Only 12 bytes, shorter than a header; close must still deliver them.
        byte[] plain = "a short note".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DrmDecryptOutputStream stream = new DrmDecryptOutputStream(out, null);
        stream.write(plain);
        stream.close();
        assertArrayEquals(plain, out.toByteArray());
    }

    @Test
    public void fileOfAnyLengthEncryptsThroughTheInputStream() throws Exception {
        byte[] plain = new byte[1000];
        for (int i = 0; i < plain.length; i++) plain[i] = (byte) (i * 7);
        byte[] key = new byte[16];
        // Round trip: sealing with a 16-byte key and reading back with the same key must return
        // all 1000 bytes.
        byte[] sealed = IOUtils.toByteArray(new DrmEncryptInputStream(new ByteArrayInputStream(plain), key, (byte) 0, "u", 1));
        assertArrayEquals(plain, IOUtils.toByteArray(new DrmDecryptInputStream(new ByteArrayInputStream(sealed), key)));
    }

    private ByteArrayOutputStream download(int[] declared, FilterChain servlet) throws Exception {
        // The key is static on the filter and must be set before init and doFilter.
        DrmEncryptFilter.key = new byte[16];
        DrmEncryptFilter filter = new DrmEncryptFilter();
        // The config proxy answers "1" for the secretLevelId parameter and null for anything else.
        filter.init((FilterConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{FilterConfig.class},
                (p, m, a) -> "secretLevelId".equals(a[0]) ? "1" : null));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The response proxy records any declared length in declared[0] and sends output stream
        // bytes into body; every other method returns null.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HttpServletResponse.class}, (p, m, a) -> {
                    if (m.getName().equals("setContentLength")) declared[0] = (Integer) a[0];
                    return m.getName().equals("getOutputStream") ? new ServletOutputStream() {
                        @Override
                        public void write(int b) {
                            body.write(b);
                        }
                    } : null;
                });
        // The request is passed as null; these tests drive only the response path.
        filter.doFilter(null, response, servlet);
        return body;
    }

    @Test
    public void encryptedDownloadKeepsNoLengthOfThePlainFile() throws Exception {
        // -1 marks "setContentLength never reached the response". The test passes when the filter
        // either drops the plain length or declares the encrypted body's real size, never the
        // plain 1000.
        int[] declared = {-1};
        ByteArrayOutputStream body = download(declared, (req, res) -> {
            HttpServletResponse download = (HttpServletResponse) res;
            download.setHeader("Content-Disposition", "attachment; filename=report.pdf");
            download.setContentLength(1000);
            download.getOutputStream().write(new byte[1000]);
            download.getOutputStream().close();
        });
        assertTrue(declared[0] == -1 || declared[0] == body.size());
    }

    @Test
    public void encryptedDownloadLeftOpenByTheServletIsSentWhole() throws Exception {
        ByteArrayOutputStream body = download(new int[1], (req, res) -> {
            ((HttpServletResponse) res).setHeader("Content-Disposition", "attachment; filename=report.pdf");
            res.getOutputStream().write(new byte[1000]);
        });
        // The servlet never closes its stream, yet the body must hold the whole result: 256 header
        // bytes plus the 1000 content bytes, 1256 in all.
        assertEquals(256 + 1000, body.size());
    }
}
