// Stand-in for the photo editor fork's list of drawn strokes (each with its colour, width and eraser flag).
package ja.burhanrashid52.photoeditor;

import java.util.ArrayList;
import java.util.List;

public class Drawings {

    public static class Stroke {
        public int color;
        public float size;
        public boolean erasing;
        /** x, y pairs in view coordinates. */
        public List<Float> points = new ArrayList<>();
    }

    public List<Stroke> strokes = new ArrayList<>();
}
