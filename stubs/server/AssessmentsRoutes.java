// Stand-in server routes for assessments: a material's or a course's final assessment, timed attempts
// and their answers, submitted answers graded from each question's right answers, file responses
// (a group's for every member), scores, and course feedback.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class AssessmentsRoutes {

    private AssessmentsRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/courses/materials/assessment", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject material = CoursesRoutes.findMaterial(server, r.param("materialId"));
            if (material == null || !material.has("assessmentId")) return error(404, "No assessment");
            return json(response(server, material.get("assessmentId").getAsInt(), r.user));
        });

        server.route("GET", "/api/assessments/start", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject course = server.findById("courses", r.param("roundId"));
            if (course == null || !course.getAsJsonArray("members").contains(new JsonPrimitive(email(r.user)))) return error(403, "Not enrolled");
            JsonElement id = null;
            if ("final".equals(r.param("quizMode"))) {
                id = course.get("finalAssessmentId");
            } else {
                JsonObject material = CoursesRoutes.findMaterial(server, r.param("quizMode"));
                if (material != null) id = material.get("assessmentId");
            }
            if (id == null) return error(404, "No assessment");
            return json(response(server, id.getAsInt(), r.user));
        });

        server.route("POST", "/api/assessments/timer", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject assessment = server.findById("assessments", r.json().get("assessmentId").getAsString());
            if (assessment == null) return error(404, "No assessment");
            JsonObject trial = new JsonObject();
            trial.addProperty("uid", UUID.randomUUID().toString());
            trial.add("assessmentId", assessment.get("id"));
            trial.addProperty("email", email(r.user));
            trial.addProperty("endsAt", System.currentTimeMillis() + assessment.get("time").getAsInt() * 60000L);
            trial.add("answers", new JsonObject());
            list(server.data(), "assessmentTrials").add(trial);
            JsonObject reply = new JsonObject();
            reply.add("uid", trial.get("uid"));
            reply.add("assessmentId", assessment.get("id"));
            reply.addProperty("remainingSeconds", assessment.get("time").getAsInt() * 60);
            return json(reply);
        });

        server.route("POST", "/api/assessments/timer/answer", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject body = r.json();
            JsonObject trial = trial(server, body.get("uid").getAsString(), r.user);
            if (trial == null) return error(404, "No such attempt");
            if (trial.has("submitted") || System.currentTimeMillis() > trial.get("endsAt").getAsLong()) return error(409, "Time is up");
            trial.getAsJsonObject("answers").add(body.get("questionId").getAsString(), body.get("answer"));
            return json(true);
        });

        server.route("POST", "/api/assessments/answers", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject assessment = server.findById("assessments", r.param("assessmentId"));
            if (assessment == null) return error(404, "No assessment");
            JsonObject submission = grade(assessment, JsonParser.parseString(r.param("answers")).getAsJsonArray());
            submission.add("assessmentId", assessment.get("id"));
            submission.addProperty("email", email(r.user));
            submission.addProperty("uid", r.param("code"));
            list(server.data(), "assessmentSubmissions").add(submission);
            JsonObject trial = r.param("code") == null ? null : trial(server, r.param("code"), r.user);
            if (trial != null) trial.addProperty("submitted", true);
            return json(response(server, assessment.get("id").getAsInt(), r.user));
        });

        server.route("GET", "/api/assessments/answers", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject submission = submission(server, r.intParam("assessmentId", 0), r.user);
            JsonObject reply = new JsonObject();
            reply.addProperty("assessmentId", r.intParam("assessmentId", 0));
            reply.add("answers", submission == null ? new JsonArray() : submission.get("answers"));
            if (submission != null) {
                reply.add("grade", submission.get("grade"));
                reply.addProperty("submissionStatus", "Submitted");
            }
            return json(reply);
        });

        server.route("POST", "/api/assessments/response", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject assessment = server.findById("assessments", r.param("assessmentId"));
            if (assessment == null) return error(404, "No assessment");
            // A group's response counts for each of its members.
            JsonArray members = new JsonArray();
            members.add(email(r.user));
            if (assessment.has("group") && assessment.getAsJsonArray("group").contains(members.get(0))) members = assessment.getAsJsonArray("group");
            for (JsonElement member : members) {
                JsonObject response = new JsonObject();
                response.add("assessmentId", assessment.get("id"));
                response.add("email", member);
                response.addProperty("submittedBy", email(r.user));
                response.addProperty("points", r.param("points"));
                response.addProperty("comment", r.param("comment"));
                response.addProperty("password", r.param("password"));
                list(server.data(), "assessmentResponses").add(response);
            }
            JsonObject reply = new JsonObject();
            reply.add("assessmentId", assessment.get("id"));
            reply.addProperty("submissionStatus", "Submitted");
            return json(reply);
        });

        server.route("POST", "/api/assessments/score", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject score = new JsonObject();
            score.addProperty("email", email(r.user));
            score.addProperty("score", r.intParam("score", 0));
            score.addProperty("quoteCount", r.param("quoteCount"));
            list(server.data(), "assessmentScores").add(score);
            return json(true);
        });

        server.route("POST", "/api/courses/feedback", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject feedback = r.json();
            JsonArray answers = new JsonArray();
            for (JsonElement e : feedback.getAsJsonArray("questionsWithoutAspects")) {
                JsonObject answer = new JsonObject();
                answer.add("questionId", e.getAsJsonObject().get("id"));
                answer.add("answer", e.getAsJsonObject().get("answerText"));
                answers.add(answer);
            }
            JsonObject stored = new JsonObject();
            stored.add("courseId", feedback.get("courseId"));
            stored.addProperty("email", email(r.user));
            stored.add("answers", answers);
            list(server.data(), "courseFeedbackAnswers").add(stored);
            return json(true);
        });
    }

    private static String email(JsonObject user) {
        return user.get("email").getAsString();
    }

    private static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    private static JsonObject trial(ApiServer server, String uid, JsonObject user) {
        for (JsonElement e : list(server.data(), "assessmentTrials")) {
            JsonObject trial = e.getAsJsonObject();
            if (trial.get("uid").getAsString().equals(uid) && trial.get("email").getAsString().equals(email(user))) return trial;
        }
        return null;
    }

    /** The user's latest graded submission of the assessment, or null. */
    private static JsonObject submission(ApiServer server, int id, JsonObject user) {
        JsonObject latest = null;
        for (JsonElement e : list(server.data(), "assessmentSubmissions")) {
            JsonObject submission = e.getAsJsonObject();
            if (submission.get("assessmentId").getAsInt() == id && submission.get("email").getAsString().equals(email(user))) latest = submission;
        }
        return latest;
    }

    private static JsonObject fileResponse(ApiServer server, int id, JsonObject user) {
        JsonObject latest = null;
        for (JsonElement e : list(server.data(), "assessmentResponses")) {
            JsonObject response = e.getAsJsonObject();
            if (response.get("assessmentId").getAsInt() == id && response.get("email").getAsString().equals(email(user))) latest = response;
        }
        return latest;
    }

    /**
     * Grades each answer against its question's right answers: a blank, a matched row or an
     * ordered place earns its share of the question's score. Questions without right answers (a
     * drawing) earn nothing until a teacher grades them.
     */
    private static JsonObject grade(JsonObject assessment, JsonArray sent) {
        JsonArray answers = new JsonArray();
        float total = 0;
        for (JsonElement q : assessment.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            String text = null;
            for (JsonElement a : sent) {
                JsonObject answer = a.getAsJsonObject();
                if (answer.get("questionId").getAsInt() == question.get("id").getAsInt() && answer.has("answer") && !answer.get("answer").isJsonNull()) {
                    text = answer.get("answer").getAsString();
                }
            }
            float score = 0;
            if (text != null && question.has("rightAnswers")) {
                JsonArray right = question.getAsJsonArray("rightAnswers");
                String[] given = "fill".equals(question.get("type").getAsString()) ? text.split("\\|", -1) : toArray(JsonParser.parseString(text).getAsJsonArray());
                int correct = 0;
                for (int i = 0; i < right.size() && i < given.length; i++) {
                    if (right.get(i).getAsString().trim().equalsIgnoreCase(given[i].trim())) correct++;
                }
                score = question.get("score").getAsFloat() * correct / right.size();
            }
            total += score;
            JsonObject graded = new JsonObject();
            graded.add("questionId", question.get("id"));
            graded.addProperty("answerText", text);
            graded.addProperty("score", score);
            graded.addProperty("correct", question.has("rightAnswers") && score == question.get("score").getAsFloat());
            answers.add(graded);
        }
        JsonObject submission = new JsonObject();
        submission.add("answers", answers);
        submission.addProperty("grade", total);
        return submission;
    }

    private static String[] toArray(JsonArray array) {
        String[] strings = new String[array.size()];
        for (int i = 0; i < array.size(); i++) strings[i] = array.get(i).isJsonNull() ? "" : array.get(i).getAsString();
        return strings;
    }

    /** An assessment as the user sees it: no right answers, files at the server's address, and the user's status and grade. */
    static JsonObject response(ApiServer server, int id, JsonObject user) {
        JsonObject assessment = server.findById("assessments", String.valueOf(id)).deepCopy();
        if (assessment.has("questions")) {
            for (JsonElement question : assessment.getAsJsonArray("questions")) question.getAsJsonObject().remove("rightAnswers");
        }
        if (assessment.has("fileUrl")) assessment.addProperty("fileUrl", server.url() + assessment.get("fileUrl").getAsString());
        boolean group = assessment.has("group");
        assessment.remove("group");
        JsonObject submission = submission(server, id, user);
        JsonObject fileResponse = fileResponse(server, id, user);
        assessment.addProperty("submissionStatus", submission != null || fileResponse != null ? "Submitted" : "NotStarted");
        if (submission != null) {
            assessment.addProperty("isGraded", true);
            assessment.add("grade", submission.get("grade"));
        }
        if (fileResponse != null) assessment.add("studentComment", fileResponse.get("comment"));
        JsonObject reply = new JsonObject();
        reply.add("assessment", assessment);
        reply.addProperty("isGroupAssignees", group);
        return reply;
    }
}
