// Stand-in server routes for the profile and settings: certificates, points, picture, name, language, password, push, and the help and legal pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class ProfileRoutes {

    private static final String[][] LANGUAGES = {{"en", "English"}, {"ar", "العربية"}, {"es", "Español"}};

    private ProfileRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/profile/certificates", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject reply = new JsonObject();
            reply.add("certificates", atSchool(server, "certificates", r));
            return json(reply);
        });

        server.route("GET", "/api/profile/points", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonArray awards = atSchool(server, "points", r);
            int total = 0;
            for (JsonElement award : awards) total += award.getAsJsonObject().get("points").getAsInt();
            JsonObject reply = new JsonObject();
            reply.addProperty("totalPoints", total);
            reply.add("awards", awards);
            return json(reply);
        });

        // The picture is kept as a data URL in the user's profile; an empty picture removes it.
        server.route("POST", "/api/profile/picture", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String picture = r.json().get("imageBase64Representation").getAsString().replaceAll("\\s", "");
            profile(r.user).addProperty("profilePictureUrlSmall", picture.isEmpty() ? "" : "data:image/jpeg;base64," + picture);
            return json(StartupRoutes.userInfo(r.user));
        });

        server.route("POST", "/api/profile/name", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String first = r.json().get("firstName").getAsString();
            String last = r.json().get("lastName").getAsString();
            if (first.isEmpty() || last.isEmpty()) return error(400, "Please enter your first and last name.");
            profile(r.user).addProperty("firstName", first);
            profile(r.user).addProperty("lastName", last);
            profile(r.user).addProperty("fullName", first + " " + last);
            return json(new JsonObject());
        });

        server.route("POST", "/api/profile/language", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            for (String[] language : LANGUAGES) {
                if (language[0].equals(r.param("language"))) {
                    r.user.getAsJsonObject("settings").addProperty("prefferedLanguage", language[0]);
                    r.user.getAsJsonObject("settings").addProperty("prefferedLanguageName", language[1]);
                    return json(new JsonObject());
                }
            }
            return error(400, "Unknown language.");
        });

        server.route("POST", "/api/profile/password", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String password = r.param("password");
            if (r.param("oldPassword").isEmpty() || password.isEmpty() || r.param("passwordConfirmation").isEmpty()) {
                return error(400, "Please fill in all three fields.");
            }
            if (!r.user.get("password").getAsString().equals(r.param("oldPassword"))) {
                return error(400, "The current password is incorrect.");
            }
            if (!password.equals(r.param("passwordConfirmation"))) {
                return error(400, "The new password and its confirmation differ.");
            }
            r.user.addProperty("password", password);
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Your password has been changed.");
            return json(reply);
        });

        server.route("POST", "/api/profile/push/subscribe", r -> push(server, r, true));
        server.route("POST", "/api/profile/push/unsubscribe", r -> push(server, r, false));

        // Signing out forgets the device; a device the server never saw is already forgotten.
        server.route("DELETE", "/api/profile/device", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            Iterator<JsonElement> devices = server.data().getAsJsonArray("pushDevices").iterator();
            while (devices.hasNext()) {
                if (devices.next().getAsJsonObject().get("uuid").getAsString().equals(r.param("deviceUuid"))) devices.remove();
            }
            return json(new JsonObject());
        });

        server.route("GET", "/pages/{name}", r -> {
            JsonObject page = server.data().getAsJsonObject("pages").getAsJsonObject(r.param("name"));
            if (page == null) return error(404, "No such page");
            JsonElement text = page.has(String.valueOf(r.param("lang"))) ? page.get(r.param("lang")) : page.get("en");
            return new ApiServer.Reply(200, "<html><body><p>" + text.getAsString() + "</p></body></html>", "text/html; charset=utf-8");
        });
    }

    private static JsonObject profile(JsonObject user) {
        return user.getAsJsonObject("basicProfileInfo");
    }

    /** The items of a list that belong to the user at the school the request names. */
    private static JsonArray atSchool(ApiServer server, String list, ApiServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement item : server.data().getAsJsonArray(list)) {
            JsonObject entry = item.getAsJsonObject();
            if (entry.get("email").getAsString().equals(r.user.get("email").getAsString())
                    && entry.get("schoolId").getAsInt() == r.intParam("schoolId", -1)) {
                items.add(entry);
            }
        }
        return items;
    }

    private static ApiServer.Reply push(ApiServer server, ApiServer.Request r, boolean on) {
        if (r.user == null) return error(401, "Unauthorized");
        server.data().getAsJsonObject("pushSubscriptions").addProperty(r.user.get("email").getAsString(), on);
        return json(new JsonObject());
    }
}
