// Stand-in server routes for courses: catalogue and categories, my courses, a round's details,
// enrolment and leaving, materials and their progress, LTI launches, and the files they download
// (a material's assessment: AssessmentsRoutes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class CoursesRoutes {

    private CoursesRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/courses/categories", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject reply = new JsonObject();
            reply.add("categories", server.data().get("courseCategories"));
            return json(reply);
        });

        server.route("GET", "/api/courses/catalogue", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase();
            int category = r.intParam("category", 0);
            JsonArray found = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (!course.get("name").getAsString().toLowerCase().contains(query)) continue;
                if (category != 0 && course.get("categoryId").getAsInt() != category) continue;
                found.add(item(course));
            }
            return json(catalogue(found, r.intParam("page", 1), server.data().get("coursePageSize").getAsInt()));
        });

        server.route("GET", "/api/courses/mine", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonArray mine = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("courses")) {
                if (isMember(e.getAsJsonObject(), r.user)) mine.add(item(e.getAsJsonObject()));
            }
            JsonObject reply = new JsonObject();
            reply.add("courses", mine);
            return json(reply);
        });

        server.route("GET", "/api/courses/rounds", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonArray rounds = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("courses")) {
                if (e.getAsJsonObject().get("parentId").getAsString().equals(r.param("parentId"))) rounds.add(item(e.getAsJsonObject()));
            }
            return json(catalogue(rounds, 1, Math.max(1, rounds.size())));
        });

        server.route("GET", "/api/courses/details", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("roundId"));
            if (course == null) return error(404, "No such course");
            return json(details(server, course, r.user));
        });

        server.route("GET", "/api/courses/progress", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("roundId"));
            if (course == null) return error(404, "No such course");
            JsonObject criterias = new JsonObject();
            if (course.has("finalAssessment")) criterias.add("finalAssessment", course.get("finalAssessment"));
            if (course.has("finalAssessmentId")) criterias.add("finalAssessment", AssessmentsRoutes.response(server, course.get("finalAssessmentId").getAsInt(), r.user));
            if (course.has("feedBack")) criterias.add("feedBack", course.get("feedBack"));
            return json(criterias);
        });

        server.route("POST", "/api/courses/join", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("roundId"));
            if (course == null) return error(404, "No such course");
            JsonObject reply = new JsonObject();
            JsonPrimitive email = new JsonPrimitive(email(r.user));
            if (isMember(course, r.user)) {
                reply.addProperty("addedToCourseGroup", true);
            } else if (course.getAsJsonArray("members").size() >= course.get("maxCapacity").getAsInt()) {
                reply.addProperty("errorMsg", "This course has no seats left.");
            } else if (course.get("approval").getAsBoolean()) {
                if (!course.getAsJsonArray("requests").contains(email)) course.getAsJsonArray("requests").add(email);
                reply.addProperty("isRequested", true);
            } else {
                course.getAsJsonArray("members").add(email);
                reply.addProperty("addedToCourseGroup", true);
                reply.addProperty("isValid", true);
            }
            return json(reply);
        });

        server.route("POST", "/api/courses/leave", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("roundId"));
            if (course == null) return error(404, "No such course");
            return json(course.getAsJsonArray("members").remove(new JsonPrimitive(email(r.user))));
        });

        server.route("GET", "/api/courses/sessions/materials", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("roundId"));
            if (course == null || !isMember(course, r.user)) return error(403, "Not enrolled");
            for (JsonElement unit : course.getAsJsonArray("units")) {
                for (JsonElement session : unit.getAsJsonObject().getAsJsonArray("sessions")) {
                    if (session.getAsJsonObject().get("id").getAsString().equals(r.param("sessionId"))) {
                        return json(materials(server, session.getAsJsonObject(), progress(server, r.user).getAsJsonArray("seen")));
                    }
                }
            }
            return error(404, "No such session");
        });

        server.route("POST", "/api/courses/materials/seen", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (findMaterial(server, r.param("materialId")) == null) return error(404, "No such material");
            addOnce(progress(server, r.user).getAsJsonArray("seen"), r.param("materialId"));
            return json(true);
        });

        server.route("POST", "/api/courses/materials/video/time", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject body = r.json();
            progress(server, r.user).getAsJsonObject("videoTimes").add(body.get("materialId").getAsString(), body.get("videoCurrentTime"));
            return json(true);
        });

        server.route("POST", "/api/courses/materials/video/completed", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String materialId = r.json().get("materialId").getAsString();
            addOnce(progress(server, r.user).getAsJsonArray("completedVideos"), materialId);
            addOnce(progress(server, r.user).getAsJsonArray("seen"), materialId);
            return json(true);
        });

        server.route("GET", "/api/courses/materials/lti", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject material = findMaterial(server, r.param("materialId"));
            if (material == null || !material.has("ltiUrl")) return error(404, "No LTI tool");
            return json(ltiLaunch(material, r.user));
        });

        server.route("GET", "/files/{name}", r -> {
            JsonElement file = server.data().getAsJsonObject("files").get(r.param("name"));
            if (file == null) return error(404, "No such file");
            return new ApiServer.Reply(200, file.getAsString(), contentType(r.param("name")));
        });
    }

    private static String email(JsonObject user) {
        return user.get("email").getAsString();
    }

    private static boolean isMember(JsonObject course, JsonObject user) {
        return course.getAsJsonArray("members").contains(new JsonPrimitive(email(user)));
    }

    private static JsonObject item(JsonObject course) {
        JsonObject item = new JsonObject();
        item.add("id", course.get("id"));
        item.add("parentId", course.get("parentId"));
        item.add("name", course.get("name"));
        return item;
    }

    private static JsonObject catalogue(JsonArray all, int page, int size) {
        JsonObject reply = new JsonObject();
        reply.add("courses", ApiServer.page(all, page, size));
        reply.addProperty("count", all.size());
        reply.addProperty("page", page);
        reply.addProperty("hasMoreCourses", page * size < all.size());
        return reply;
    }

    private static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    private static void addOnce(JsonArray list, String value) {
        if (!list.contains(new JsonPrimitive(value))) list.add(value);
    }

    /** The user's progress through materials: seen ids, video times and completed videos. */
    static JsonObject progress(ApiServer server, JsonObject user) {
        JsonObject all = server.data().getAsJsonObject("materialProgress");
        if (!all.has(email(user))) all.add(email(user), new JsonObject());
        JsonObject progress = all.getAsJsonObject(email(user));
        list(progress, "seen");
        list(progress, "completedVideos");
        if (!progress.has("videoTimes")) progress.add("videoTimes", new JsonObject());
        return progress;
    }

    static JsonObject findMaterial(ApiServer server, String materialId) {
        for (JsonElement course : server.data().getAsJsonArray("courses")) {
            for (JsonElement unit : course.getAsJsonObject().getAsJsonArray("units")) {
                for (JsonElement session : unit.getAsJsonObject().getAsJsonArray("sessions")) {
                    for (JsonElement material : session.getAsJsonObject().getAsJsonArray("materials")) {
                        if (material.getAsJsonObject().get("materialId").getAsString().equals(materialId)) return material.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A session's materials as the user sees them: the server's files at its own address, and the user's seen flags. */
    private static JsonArray materials(ApiServer server, JsonObject session, JsonArray seen) {
        JsonArray result = new JsonArray();
        for (JsonElement e : session.getAsJsonArray("materials")) {
            JsonObject material = e.getAsJsonObject().deepCopy();
            material.remove("ltiSecret");
            material.remove("assessment");
            for (String link : new String[]{"url", "downloadUrl"}) {
                if (material.has(link) && material.get(link).getAsString().startsWith("files/")) {
                    material.addProperty(link, server.url() + material.get(link).getAsString());
                }
            }
            material.addProperty("isMaterialSeenByCurrentUser", seen.contains(material.get("materialId")));
            result.add(material);
        }
        return result;
    }

    private static JsonObject details(ApiServer server, JsonObject course, JsonObject user) {
        boolean member = isMember(course, user);
        JsonObject group = new JsonObject();
        group.add("id", course.get("parentId"));
        for (String key : new String[]{"name", "description", "completionCriteria", "videoCoverUrl", "courseImageUrl", "certificateEnabled"}) {
            group.add(key, course.get(key));
        }
        JsonObject preview = new JsonObject();
        preview.addProperty("isMember", member);
        preview.addProperty("isRequested", course.getAsJsonArray("requests").contains(new JsonPrimitive(email(user))));
        for (String key : new String[]{"enableEffectivenessLevel1", "maxCapacity", "joiningSettings", "startDate", "endDate"}) {
            preview.add(key, course.get(key));
        }
        preview.addProperty("learnersCount", course.getAsJsonArray("members").size());
        JsonArray units = new JsonArray();
        int[] next = null;
        boolean completed = member;
        JsonArray courseUnits = course.getAsJsonArray("units");
        for (int u = 0; u < courseUnits.size(); u++) {
            JsonObject unit = courseUnits.get(u).getAsJsonObject();
            JsonArray sessions = new JsonArray();
            for (int s = 0; s < unit.getAsJsonArray("sessions").size(); s++) {
                JsonObject session = unit.getAsJsonArray("sessions").get(s).getAsJsonObject();
                JsonArray materials = materials(server, session, member ? progress(server, user).getAsJsonArray("seen") : new JsonArray());
                for (int m = 0; m < materials.size(); m++) {
                    if (member && !materials.get(m).getAsJsonObject().get("isMaterialSeenByCurrentUser").getAsBoolean()) {
                        completed = false;
                        if (next == null) next = new int[]{u, s, m};
                    }
                }
                JsonObject copy = new JsonObject();
                copy.add("id", session.get("id"));
                copy.add("name", session.get("name"));
                copy.add("materials", materials);
                sessions.add(copy);
            }
            JsonObject copy = new JsonObject();
            copy.add("id", unit.get("id"));
            copy.add("name", unit.get("name"));
            copy.add("sessions", sessions);
            units.add(copy);
        }
        if (member && next != null) {
            preview.addProperty("lastUnit", next[0]);
            preview.addProperty("lastSession", next[1]);
            preview.addProperty("lastMaterial", next[2]);
        }
        preview.addProperty("courseCompleted", completed);
        preview.add("unitsPreview", units);
        JsonObject reply = new JsonObject();
        reply.add("courseGroupPreview", group);
        reply.add("coursePreview", preview);
        return reply;
    }

    /** A launch signed with the tool's secret (HMAC-SHA1 over the sorted fields). */
    private static JsonObject ltiLaunch(JsonObject material, JsonObject user) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        fields.put("lti_message_type", "basic-lti-launch-request");
        fields.put("lti_version", "LTI-1p0");
        fields.put("resource_link_id", material.get("materialId").getAsString());
        fields.put("resource_link_title", material.get("title").getAsString());
        fields.put("user_id", user.getAsJsonObject("basicProfileInfo").get("id").getAsString());
        fields.put("roles", "Learner");
        StringBuilder base = new StringBuilder(material.get("ltiUrl").getAsString());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            base.append('&').append(field.getKey()).append('=').append(field.getValue());
            JsonObject pair = new JsonObject();
            pair.addProperty("Key", field.getKey());
            pair.addProperty("Value", field.getValue());
            list.add(pair);
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(material.get("ltiSecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        JsonObject launch = new JsonObject();
        launch.add("Action", material.get("ltiUrl"));
        launch.addProperty("Signature", Base64.getEncoder().encodeToString(mac.doFinal(base.toString().getBytes(StandardCharsets.UTF_8))));
        launch.add("Fields", list);
        return launch;
    }

    private static String contentType(String name) {
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "text/plain; charset=utf-8";
    }
}
