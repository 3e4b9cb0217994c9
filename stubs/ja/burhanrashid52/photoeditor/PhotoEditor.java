// Stand-in for the photo editor fork's PhotoEditor: brush, eraser, undo and redo on a PhotoEditorView's
// drawing layer, plus the fork's saving and restoring of the drawings.
package ja.burhanrashid52.photoeditor;

import android.content.Context;

public class PhotoEditor {

    private final DrawingView drawingView;

    private PhotoEditor(Builder builder) {
        drawingView = builder.photoEditorView.drawingView;
    }

    public static class Builder {
        private final PhotoEditorView photoEditorView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.photoEditorView = photoEditorView;
        }

        /** Text pinch-scaling: the app adds no text, so nothing changes. */
        public Builder setPinchTextScalable(boolean scalable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        drawingView.enabled = brushDrawingMode;
    }

    public void setBrushSize(float size) {
        drawingView.size = size;
    }

    public void setBrushColor(int color) {
        drawingView.color = color;
    }

    public void brushEraser() {
        drawingView.enabled = true;
        drawingView.erasing = true;
    }

    /** The fork's eraser switch: true erases with the next strokes, false draws. */
    public void setEraserMode(boolean erasing) {
        drawingView.erasing = erasing;
    }

    public boolean undo() {
        return drawingView.undo();
    }

    public boolean redo() {
        return drawingView.redo();
    }

    public void clearAllViews() {
        drawingView.clear();
    }

    public boolean isCacheEmpty() {
        return drawingView.drawn.strokes.isEmpty() && drawingView.undone.strokes.isEmpty();
    }

    public boolean isUndoAvailable() {
        return !drawingView.drawn.strokes.isEmpty();
    }

    public boolean isRedoAvailable() {
        return !drawingView.undone.strokes.isEmpty();
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        drawingView.listener = listener;
    }

    /** The fork's drawing state, for saving. */
    public SavedDrawings getDrawings() {
        return new SavedDrawings(drawingView.drawn, drawingView.undone);
    }

    /** The fork's restore: shows the given strokes, with the undone ones ready to redo. */
    public void restoreDrawings(Drawings drawn, Drawings undone) {
        drawingView.restore(drawn, undone);
    }
}
