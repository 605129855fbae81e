package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The replacement server's light-app side (part of ConnectStubServer): the files the module store
 * serves (module bundles as zip, attachments) and the H5 container's own endpoints. In memory.
 */
public final class LightAppEndpoints {
    /** Paths under this prefix are served here. */
    static final String PREFIX = "/lightapp/";

    private final ConnectStubServer server;
    /** path -> file content */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    LightAppEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    byte[] file(String path) {
        return files.get(path);
    }

    /**
     * Puts a module into the store with a bundle (zip of the given files, name -> text) that the
     * module's "bundle" field points at.
     */
    public JsonObject addModuleWithBundle(String identifier, String name, String version, Map<String, String> entries)
            throws IOException {
        JsonObject module = server.platform.addModule(identifier, name, version, "Office");
        String path = "/mam/v5/app/bundle/" + identifier + "-" + version + ".zip";
        files.put(path, zip(entries));
        module.addProperty("bundle", server.httpBaseUrl() + path.substring(1));
        return module;
    }

    /** An attachment the module store serves by id. */
    public void addAttachment(String id, byte[] content) {
        files.put("/mam/v5/app/attachment/download/" + id, content);
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        return null;
    }

    static byte[] zip(Map<String, String> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
