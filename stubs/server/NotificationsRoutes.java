// Stand-in server routes for notifications and announcements: lists, unseen counters, mark all seen.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class NotificationsRoutes {

    private NotificationsRoutes() {
    }

    static void register(ApiServer server) {
        // Every notification of the user's school up to the limit, newest first, and how many there are
        server.route("GET", "/api/notifications", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            boolean includeSeen = !"false".equals(r.param("includeSeen"));
            JsonArray all = new JsonArray();
            for (JsonElement item : notifications(server, r)) if (includeSeen || !seen(item)) all.add(item);
            JsonObject reply = new JsonObject();
            reply.addProperty("notificationsCount", all.size());
            reply.add("notificationItems", ApiServer.page(all, 1, r.intParam("limit", all.size())));
            return json(reply);
        });

        server.route("POST", "/api/notifications/seen", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            for (JsonElement item : notifications(server, r)) item.getAsJsonObject().addProperty("seen", true);
            return json(true);
        });

        server.route("GET", "/api/notifications/counter", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            int count = 0;
            for (JsonElement item : notifications(server, r)) if (!seen(item)) count++;
            return json(count);
        });

        server.route("GET", "/api/announcements", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonArray page = new JsonArray();
            for (JsonElement item : ApiServer.page(announcements(server, r), r.intParam("page", 1), r.intParam("pageSize", 10))) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                copy.remove("seenBy");
                page.add(copy);
            }
            return json(page);
        });

        server.route("GET", "/api/announcements/counter", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            int count = 0;
            for (JsonElement item : announcements(server, r)) if (!seenBy(item, r.user)) count++;
            return json(count);
        });

        server.route("POST", "/api/announcements/seen", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            for (JsonElement item : announcements(server, r)) {
                if (!seenBy(item, r.user)) item.getAsJsonObject().getAsJsonArray("seenBy").add(r.user.get("email"));
            }
            return json(true);
        });
    }

    /** The user's notifications in the school asked for, of the category asked for (all when none). */
    private static JsonArray notifications(ApiServer server, ApiServer.Request r) {
        JsonArray result = new JsonArray();
        JsonArray all = server.data().getAsJsonObject("notifications").getAsJsonArray(r.user.get("email").getAsString());
        if (all == null) return result;
        String category = r.param("category");
        for (JsonElement item : all) {
            JsonObject entry = item.getAsJsonObject();
            if (entry.get("schoolId").getAsInt() != r.intParam("schoolId", -1)) continue;
            if (category != null && !category.equals(entry.get("category").getAsString())) continue;
            result.add(entry);
        }
        return result;
    }

    /** The announcements of the school asked for, newest first; seenBy lists who has seen each. */
    private static JsonArray announcements(ApiServer server, ApiServer.Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement item : server.data().getAsJsonArray("announcements")) {
            if (item.getAsJsonObject().get("schoolId").getAsInt() == r.intParam("schoolId", -1)) result.add(item);
        }
        return result;
    }

    private static boolean seen(JsonElement notification) {
        return notification.getAsJsonObject().get("seen").getAsBoolean();
    }

    private static boolean seenBy(JsonElement announcement, JsonObject user) {
        return announcement.getAsJsonObject().getAsJsonArray("seenBy").contains(user.get("email"));
    }
}
