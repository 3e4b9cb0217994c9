// Stand-in for the photo editor fork's drawing serializer: saved drawings to and from a JSON string.
package ja.burhanrashid52.photoeditor;

import com.google.gson.Gson;

public class DrawingSerializer {
    private static final DrawingSerializer INSTANCE = new DrawingSerializer();
    private final Gson gson = new Gson();

    public static DrawingSerializer getInstance() {
        return INSTANCE;
    }

    public String serialize(SavedDrawings drawings) {
        return gson.toJson(drawings);
    }

    public SavedDrawings deserialize(String json) {
        SavedDrawings drawings = gson.fromJson(json, SavedDrawings.class);
        if (drawings == null || drawings.getDrawn() == null || drawings.getUndone() == null) {
            throw new IllegalArgumentException("Not saved drawings: " + json);
        }
        return drawings;
    }
}
