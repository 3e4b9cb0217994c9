// Stand-in for the photo editor library's ViewType (the kinds of views an editor adds).
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
