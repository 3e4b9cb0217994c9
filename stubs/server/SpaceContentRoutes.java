// Stand-in server routes for a space's content: photos and albums, resource folders and their
// materials (seen flags, LTI launches signed for the tool), events, and the files the app downloads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class SpaceContentRoutes {

    private SpaceContentRoutes() {
    }

    static void register(ApiServer server) {
        // Albums first (type 0, with their images), then the space's single photos (type 1).
        server.route("GET", "/api/spaces/photos/list", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (server.findById("spaces", r.param("spaceId")) == null) return error(404, "No such space");
            JsonArray result = new JsonArray();
            for (JsonObject album : ofSpace(server, "albums", r.param("spaceId"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", 0);
                entry.add("album", albumView(server, album));
                result.add(entry);
            }
            for (JsonObject photo : ofSpace(server, "spacePhotos", r.param("spaceId"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", 1);
                entry.add("photo", photoView(server, photo));
                result.add(entry);
            }
            return json(result);
        });

        server.route("GET", "/api/spaces/photos/album", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject album = server.findById("albums", r.param("albumId"));
            if (album == null || !album.get("spaceId").getAsString().equals(r.param("spaceId"))) return error(404, "No such album");
            return json(albumView(server, album));
        });

        server.route("POST", "/api/spaces/events", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String spaceId = r.json().get("spaceId").getAsString();
            if (server.findById("spaces", spaceId) == null) return error(404, "No such space");
            List<JsonObject> events = ofSpace(server, "spaceEvents", spaceId);
            events.sort((a, b) -> a.get("startDate").getAsString().compareTo(b.get("startDate").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject event : events) list.add(event);
            JsonObject result = new JsonObject();
            result.add("events", list);
            return json(result);
        });

        server.route("GET", "/api/spaces/{spaceId}/folders", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (server.findById("spaces", r.param("spaceId")) == null) return error(404, "No such space");
            JsonArray result = new JsonArray();
            for (JsonObject folder : ofSpace(server, "resourceFolders", r.param("spaceId"))) {
                JsonObject view = new JsonObject();
                view.add("folderId", folder.get("id"));
                view.add("folderName", folder.get("name"));
                view.addProperty("materialsCount", materials(server, folder.get("id").getAsString()).size());
                result.add(view);
            }
            return json(result);
        });

        server.route("GET", "/api/spaces/{spaceId}/folders/{folderId}/materials", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject folder = server.findById("resourceFolders", r.param("folderId"));
            if (folder == null || !folder.get("spaceId").getAsString().equals(r.param("spaceId"))) return error(404, "No such folder");
            JsonArray result = new JsonArray();
            for (JsonObject material : materials(server, r.param("folderId"))) result.add(materialView(server, material, r.user));
            return json(result);
        });

        server.route("POST", "/api/spaces/materials/{materialId}/seen", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject material = server.findById("spaceMaterials", r.param("materialId"));
            if (material == null) return error(404, "No such material");
            markSeen(material, r.user);
            return json(materialView(server, material, r.user));
        });

        server.route("DELETE", "/api/spaces/materials/{materialId}", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject material = server.findById("spaceMaterials", r.param("materialId"));
            if (material == null) return error(404, "No such material");
            server.data().getAsJsonArray("spaceMaterials").remove(material);
            return json(materialView(server, material, r.user));
        });

        // An LTI launch: the fields the app posts to the tool, signed (OAuth 1.0, HMAC-SHA1) with
        // the tool's secret. Launching counts as opening the material.
        server.route("GET", "/api/spaces/materials/{materialId}/launch", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject material = server.findById("spaceMaterials", r.param("materialId"));
            if (material == null || !material.has("tool")) return error(404, "No such tool");
            markSeen(material, r.user);
            JsonObject tool = material.getAsJsonObject("tool");
            JsonObject profile = r.user.getAsJsonObject("basicProfileInfo");
            Map<String, String> fields = new TreeMap<>();
            fields.put("lti_message_type", "basic-lti-launch-request");
            fields.put("lti_version", "LTI-1p0");
            fields.put("resource_link_id", material.get("id").getAsString());
            fields.put("resource_link_title", material.get("name").getAsString());
            fields.put("user_id", profile.get("id").getAsString());
            fields.put("lis_person_name_full", profile.get("fullName").getAsString());
            fields.put("roles", "Learner");
            fields.put("oauth_consumer_key", tool.get("consumerKey").getAsString());
            fields.put("oauth_nonce", UUID.randomUUID().toString());
            fields.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("oauth_signature_method", "HMAC-SHA1");
            fields.put("oauth_version", "1.0");
            String action = toolUrl(server, material);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Key", field.getKey());
                entry.addProperty("Value", field.getValue());
                list.add(entry);
            }
            JsonObject launch = new JsonObject();
            launch.addProperty("Action", action);
            launch.addProperty("Signature", sign("POST", action, fields, tool.get("secret").getAsString()));
            launch.add("Fields", list);
            return json(launch);
        });

        // The tool itself: it accepts a launch whose signature checks out.
        server.route("POST", "/lti/tool/{materialId}", r -> {
            JsonObject material = server.findById("spaceMaterials", r.param("materialId"));
            if (material == null || !material.has("tool")) return error(404, "No such tool");
            Map<String, String> fields = new TreeMap<>(r.form);
            String signature = fields.remove("oauth_signature");
            String secret = material.getAsJsonObject("tool").get("secret").getAsString();
            if (!sign("POST", toolUrl(server, material), fields, secret).equals(signature)) return error(401, "Invalid signature");
            return new ApiServer.Reply(200, "<html><body><h1>" + fields.get("resource_link_title") + "</h1><p>"
                    + fields.get("lis_person_name_full") + "</p></body></html>", "text/html; charset=utf-8");
        });

        // A file the app downloads: as many bytes as the photo or material says it has.
        server.route("GET", "/files/{kind}/{name}", r -> {
            String file = r.param("kind") + "/" + r.param("name");
            for (JsonObject item : files(server)) {
                if (item.get("file").getAsString().equals(file)) {
                    int size = (item.has("size") ? item.get("size") : item.get("fileSize")).getAsInt();
                    return new ApiServer.Reply(200, content(file, size), "application/octet-stream");
                }
            }
            return error(404, "No such file");
        });
    }

    private static List<JsonObject> ofSpace(ApiServer server, String list, String spaceId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement item : server.data().getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("spaceId").getAsString().equals(spaceId)) result.add(item.getAsJsonObject());
        }
        return result;
    }

    private static List<JsonObject> materials(ApiServer server, String folderId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement item : server.data().getAsJsonArray("spaceMaterials")) {
            if (item.getAsJsonObject().get("folderId").getAsString().equals(folderId)) result.add(item.getAsJsonObject());
        }
        return result;
    }

    /** Everything that has a file: album images, single photos and file materials. */
    private static List<JsonObject> files(ApiServer server) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement album : server.data().getAsJsonArray("albums")) {
            for (JsonElement image : album.getAsJsonObject().getAsJsonArray("images")) result.add(image.getAsJsonObject());
        }
        for (JsonElement photo : server.data().getAsJsonArray("spacePhotos")) result.add(photo.getAsJsonObject());
        for (JsonElement material : server.data().getAsJsonArray("spaceMaterials")) {
            if (material.getAsJsonObject().has("file")) result.add(material.getAsJsonObject());
        }
        return result;
    }

    private static void markSeen(JsonObject material, JsonObject user) {
        if (!material.getAsJsonArray("seenBy").contains(user.get("email"))) material.getAsJsonArray("seenBy").add(user.get("email"));
    }

    private static String fileUrl(ApiServer server, JsonObject item) {
        return server.url() + "files/" + item.get("file").getAsString();
    }

    private static String toolUrl(ApiServer server, JsonObject material) {
        return server.url() + "lti/tool/" + material.get("id").getAsString();
    }

    private static JsonObject photoView(ApiServer server, JsonObject image) {
        JsonObject view = new JsonObject();
        view.add("name", image.get("name"));
        view.addProperty("path", fileUrl(server, image));
        view.add("size", image.get("size"));
        return view;
    }

    private static JsonObject albumView(ApiServer server, JsonObject album) {
        JsonArray images = new JsonArray();
        for (JsonElement image : album.getAsJsonArray("images")) images.add(photoView(server, image.getAsJsonObject()));
        JsonObject view = new JsonObject();
        view.add("id", album.get("id"));
        view.add("name", album.get("name"));
        view.add("albumImages", images);
        return view;
    }

    /** What the app sees of a material: whether this user has opened it, and what it points at. */
    private static JsonObject materialView(ApiServer server, JsonObject material, JsonObject user) {
        JsonObject content = new JsonObject();
        if (material.has("file")) {
            content.addProperty("downloadUrl", fileUrl(server, material));
            content.add("fileSize", material.get("fileSize"));
            content.add("fileContentType", material.get("fileContentType"));
        }
        if (material.has("url")) content.add("url", material.get("url"));
        JsonObject view = new JsonObject();
        view.add("id", material.get("id"));
        view.add("name", material.get("name"));
        view.add("materialTypeId", material.get("materialTypeId"));
        view.addProperty("isMaterialSeenByCurrentUser", material.getAsJsonArray("seenBy").contains(user.get("email")));
        view.add("content", content);
        return view;
    }

    private static String content(String file, int size) {
        StringBuilder bytes = new StringBuilder(size);
        while (bytes.length() < size) bytes.append(file).append('\n');
        return bytes.substring(0, size);
    }

    private static String sign(String method, String url, Map<String, String> fields, String secret) throws Exception {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (params.length() > 0) params.append('&');
            params.append(encode(field.getKey())).append('=').append(encode(field.getValue()));
        }
        String base = method + "&" + encode(url) + "&" + encode(params.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((encode(secret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
