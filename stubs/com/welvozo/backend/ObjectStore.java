// Stand-in for the app's REST backend: the file store the OSS client uploads to, serving each file back by URL.
package com.welvozo.backend;

import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Headers;

/**
 * Objects by key. The OSS client writes path-style, /{bucket}/{key}; a file is read back at
 * /{any first segment}/{key}, so the public URL setting (…/uploads/) serves what any bucket received.
 * Handles put object, multipart upload (initiate, parts, complete, abort), get and delete.
 */
final class ObjectStore {

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();

    synchronized void clear() {
        objects.clear();
        types.clear();
        uploads.clear();
    }

    /** The OSS client signs its requests ("OSS key:signature") and sends x-oss-* headers; multipart calls carry uploads / uploadId. */
    static boolean isOss(Headers h, Map<String, String> query) {
        if (query.containsKey("uploads") || query.containsKey("uploadId")) return true;
        for (String a : h.values("Authorization")) if (a.startsWith("OSS ")) return true;
        for (String name : h.names()) if (name.toLowerCase(Locale.ROOT).startsWith("x-oss-")) return true;
        return false;
    }

    /** The object key: the path less its first segment (the bucket, or the public URL's folder). */
    static String keyOf(String path) {
        int slash = path.indexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    synchronized boolean has(String path) {
        return objects.containsKey(keyOf(path));
    }

    /**
     * Requests are served without checking their signature, unlike OSS, which refuses a request
     * whose signature does not match.
     */
    synchronized Reply handle(String method, String path, Map<String, String> query, byte[] body, Headers h) throws Exception {
        // Keys are shared by every bucket in this stub, so the same key written to two buckets
        // leaves one object, unlike OSS, where each bucket keeps its own objects.
        String key = keyOf(path);
        String bucket = path.contains("/") ? path.substring(0, path.indexOf('/')) : "";
        if (method.equals("POST") && query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, new TreeMap<>());
            types.put(key, h.get("Content-Type"));
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        String uploadId = query.get("uploadId");
        if (uploadId != null) {
            TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
            if (parts == null) return error(404, "NoSuchUpload");
            if (method.equals("PUT")) {
                parts.put(Integer.parseInt(query.get("partNumber")), body);
                return withEtag(new Reply(200, "text/plain", new byte[0]), body);
            }
            if (method.equals("DELETE")) {
                uploads.remove(uploadId);
                return new Reply(204, "text/plain", new byte[0]);
            }
            // Completion joins every uploaded part in part-number order and ignores the part list
            // in the request body, unlike OSS, which builds the object only from the parts that
            // list names.
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) whole.write(part);
            uploads.remove(uploadId);
            objects.put(key, whole.toByteArray());
            String etag = md5(whole.toByteArray());
            return xml("<CompleteMultipartUploadResult><Location>/" + path + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><ETag>\"" + etag + "\"</ETag></CompleteMultipartUploadResult>");
        }
        switch (method) {
            case "PUT":
                objects.put(key, body);
                types.put(key, h.get("Content-Type"));
                return withEtag(new Reply(200, "text/plain", new byte[0]), body);
            case "DELETE":
                objects.remove(key);
                return new Reply(204, "text/plain", new byte[0]);
            case "GET":
            case "HEAD":
                return serve(path);
            default:
                return error(405, "MethodNotAllowed");
        }
    }

    synchronized Reply serve(String path) throws Exception {
        String key = keyOf(path);
        byte[] data = objects.get(key);
        if (data == null) return error(404, "NoSuchKey");
        String type = types.get(key);
        if (type == null || type.isEmpty()) type = URLConnection.guessContentTypeFromName(key);
        return withEtag(new Reply(200, type == null ? "application/octet-stream" : type, data), data);
    }

    private static Reply withEtag(Reply r, byte[] data) throws Exception {
        r.headers.put("ETag", "\"" + md5(data) + "\"");
        return r;
    }

    private static Reply xml(String content) {
        return new Reply(200, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + content).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String code) {
        Reply r = xml("<Error><Code>" + code + "</Code><Message>" + code + "</Message></Error>");
        return new Reply(status, r.type, r.body);
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
