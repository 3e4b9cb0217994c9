// Stand-in for the photo editor's drawing layer: a transparent view that draws finger strokes, with undo and redo.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {

    final Drawings drawn = new Drawings();
    final Drawings undone = new Drawings();
    private Drawings.Stroke current;
    boolean enabled;
    boolean erasing;
    int color = Color.BLACK;
    float size = 25;
    OnPhotoEditorListener listener;

    public DrawingView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Drawings.Stroke stroke : drawn.strokes) draw(canvas, stroke);
        if (current != null) draw(canvas, current);
    }

    private static void draw(Canvas canvas, Drawings.Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.size);
        paint.setColor(stroke.color);
        if (stroke.erasing) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Path path = new Path();
        for (int i = 0; i + 1 < stroke.points.size(); i += 2) {
            if (i == 0) path.moveTo(stroke.points.get(0), stroke.points.get(1));
            else path.lineTo(stroke.points.get(i), stroke.points.get(i + 1));
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Drawings.Stroke();
                current.color = color;
                current.size = size;
                current.erasing = erasing;
                current.points.add(event.getX());
                current.points.add(event.getY());
                if (listener != null) listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                current.points.add(event.getX());
                current.points.add(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) break;
                current.points.add(event.getX());
                current.points.add(event.getY());
                drawn.strokes.add(current);
                undone.strokes.clear();
                current = null;
                if (listener != null) {
                    listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                    listener.onAddViewListener(ViewType.BRUSH_DRAWING, drawn.strokes.size());
                }
                break;
        }
        invalidate();
        return true;
    }

    boolean undo() {
        if (drawn.strokes.isEmpty()) return false;
        undone.strokes.add(drawn.strokes.remove(drawn.strokes.size() - 1));
        invalidate();
        if (listener != null) listener.onRemoveViewListener(drawn.strokes.size());
        return true;
    }

    boolean redo() {
        if (undone.strokes.isEmpty()) return false;
        drawn.strokes.add(undone.strokes.remove(undone.strokes.size() - 1));
        invalidate();
        if (listener != null) listener.onAddViewListener(ViewType.BRUSH_DRAWING, drawn.strokes.size());
        return true;
    }

    void restore(Drawings shown, Drawings undoneStrokes) {
        drawn.strokes.clear();
        drawn.strokes.addAll(shown.strokes);
        undone.strokes.clear();
        undone.strokes.addAll(undoneStrokes.strokes);
        invalidate();
    }

    void clear() {
        drawn.strokes.clear();
        undone.strokes.clear();
        invalidate();
    }

    /** The strokes now shown (read by the app's tests through the view tree). */
    public int getStrokeCount() {
        return drawn.strokes.size();
    }
}
