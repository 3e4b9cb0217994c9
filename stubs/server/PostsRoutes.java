// Stand-in server routes for a space's wall: posts, reflections on posts and comments, the users
// who reflected on a post, and comments.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static server.ApiServer.error;
import static server.ApiServer.json;

final class PostsRoutes {

    private PostsRoutes() {
    }

    static void register(ApiServer server) {
        server.route("GET", "/api/spaces/posts/list", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (server.findById("spaces", r.param("spaceId")) == null) return error(404, "No such space");
            JsonArray posts = new JsonArray();
            for (JsonElement post : server.data().getAsJsonArray("posts")) {
                if (post.getAsJsonObject().get("spaceId").getAsString().equals(r.param("spaceId"))) {
                    posts.add(postView(server, post.getAsJsonObject(), r.user));
                }
            }
            JsonObject wall = new JsonObject();
            wall.add("postsList", posts);
            return json(wall);
        });

        server.route("POST", "/api/spaces/posts", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject request = r.json();
            if (server.findById("spaces", request.get("spaceId").getAsString()) == null) return error(404, "No such space");
            JsonObject post = new JsonObject();
            post.addProperty("id", nextId(server.data().getAsJsonArray("posts"), "p"));
            post.add("spaceId", request.get("spaceId"));
            post.add("author", r.user.get("email"));
            post.add("body", request.get("body"));
            post.add("reflections", new JsonArray());
            // Newest first.
            JsonArray posts = server.data().getAsJsonArray("posts");
            JsonArray updated = new JsonArray();
            updated.add(post);
            updated.addAll(posts);
            server.data().add("posts", updated);
            return json(postView(server, post, r.user));
        });

        server.route("PUT", "/api/spaces/posts", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject request = r.json();
            JsonObject post = server.findById("posts", request.get("postId").getAsString());
            if (post == null) return error(404, "No such post");
            if (!isAuthor(post, r.user)) return error(403, "Not your post");
            post.add("body", request.get("body"));
            return json(postView(server, post, r.user));
        });

        server.route("DELETE", "/api/spaces/posts", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            String postId = r.json().get("postId").getAsString();
            JsonObject post = server.findById("posts", postId);
            if (post == null) return error(404, "No such post");
            if (!isAuthor(post, r.user)) return error(403, "Not your post");
            server.data().getAsJsonArray("posts").remove(post);
            for (Iterator<JsonElement> it = server.data().getAsJsonArray("postComments").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("postId").getAsString().equals(postId)) it.remove();
            }
            return json(new JsonObject());
        });

        // The same type again takes the user's reflection back; another type replaces it.
        server.route("POST", "/api/spaces/reflections", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject request = r.json();
            String id = request.get("id").getAsString();
            JsonObject item = server.findById("posts", id);
            if (item == null) item = server.findById("postComments", id);
            if (item == null) return error(404, "No such post or comment");
            int type = Integer.parseInt(request.get("reflectionType").getAsString());
            int current = reflectionState(item, r.user);
            JsonArray reflections = item.getAsJsonArray("reflections");
            for (Iterator<JsonElement> it = reflections.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("user").equals(r.user.get("email"))) it.remove();
            }
            if (current != type) {
                JsonObject reflection = new JsonObject();
                reflection.add("user", r.user.get("email"));
                reflection.addProperty("type", type);
                reflections.add(reflection);
            }
            return json(new JsonObject());
        });

        server.route("GET", "/api/spaces/posts/{postId}/reflectors", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject post = server.findById("posts", r.param("postId"));
            if (post == null) return error(404, "No such post");
            int type = r.intParam("type", 0);
            JsonArray users = new JsonArray();
            for (JsonElement reflection : post.getAsJsonArray("reflections")) {
                if (reflection.getAsJsonObject().get("type").getAsInt() != type) continue;
                JsonObject profile = server.findUser(reflection.getAsJsonObject().get("user").getAsString())
                        .getAsJsonObject("basicProfileInfo");
                JsonObject user = new JsonObject();
                user.add("id", profile.get("id"));
                user.add("fullName", profile.get("fullName"));
                users.add(user);
            }
            return json(users);
        });

        server.route("GET", "/api/spaces/posts/comments", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            if (server.findById("posts", r.param("postId")) == null) return error(404, "No such post");
            JsonArray comments = new JsonArray();
            for (JsonElement comment : server.data().getAsJsonArray("postComments")) {
                if (comment.getAsJsonObject().get("postId").getAsString().equals(r.param("postId"))) {
                    comments.add(itemView(server, comment.getAsJsonObject(), r.user));
                }
            }
            // Kept in the order they were written; "desc" turns it round.
            if ("desc".equals(r.param("sortOrder"))) {
                JsonArray reversed = new JsonArray();
                for (int i = comments.size() - 1; i >= 0; i--) reversed.add(comments.get(i));
                comments = reversed;
            }
            JsonObject reply = new JsonObject();
            reply.add("comments", comments);
            return json(reply);
        });

        server.route("POST", "/api/spaces/posts/comments", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject request = r.json();
            if (server.findById("posts", request.get("postId").getAsString()) == null) return error(404, "No such post");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId(server.data().getAsJsonArray("postComments"), "c"));
            comment.add("postId", request.get("postId"));
            comment.add("author", r.user.get("email"));
            comment.add("body", request.get("body"));
            comment.add("reflections", new JsonArray());
            server.data().getAsJsonArray("postComments").add(comment);
            return json(itemView(server, comment, r.user));
        });

        server.route("PUT", "/api/spaces/posts/comments", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject request = r.json();
            JsonObject comment = server.findById("postComments", request.get("commentId").getAsString());
            if (comment == null) return error(404, "No such comment");
            if (!isAuthor(comment, r.user)) return error(403, "Not your comment");
            comment.add("body", request.get("body"));
            return json(itemView(server, comment, r.user));
        });

        server.route("DELETE", "/api/spaces/posts/comments", r -> {
            if (r.user == null) return error(401, "Unauthorized");
            JsonObject comment = server.findById("postComments", r.json().get("commentId").getAsString());
            if (comment == null) return error(404, "No such comment");
            if (!isAuthor(comment, r.user)) return error(403, "Not your comment");
            server.data().getAsJsonArray("postComments").remove(comment);
            return json(new JsonObject());
        });
    }

    /** The prefix and one more than the highest number among the list's ids. */
    private static String nextId(JsonArray items, String prefix) {
        int max = 0;
        for (JsonElement item : items) {
            max = Math.max(max, Integer.parseInt(item.getAsJsonObject().get("id").getAsString().substring(prefix.length())));
        }
        return prefix + (max + 1);
    }

    private static boolean isAuthor(JsonObject item, JsonObject user) {
        return item.get("author").equals(user.get("email"));
    }

    /** The user's reflection type on a post or comment, 0 for none. */
    private static int reflectionState(JsonObject item, JsonObject user) {
        for (JsonElement reflection : item.getAsJsonArray("reflections")) {
            if (reflection.getAsJsonObject().get("user").equals(user.get("email"))) {
                return reflection.getAsJsonObject().get("type").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject reflectionView(JsonObject item, JsonObject user) {
        int useful = 0;
        int extremelyUseful = 0;
        for (JsonElement reflection : item.getAsJsonArray("reflections")) {
            if (reflection.getAsJsonObject().get("type").getAsInt() == 1) useful++;
            else extremelyUseful++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("useful", useful);
        counts.addProperty("extremelyUseful", extremelyUseful);
        JsonObject view = new JsonObject();
        view.add("reflectionsCount", counts);
        view.addProperty("reflectionState", reflectionState(item, user));
        return view;
    }

    /** What the app sees of a post or comment: its author's name and whether the user wrote it. */
    private static JsonObject itemView(ApiServer server, JsonObject item, JsonObject user) {
        JsonObject profile = server.findUser(item.get("author").getAsString()).getAsJsonObject("basicProfileInfo");
        JsonObject view = new JsonObject();
        view.add("id", item.get("id"));
        view.add("body", item.get("body"));
        view.add("ownerName", profile.get("fullName"));
        view.addProperty("isOwner", isAuthor(item, user));
        view.add("reflection", reflectionView(item, user));
        return view;
    }

    private static JsonObject postView(ApiServer server, JsonObject post, JsonObject user) {
        JsonObject view = itemView(server, post, user);
        view.add("ownerPictureUrl", server.findUser(post.get("author").getAsString())
                .getAsJsonObject("basicProfileInfo").get("profilePictureUrlSmall"));
        int comments = 0;
        for (JsonElement comment : server.data().getAsJsonArray("postComments")) {
            if (comment.getAsJsonObject().get("postId").equals(post.get("id"))) comments++;
        }
        view.addProperty("commentsCount", comments);
        return view;
    }
}
