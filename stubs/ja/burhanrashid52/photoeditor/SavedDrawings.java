// Stand-in for the photo editor fork's saved drawing state: the strokes shown and the strokes undone.
package ja.burhanrashid52.photoeditor;

public class SavedDrawings {
    private Drawings drawn;
    private Drawings undone;

    public SavedDrawings(Drawings drawn, Drawings undone) {
        this.drawn = drawn;
        this.undone = undone;
    }

    public Drawings getDrawn() {
        return drawn;
    }

    public Drawings getUndone() {
        return undone;
    }
}
