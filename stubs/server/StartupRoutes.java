// Stand-in server routes for startup and sign-in: configuration, token, user info, membership,
// privacy acceptance, password reset and reactivation.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static server.ApiServer.error;
import static server.ApiServer.json;

/**
 * Registers startup and sign-in routes on an ApiServer that check credentials against the stored
 * user records and issue a token. Privacy acceptance, reactivation and password-reset requests
 * change the stored data in place. userInfo returns a copy of the user without password or licence
 * end date, marking the licence expired when that date is before today.
 */
final class StartupRoutes {

    private StartupRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/configurations", r -> json(server.data().get("configuration")));

        server.route("POST", "/api/token", r -> {
            JsonObject user = server.findUser(r.param("email"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                return error(400, "The e-mail or password is incorrect.");
            }
            if (user.has("deactivated") && user.get("deactivated").getAsBoolean()) {
                return error(400, "This account is deactivated.");
            }
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", server.issueToken(user));
            return json(token);
        });

        server.route("GET", "/api/user/info", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            return json(userInfo(r.user));
        });

        server.route("GET", "/api/schools/member", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject reply = new JsonObject();
            reply.addProperty("IsSchoolMember", isMember(r.user, r.intParam("userId", -1), r.intParam("schoolId", -1)));
            return json(reply);
        });

        server.route("POST", "/api/user/privacy", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            r.user.addProperty("privacyPolicyStatus", Boolean.parseBoolean(r.param("accepted")));
            return json(true);
        });

        server.route("POST", "/api/user/password/reset", r -> {
            if (server.findUser(r.param("email")) == null) return error(400, "No account uses this e-mail.");
            if (!server.data().has("passwordResets")) server.data().add("passwordResets", new JsonArray());
            server.data().getAsJsonArray("passwordResets").add(r.param("email"));
            return json(true);
        });

        server.route("POST", "/api/user/reactivate", r -> {
            JsonObject user = server.findUser(r.param("email"));
            if (user == null) return error(400, "No account uses this e-mail.");
            user.addProperty("deactivated", false);
            return json(true);
        });
    }

    /** What the app sees of a user: no password; the licence decided from its end date against today. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("licenseEndDate");
        boolean expired = user.has("licenseEndDate")
                && LocalDate.parse(user.get("licenseEndDate").getAsString()).isBefore(LocalDate.now());
        info.getAsJsonObject("settings").addProperty("isUserLicenseExpire", expired);
        return info;
    }

    static boolean isMember(JsonObject user, int userId, int schoolId) {
        for (JsonElement role : user.getAsJsonArray("userRolesSchools")) {
            JsonObject entry = role.getAsJsonObject();
            if (entry.get("userId").getAsInt() == userId && entry.get("schoolId").getAsInt() == schoolId) return true;
        }
        return false;
    }
}
