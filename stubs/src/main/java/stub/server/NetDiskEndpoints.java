package stub.server;

import static stub.server.ConnectStubServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The replacement server's net disk (part of ConnectStubServer): files by path with their neid,
 * block uploads (blocks kept by SHA-1, a file put together from its block hashes on commit),
 * whole-file uploads and ranged downloads, a file forwarded into a chat. In memory, one disk for all users.
 */
public final class NetDiskEndpoints {
    static final String PREFIX = "/netdisk/";
    static final long QUOTA = 10L * 1024 * 1024 * 1024;

    /** A file on the disk. */
    public static final class Entry {
        public final String neid;
        public final String path;
        public final String pathType;
        public byte[] bytes = new byte[0];

        Entry(String neid, String path, String pathType) {
            this.neid = neid;
            this.path = path;
            this.pathType = pathType;
        }
    }

    private final ConnectStubServer server;
    /** path -> file */
    public final Map<String, Entry> files = new ConcurrentHashMap<>();
    /** block hash -> block */
    private final Map<String, byte[]> blocks = new ConcurrentHashMap<>();

    NetDiskEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    /** Puts a file on the disk (tests). */
    public Entry put(String path, String pathType, byte[] bytes) {
        Entry e = files.computeIfAbsent(path, p -> new Entry(UUID.randomUUID().toString(), p, pathType));
        e.bytes = bytes;
        return e;
    }

    private Entry byNeid(String neid) {
        for (Entry e : files.values()) if (e.neid.equals(neid)) return e;
        return null;
    }

    /** A download (GET .../download with Range "bytes=a-" or "bytes=a-b"), or null for other paths. */
    byte[] download(String path, Map<String, String> q, String range, String token) {
        if (!(PREFIX + "v5/app/download").equals(path) || token == null || !server.tokens.containsKey(token)) return null;
        Entry e = byNeid(String.valueOf(q.get("neid")));
        if (e == null) return null;
        if (range == null || !range.startsWith("bytes=")) return e.bytes;
        String[] r = range.substring(6).split("-", -1);
        int from = (int) Math.min(Long.parseLong(r[0]), e.bytes.length);
        int to = r[1].isEmpty() ? e.bytes.length : (int) Math.min(Long.parseLong(r[1]) + 1, e.bytes.length);
        return Arrays.copyOfRange(e.bytes, from, to);
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String contentType, String token) throws Exception {
        if (token == null || !server.tokens.containsKey(token)) return PlatformEndpoints.result(401, "access token expired", null);
        switch (path.substring(PREFIX.length())) {
            case "v5/app/signIn":
                return PlatformEndpoints.result(0, "", new JsonPrimitive(server.httpBaseUrl() + "netdisk/web?session=" + token));
            case "v5/app/capacity": {
                long used = 0;
                for (Entry e : files.values()) used += e.bytes.length;
                JsonObject d = new JsonObject();
                d.addProperty("quota", QUOTA);
                d.addProperty("used", used);
                return PlatformEndpoints.result(0, "", d);
            }
            case "v5/app/file/create": {
                String p = q.get("path");
                if (p == null || p.isEmpty()) return PlatformEndpoints.result(400, "path missing", null);
                files.computeIfAbsent(p, k -> new Entry(UUID.randomUUID().toString(), k, q.get("pathType")));
                return PlatformEndpoints.result(0, "", new JsonPrimitive(p));
            }
            case "v5/app/file/metadata": {
                Entry e = files.get(String.valueOf(q.get("path")));
                return e == null ? PlatformEndpoints.result(404, "no such file", null) : PlatformEndpoints.result(0, "", meta(e));
            }
            case "v5/app/download/size": {
                Entry e = byNeid(String.valueOf(q.get("neid")));
                return e == null ? PlatformEndpoints.result(404, "no such file", null)
                        : PlatformEndpoints.result(0, "", new JsonPrimitive((double) e.bytes.length));
            }
            case "v5/app/upload/neededChunks": {
                JsonObject b = json(body);
                JsonArray needed = new JsonArray();
                for (JsonElement h : b.getAsJsonArray("chunkHashes")) {
                    if (!blocks.containsKey(h.getAsString().toLowerCase())) needed.add(h.getAsString());
                }
                JsonObject d = new JsonObject();
                if (needed.size() > 0) d.addProperty("upload_id", UUID.randomUUID().toString());
                d.add("needed_block", needed);
                d.addProperty("path", ConnectStubServer.str(b, "path"));
                return PlatformEndpoints.result(0, "", d);
            }
            case "v5/app/upload/chunk": {
                Map<String, byte[]> parts = multipart(body, contentType);
                JsonObject vo = json(parts.get("lenovoUploadChunk"));
                byte[] block = parts.get("file");
                String hash = sha1(block);
                if (!hash.equalsIgnoreCase(ConnectStubServer.str(vo, "chunkHash"))) {
                    return PlatformEndpoints.result(400, "block hash mismatch", null);
                }
                blocks.put(hash, block);
                return PlatformEndpoints.result(0, "", new JsonPrimitive(hash));
            }
            case "v5/app/upload/commit": {
                JsonObject b = json(body);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (JsonElement h : b.getAsJsonArray("chunkHashes")) {
                    byte[] block = blocks.get(h.getAsString().toLowerCase());
                    if (block == null) return PlatformEndpoints.result(400, "block missing: " + h.getAsString(), null);
                    out.write(block);
                }
                return PlatformEndpoints.result(0, "", meta(put(ConnectStubServer.str(b, "path"), ConnectStubServer.str(b, "pathType"), out.toByteArray())));
            }
            case "v5/app/upload/local":
            case "v5/app/upload/team": {
                Map<String, byte[]> parts = multipart(body, contentType);
                JsonObject m = json(parts.get("meta"));
                JsonObject share = m.has("teamShareFile") ? m.getAsJsonObject("teamShareFile") : null;
                String p = share != null ? ConnectStubServer.str(share, "toPath") : ConnectStubServer.str(m, "path");
                String type = share != null ? "team" : ConnectStubServer.str(m, "pathType");
                return PlatformEndpoints.result(0, "", meta(put(p, type, parts.get("file"))));
            }
            case "v5/app/forward/im": {
                // the file goes onto the IM file channel; the app sends the file message with this body
                Entry e = byNeid(ConnectStubServer.str(json(body), "neid"));
                if (e == null) return PlatformEndpoints.result(404, "no such file", null);
                String name = e.path.substring(e.path.lastIndexOf('/') + 1);
                JsonObject file = new JsonObject();
                file.addProperty("fileKey", server.files.putFile(name, e.bytes));
                file.addProperty("fName", name);
                file.addProperty("fSize", e.bytes.length);
                JsonObject d = new JsonObject();
                d.add("body", file);
                return PlatformEndpoints.result(0, "", d);
            }
            default:
                return null;
        }
    }

    private static JsonObject meta(Entry e) {
        JsonObject d = new JsonObject();
        d.addProperty("neid", e.neid);
        d.addProperty("nsid", "1");
        d.addProperty("path", e.path);
        d.addProperty("pathType", e.pathType);
        d.addProperty("size", String.valueOf(e.bytes.length));
        d.addProperty("dir", false);
        return d;
    }


    static String sha1(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delim = ("--" + contentType.substring(b + 9).split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
