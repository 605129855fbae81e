package stub.server;

import static stub.server.ConnectStubServer.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement server's file services (part of ConnectStubServer, which hands it each request
 * first): the IM file channel ("/imfile/v4", "/imfile/v5": frames of sequence number, command and a
 * protobuf Struct; chunked upload with resume and instant upload by MD5, chunked download) and the
 * OSS service ("/oss/rest/": certification, multipart upload init/list/complete, exist check;
 * "/oss/tran/": parts in, files out). Everything is kept in memory.
 */
public final class FileEndpoints {
    private static final Gson GSON = new Gson();

    /** A file on the file channel; complete once its bytes match its size and MD5. */
    public static final class StoredFile {
        public String name;
        public long size;
        public String md5;
        public final ByteArrayOutputStream data = new ByteArrayOutputStream();
        public boolean complete;
    }

    private static final class OssUpload {
        String id;
        final Map<Integer, byte[]> parts = new TreeMap<>();
        final Map<Integer, String> etags = new TreeMap<>();
    }

    /** file key -> file */
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /** OSS object id (its MD5) -> content */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, OssUpload> uploads = new ConcurrentHashMap<>();
    private final Map<String, Boolean> certs = new ConcurrentHashMap<>();
    private final AtomicInteger keys = new AtomicInteger(1);

    FileEndpoints(ConnectStubServer server) {
    }

    /** Answers the request when it is one of these services; false leaves it to the gateway. */
    boolean handle(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.startsWith("/imfile/v")) {
            send(ex, 200, channel(body), "application/x-protobuf", null);
        } else if (path.startsWith("/oss/rest/")) {
            String cert = ex.getRequestHeaders().getFirst("certification");
            JsonElement res = path.equals("/oss/rest/certification") ? data("certification", newCert())
                    : cert == null || !certs.containsKey(cert) ? ossResult("401", null)
                    : ossRest(path.substring("/oss/rest/".length()), ex, json(body));
            send(ex, 200, GSON.toJson(res).getBytes(StandardCharsets.UTF_8), "application/json", null);
        } else if (path.startsWith("/oss/tran/")) {
            String cert = ex.getRequestHeaders().getFirst("certification");
            if (cert == null || !certs.containsKey(cert)) {
                send(ex, 401, new byte[0], "text/plain", null);
            } else if (path.startsWith("/oss/tran/download/")) {
                byte[] object = objects.get(path.substring("/oss/tran/download/".length()));
                send(ex, object == null ? 404 : 200, object == null ? new byte[0] : object, "application/octet-stream", null);
            } else if (path.equals("/oss/tran/upload/part")) {
                OssUpload up = uploadOf(ex.getRequestHeaders().getFirst("fileId"));
                String checksum = ex.getRequestHeaders().getFirst("checksum");
                if (up == null || !md5(body).equals(checksum)) {
                    send(ex, 400, new byte[0], "text/plain", null);
                } else {
                    int number = Integer.parseInt(ex.getRequestHeaders().getFirst("partNumber"));
                    synchronized (up) {
                        up.parts.put(number, body);
                        up.etags.put(number, checksum);
                    }
                    send(ex, 200, new byte[0], "text/plain", checksum);
                }
            } else {
                send(ex, 404, new byte[0], "text/plain", null);
            }
        } else {
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ IM file channel

    private byte[] channel(byte[] frame) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(frame);
        int sq = in.getInt();
        int cmd = in.getInt();
        Map<String, Value> f = Struct.parseFrom(ByteBuffer.wrap(frame, 8, frame.length - 8)).getFieldsMap();
        Struct.Builder reply = Struct.newBuilder();
        try {
            fileCommand(cmd, f, reply);
            reply.putFields("code", num(0));
        } catch (IllegalStateException e) {
            reply.putFields("code", num(400)).putFields("msg", text(e.getMessage()));
        }
        byte[] out = reply.build().toByteArray();
        return ByteBuffer.allocate(8 + out.length).putInt(sq).putInt(cmd).put(out).array();
    }

