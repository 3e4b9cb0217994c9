// Stand-in server routes for a course's activities and certificates, its badges and its members.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class CourseActivitiesRoutes {

    private CourseActivitiesRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/courses/activities", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (server.findById("courses", r.param("courseId")) == null) return error(404, "No such course");
            JsonObject reply = new JsonObject();
            if (Boolean.parseBoolean(r.param("activities"))) {
                reply.add("activities", activities(byCourse(server, "courseActivities", r.param("courseId")), email(r.user)));
            }
            if (Boolean.parseBoolean(r.param("certificates"))) {
                JsonArray mine = new JsonArray();
                for (JsonElement e : byCourse(server, "courseCertificates", r.param("courseId"))) {
                    if (e.getAsJsonObject().get("email").getAsString().equals(email(r.user))) mine.add(e);
                }
                reply.add("certificates", mine);
            }
            return json(reply);
        });

        server.route("GET", "/api/courses/badges", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (server.findById("courses", r.param("courseId")) == null) return error(404, "No such course");
            JsonArray badges = new JsonArray();
            for (JsonElement e : byCourse(server, "courseBadges", r.param("courseId"))) {
                JsonObject badge = e.getAsJsonObject().deepCopy();
                badge.remove("earnedBy");
                badge.addProperty("earned", e.getAsJsonObject().getAsJsonArray("earnedBy").contains(r.user.get("email")));
                badges.add(badge);
            }
            JsonObject reply = new JsonObject();
            reply.add("badges", badges);
            return json(reply);
        });

        // Instructors first, then the learners enrolled in the round. The stand-in keeps no joining
        // dates, so recentOnly lists them all.
        server.route("GET", "/api/courses/members", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("courseId"));
            if (course == null) return error(404, "No such course");
            JsonArray members = new JsonArray();
            for (JsonElement instructor : byCourse(server, "courseInstructors", r.param("courseId"))) {
                members.add(member(instructor.getAsJsonObject()));
            }
            if (!Boolean.parseBoolean(r.param("onlyInstructors"))) {
                for (JsonElement learner : course.getAsJsonArray("members")) {
                    members.add(member(server.findUser(learner.getAsString()).getAsJsonObject("basicProfileInfo")));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("members", members);
            return json(reply);
        });
    }

    private static String email(JsonObject user) {
        return user.get("email").getAsString();
    }

    /** The course's entries under a top-level key of course ids. */
    private static JsonArray byCourse(ApiServer server, String key, String courseId) {
        JsonObject all = server.data().getAsJsonObject(key);
        return all.has(courseId) ? all.getAsJsonArray(courseId) : new JsonArray();
    }

    /**
     * The user's standing with each activity against today: not started yet, open (not handed in,
     * not yet due), missed (not handed in, past due), or handed in on time or late.
     */
    private static JsonObject activities(JsonArray all, String email) {
        LocalDate today = LocalDate.now();
        String[] groups = {"upcomingActivities", "openDateActivities", "submittedOnTimeActivities", "missedActivities", "submittedLateActivities"};
        JsonObject reply = new JsonObject();
        for (String group : groups) reply.add(group, new JsonArray());
        for (JsonElement e : all) {
            JsonObject activity = e.getAsJsonObject();
            LocalDate due = LocalDate.parse(activity.get("dueDate").getAsString());
            JsonElement submitted = activity.getAsJsonObject("submissions").get(email);
            String group;
            if (LocalDate.parse(activity.get("startDate").getAsString()).isAfter(today)) {
                group = groups[0];
            } else if (submitted == null) {
                group = due.isBefore(today) ? groups[3] : groups[1];
            } else {
                group = LocalDate.parse(submitted.getAsString()).isAfter(due) ? groups[4] : groups[2];
            }
            JsonObject item = new JsonObject();
            item.add("id", activity.get("id"));
            item.add("title", activity.get("title"));
            item.add("dueDate", activity.get("dueDate"));
            reply.getAsJsonArray(group).add(item);
        }
        return reply;
    }

    private static JsonObject member(JsonObject person) {
        JsonObject userBasic = new JsonObject();
        userBasic.add("id", person.get("id"));
        userBasic.add("fullName", person.get("fullName"));
        JsonObject member = new JsonObject();
        member.add("userBasic", userBasic);
        return member;
    }
}
