// Stand-in for the photo editor fork's OnPhotoEditorListener: the editor's drawing events.
package ja.burhanrashid52.photoeditor;

public interface OnPhotoEditorListener {

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);

    /** A drawing was added (or redone); the count is the number of drawings now shown. */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /** A drawing was undone; the count is the number of drawings still shown. */
    void onRemoveViewListener(int numberOfAddedViews);
}