    private void fileCommand(int cmd, Map<String, Value> f, Struct.Builder reply) {
        switch (cmd) {
            case 1: { // UPLOAD_INIT: name, size, md5 -> fileKey, offset to go on from
                String md5 = f.get("md5").getStringValue();
                for (Map.Entry<String, StoredFile> e : files.entrySet()) {
                    if (e.getValue().md5.equals(md5)) {
                        reply.putFields("fileKey", text(e.getKey())).putFields("offset", num(e.getValue().data.size()));
                        return;
                    }
                }
                StoredFile file = new StoredFile();
                file.name = f.get("name").getStringValue();
                file.size = (long) f.get("size").getNumberValue();
                file.md5 = md5;
                String key = "f" + keys.getAndIncrement() + "-" + UUID.randomUUID().toString().substring(0, 8);
                files.put(key, file);
                reply.putFields("fileKey", text(key)).putFields("offset", num(0));
                return;
            }
            case 2: { // UPLOAD_PART: fileKey, offset, data -> offset
                StoredFile file = fileOf(f);
                synchronized (file) {
                    long offset = (long) f.get("offset").getNumberValue();
                    if (offset != file.data.size()) throw new IllegalStateException("offset " + offset + " != " + file.data.size());
                    byte[] data = Base64.getDecoder().decode(f.get("data").getStringValue());
                    if (offset + data.length > file.size) throw new IllegalStateException("beyond the file's size");
                    file.data.write(data, 0, data.length);
                    reply.putFields("offset", num(file.data.size()));
                }
                return;
            }
            case 3: { // UPLOAD_DONE: fileKey
                StoredFile file = fileOf(f);
                byte[] data = file.data.toByteArray();
                if (data.length != file.size || !md5(data).equals(file.md5)) throw new IllegalStateException("file incomplete");
                file.complete = true;
                reply.putFields("fileKey", f.get("fileKey"));
                return;
            }
            case 4: { // DOWNLOAD: fileKey, offset, length -> size, data
                StoredFile file = fileOf(f);
                if (!file.complete) throw new IllegalStateException("file not uploaded");
                byte[] data = file.data.toByteArray();
                int from = (int) Math.min(data.length, (long) f.get("offset").getNumberValue());
                int to = (int) Math.min(data.length, from + (long) f.get("length").getNumberValue());
                reply.putFields("size", num(data.length)).putFields("name", text(file.name))
                        .putFields("data", text(Base64.getEncoder().encodeToString(Arrays.copyOfRange(data, from, to))));
                return;
            }
            default:
                throw new IllegalStateException("unknown command " + cmd);
        }
    }

    private StoredFile fileOf(Map<String, Value> f) {
        StoredFile file = f.containsKey("fileKey") ? files.get(f.get("fileKey").getStringValue()) : null;
        if (file == null) throw new IllegalStateException("no such file");
        return file;
    }

    /** Stores a complete file on the file channel (as a finished upload would) and gives its key. */
    public String putFile(String name, byte[] content) {
        StoredFile file = new StoredFile();
        file.name = name;
        file.size = content.length;
        file.md5 = md5(content);
        file.data.write(content, 0, content.length);
        file.complete = true;
        String key = "f" + keys.getAndIncrement();
        files.put(key, file);
        return key;
    }

    // ------------------------------------------------------------------ OSS

    private JsonElement ossRest(String op, HttpExchange ex, JsonObject b) {
        String id = ConnectStubServer.str(b, "id");
        switch (op) {
            case "upload/init": {
                OssUpload up = new OssUpload();
                up.id = ex.getRequestHeaders().getFirst("x-amz-meta-file-md5");
                if (up.id == null || !up.id.equals(id)) return ossResult("400", null);
                String uploadId = UUID.randomUUID().toString();
                uploads.put(uploadId, up);
                return data("uploadid", uploadId);
            }
            case "upload/exist": {
                JsonObject d = new JsonObject();
                d.addProperty("exist", id != null && objects.containsKey(id));
                return ossResult("200", d);
            }
            case "upload/parts": {
                OssUpload up = uploads.get(String.valueOf(ConnectStubServer.str(b, "uploadId")));
                if (up == null) return ossResult("614", null);
                JsonArray parts = new JsonArray();
                synchronized (up) {
                    for (Map.Entry<Integer, byte[]> e : up.parts.entrySet()) {
                        JsonObject p = new JsonObject();
                        p.addProperty("partNumber", String.valueOf(e.getKey()));
                        p.addProperty("size", e.getValue().length);
                        p.addProperty("etag", up.etags.get(e.getKey()));
                        parts.add(p);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("parts", parts);
                return ossResult("200", d);
            }
            case "upload/complete": {
                OssUpload up = uploads.get(String.valueOf(ConnectStubServer.str(b, "uploadId")));
                if (up == null || !up.id.equals(id)) return ossResult("614", null);
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (JsonElement e : b.getAsJsonArray("parts")) {
                    int n = Integer.parseInt(ConnectStubServer.str(e.getAsJsonObject(), "partNumber"));
                    byte[] part = up.parts.get(n);
                    if (part == null || !up.etags.get(n).equals(ConnectStubServer.str(e.getAsJsonObject(), "etag"))) {
                        return ossResult("400", null);
                    }
                    all.write(part, 0, part.length);
                }
                byte[] content = all.toByteArray();
                if (!md5(content).equals(id)) return ossResult("412", null);
                objects.put(id, content);
                uploads.values().remove(up);
                return ossResult("200", null);
            }
            default:
                return ossResult("405", null);
        }
    }

    private OssUpload uploadOf(String id) {
        for (OssUpload up : uploads.values()) if (up.id.equals(id)) return up;
        return null;
    }

    private String newCert() {
        String cert = UUID.randomUUID().toString();
        certs.put(cert, true);
        return cert;
    }

    private static JsonObject data(String key, String value) {
        JsonObject d = new JsonObject();
        d.addProperty(key, value);
        return ossResult("200", d);
    }

    private static JsonObject ossResult(String code, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", "200".equals(code) ? "" : "error " + code);
        if (data != null) r.add("data", data);
        return r;
    }


    private static Value num(double v) {
        return Value.newBuilder().setNumberValue(v).build();
    }

    private static Value text(String v) {
        return Value.newBuilder().setStringValue(v).build();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type, String etag) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (etag != null) ex.getResponseHeaders().set("ETag", etag);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
