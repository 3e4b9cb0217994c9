// Stand-in server routes for spaces: my spaces, search, a space's details, joining, leaving and members.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.error;
import static server.ApiServer.json;

/**
 * Registers space routes on an ApiServer that answer from the data it holds in memory. Each
 * handler rejects a request without a user with 401. The routes list, search or look up spaces,
 * optionally only those of one schoolId. Joining or leaving adds or removes the caller's email in
 * the space's members array. Replies are a view of the space with its member count and whether the
 * caller belongs.
 */
final class SpacesRoutes {

    private SpacesRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/spaces/my", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonArray result = new JsonArray();
            for (JsonObject space : spaces(server, r)) {
                if (isMember(space, r.user)) result.add(view(space, r.user));
            }
            return json(result);
        });

        server.route("GET", "/api/spaces", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase();
            JsonArray result = new JsonArray();
            for (JsonObject space : spaces(server, r)) {
                if (space.get("name").getAsString().toLowerCase().contains(query)) result.add(view(space, r.user));
            }
            return json(result);
        });

        server.route("GET", "/api/spaces/{spaceId}", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject space = server.findById("spaces", r.param("spaceId"));
            return space == null ? error(404, "No such space") : json(view(space, r.user));
        });

        server.route("POST", "/api/spaces/{spaceId}/members", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject space = server.findById("spaces", r.param("spaceId"));
            if (space == null) return error(404, "No such space");
            if (!isMember(space, r.user)) space.getAsJsonArray("members").add(r.user.get("email"));
            return json(view(space, r.user));
        });

        server.route("DELETE", "/api/spaces/{spaceId}/members", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject space = server.findById("spaces", r.param("spaceId"));
            if (space == null) return error(404, "No such space");
            space.getAsJsonArray("members").remove(r.user.get("email"));
            return json(view(space, r.user));
        });

        server.route("GET", "/api/spaces/{spaceId}/members", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject space = server.findById("spaces", r.param("spaceId"));
            if (space == null) return error(404, "No such space");
            JsonArray result = new JsonArray();
            for (JsonElement email : space.getAsJsonArray("members")) {
                JsonObject profile = server.findUser(email.getAsString()).getAsJsonObject("basicProfileInfo");
                JsonObject userBasic = new JsonObject();
                userBasic.add("id", profile.get("id"));
                userBasic.add("fullName", profile.get("fullName"));
                JsonObject member = new JsonObject();
                member.add("userBasic", userBasic);
                result.add(member);
            }
            return json(result);
        });
    }

    /** The spaces of the school the request names (all of them when it names none). */
    private static List<JsonObject> spaces(ApiServer server, ApiServer.Request r) {
        int schoolId = r.intParam("schoolId", -1);
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement space : server.data().getAsJsonArray("spaces")) {
            JsonObject entry = space.getAsJsonObject();
            if (schoolId == -1 || entry.get("schoolId").getAsInt() == schoolId) result.add(entry);
        }
        return result;
    }

    private static boolean isMember(JsonObject space, JsonObject user) {
        return space.getAsJsonArray("members").contains(new JsonPrimitive(user.get("email").getAsString()));
    }

    /** What the app sees of a space: its member count and whether this user is one of them. */
    private static JsonObject view(JsonObject space, JsonObject user) {
        JsonObject view = new JsonObject();
        view.add("spaceId", space.get("id"));
        view.add("name", space.get("name"));
        view.add("description", space.get("description"));
        view.add("spaceType", space.get("spaceType"));
        view.add("spaceSubjectArea", space.get("spaceSubjectArea"));
        view.addProperty("membersCount", space.getAsJsonArray("members").size());
        view.addProperty("isMember", isMember(space, user));
        return view;
    }
}
