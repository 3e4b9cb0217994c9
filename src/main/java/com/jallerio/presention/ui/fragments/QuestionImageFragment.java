/*
 * Lets the user draw an answer over a question image and keeps that drawing between visits.
 * onCreate reads the question and graded flag from the arguments, and onCreateView binds the views
 * and calls setupEditor. setupEditor builds the PhotoEditor, sets the default brush unless graded,
 * loads the answer image and fills in the title and hint. A stored answer URL is loaded by Glide
 * into the small preview; without one, or when that load fails, the original image and the
 * serialized drawings come from ImageCache. The mode byte switches between a read-only view and
 * the paint tools, and editor callbacks keep the undo, redo and reset icons tinted to match.
 */
package com.jallerio.presention.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.StringProvider;
import com.jallerio.domain.models.assessments.Question;
import com.jallerio.presention.ui.activities.QuestionsActivity;
import com.jallerio.presention.ui.adapters.ColorPickerAdapter;
import com.jallerio.util.AppUtils;
import com.jallerio.util.ImageCache;

import ja.burhanrashid52.photoeditor.DrawingSerializer;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.IOException;

/**
 * Lets the user draw an answer over a question image. Editor events arrive through the
 * OnPhotoEditorListener methods below.
 */
public class QuestionImageFragment extends QuestionBaseFragment implements OnPhotoEditorListener {

    private static final String TAG = QuestionImageFragment.class.getSimpleName();

    /**
     * 1 is view mode (paint tools hidden, brush off) and 2 is edit mode. updateEditorMode ignores
     * other values, and toggleEditMode only moves between these two.
     */
    private byte mode = 1;

    @BindView(R.id.photoEditorView)
    ja.burhanrashid52.photoeditor.PhotoEditorView mPhotoEditorView;
    /**
     * Small preview of the drawing, filled by loadOriginalImage, by Glide or by
     * updateSmallPreview.
     */
    @BindView(R.id.smallPhotoEditorView)
    ImageView smallPhotoEditor;
    @BindView(R.id.imgCButton)
    ImageView imgClose;
    @BindView(R.id.imgUndo)
    ImageView imgUndo;
    @BindView(R.id.imgRedo)
    ImageView imgRedo;
    @BindView(R.id.imgPencil)
    ImageView imgPencil;
    @BindView(R.id.imgSave)
    ImageView imgSave;
    @BindView(R.id.imgEraser)
    ImageView imgEraser;
    @BindView(R.id.colorPickerView)
    ImageView colorPickerView;
    @BindView(R.id.brushColorSelector)
    LinearLayout brushColorSelector;
    @BindView(R.id.imgBrushSize1)
    ImageView imgBrushSize1;
    @BindView(R.id.imgBrushSize2)
    ImageView imgBrushSize2;
    @BindView(R.id.imgBrushSize3)
    ImageView imgBrushSize3;
    @BindView(R.id.imgBrushSize4)
    ImageView imgBrushSize4;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.questionTypeTextView)
    TextView questionTypeTextView;
    @BindView(R.id.tv_hint_for_dragdrop)
    TextView tvHint;

    @BindView(R.id.tvHintButton)
    TextView tvHintButton;


    //    NoneEditableView
    @BindView(R.id.noneEditableView)
    LinearLayout noneEditableView;

    //   Paint Options
    @BindView(R.id.pencilOptions)
    RelativeLayout paintRelativeLayout;

    @BindView(R.id.scrollView)
    LinearLayout scrollView;


    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Host callback, told through reset when the first stroke marks the question answered.
     */
    private StringProvider listener;
    /**
     * When true, no brush defaults are set, drawing stays off and the hint button is hidden.
     */
    private boolean graded;
    private ProgressDialog progressDialog;
    /**
     * Built in setupEditor, so it is null until onCreateView has run; the click handlers and
     * editor callbacks use it.
     */
    ja.burhanrashid52.photoeditor.PhotoEditor photoEditor;
    private Question question;

    /**
     * graded, isGraded and submitted go into the arguments Bundle. The listener is this instance's
     * own; a page the system recreates takes it from its host again in onAttach.
     */
    public static QuestionImageFragment newInstance(Question question, boolean graded, boolean isGraded, boolean submitted, StringProvider listener) {
        QuestionImageFragment fragment = new QuestionImageFragment();
        fragment.listener = listener;

        Bundle args = new Bundle();
        args.putParcelable("Question", question);
        args.putBoolean("graded", graded);
        args.putBoolean("isGraded", isGraded);
        args.putBoolean("submitted", submitted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            question = getArguments().getParcelable("Question");
            graded = getArguments().getBoolean("graded");
            getArguments().getBoolean("isGraded");
            getArguments().getBoolean("submitted");

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_image, container, false);
        ButterKnife.bind(this, view);

        bindQuestion(question);



        // setupEditor uses the bound views, so it must follow ButterKnife.bind.
        setupEditor();

        return view;
    }

    /**
     * Pencil and eraser are exclusive: eraser mode is set to the opposite of the flag, and the two
     * icons get opposite active and inactive tints.
     */
    private void setPencilMode(boolean isPencilMode) {
        photoEditor.setEraserMode(!isPencilMode);
        int pencilTintColor = isPencilMode ? getActiveColor() : getInactiveColor();
        int eraserTintColor = isPencilMode ? getInactiveColor() : getActiveColor();
        imgPencil.getDrawable().setColorFilter(pencilTintColor, PorterDuff.Mode.MULTIPLY);
        imgEraser.getDrawable().setColorFilter(eraserTintColor, PorterDuff.Mode.MULTIPLY);
    }

    private void setRedoTint(boolean canRedo) {
        imgRedo.getDrawable().setColorFilter(canRedo ? getActiveColor() : getInactiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    private void setCloseTint(boolean enabled) {
        imgClose.getDrawable().setColorFilter(enabled ? getActiveColor() : getInactiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Besides the undo icon, this always tints the close (reset) icon active.
     */
    private void setUndoTint(boolean canUndo) {
        imgUndo.getDrawable().setColorFilter(canUndo ? getActiveColor() : getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        setCloseTint(true);
    }

    /**
     * Drops everything up to and including the first comma before decoding, so "header,AAAA"
     * yields "AAAA". With no comma, indexOf gives -1 and the whole string is decoded.
     */
    private Bitmap decodeBitmap(String imageContent) {
        final int commaIdx = imageContent.indexOf(",");
        String base64Content = imageContent.substring(commaIdx + 1);

        return AppUtils.decodeBase64Bitmap(base64Content);
    }


    /**
     * Shows the original question image cached under "_original_" plus the question id; for
     * example, id 42 reads "_original_42". A missing entry or an IOException returns false and
     * leaves the views as they were. Otherwise the same bitmap goes into the preview and into the
     * editor source, stretched with FIT_XY.
     */
    private boolean loadOriginalImage(ImageCache imageCache) {
        String imageContent = null;

        try {
            imageContent = imageCache.read(getContext().getCacheDir(), "_original_" + question.getId());
            if (imageContent == null) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }

        // The editor view is hidden while its source bitmap is replaced, then shown again.
        mPhotoEditorView.setVisibility(View.GONE);
        Bitmap bitmap = decodeBitmap(imageContent);
        smallPhotoEditor.setImageBitmap(bitmap);
        mPhotoEditorView.getSource().setScaleType(ImageView.ScaleType.FIT_XY);
        mPhotoEditorView.getSource().setImageBitmap(bitmap);
        mPhotoEditorView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Restores the saved strokes keyed by the question image file id, the same key that
     * saveAnswerImage writes and deleteAnswerImage removes.
     */
    private boolean loadCachedImage(ImageCache imageCache) {
        // Read the solutions itself
        if (!imageCache.exists(getContext().getCacheDir(), question.getQuestionImageFile().getId())) {
            return false;
        }

        try {
            String serializedDrawings = imageCache.read(getContext().getCacheDir(), question.getQuestionImageFile().getId());
            ja.burhanrashid52.photoeditor.SavedDrawings drawingWithProperties = DrawingSerializer.getInstance().deserialize(serializedDrawings);
            // Both the drawn and the undone lists are restored, so redo history survives.
            photoEditor.restoreDrawings(drawingWithProperties.getDrawn(), drawingWithProperties.getUndone());
            return true;
        } catch (Exception e) {
            // Any read or parse failure leaves the editor with empty drawings and shows the error
            // instead of throwing.
            photoEditor.restoreDrawings(new ja.burhanrashid52.photoeditor.Drawings(), new ja.burhanrashid52.photoeditor.Drawings());
            e.printStackTrace();
            showError(e.toString());
            return false;
        }
    }

    /**
     * Converts HTML to text with the legacy mode on API 24 and later, or the older single-argument
     * call before that. String.valueOf turns the Spanned into a plain String without styling.
     */
    private String stripHtml(String content) {
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(content));
    }

    /**
     * Applies the mode field to the layout: view mode hides the paint options and turns brush
     * drawing off, and edit mode does the reverse.
     */
    private void updateEditorMode() {
        switch (mode) {
            case 1:
                paintRelativeLayout.setVisibility(View.GONE);
                noneEditableView.setVisibility(View.VISIBLE);
                photoEditor.setBrushDrawingMode(false);

                break;
            case 2:
                paintRelativeLayout.setVisibility(View.VISIBLE);
                noneEditableView.setVisibility(View.GONE);
                photoEditor.setBrushDrawingMode(true);

                break;

        }
    }

    /**
     * With no answer file or URL, the cached original and drawings are loaded at once. Otherwise
     * Glide fetches the URL into the small preview and falls back to the cache only if that load
     * fails.
     */
    private void loadAnswerImage() {
        updateEditorMode();

        ImageCache imageCache = ImageCache.getInstance();

        if (question.getAnswerFileData() == null || question.getAnswerFileData().getUrl() == null) {
            updateEditorMode();
            loadOriginalImage(imageCache);
            // The original image is loaded first, so the base image is in place before cached
            // strokes are restored over it.
            loadCachedImage(imageCache);
        } else {
            Glide.with(this)
                    .load(question.getAnswerFileData().getUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            updateEditorMode();
                            loadOriginalImage(imageCache);
                            loadCachedImage(imageCache);
                            // Returning true tells Glide the failure is handled, so Glide sets no
                            // error drawable on the target.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into
                            // smallPhotoEditor.
                            return false;
                        }
                    })
                    .into(smallPhotoEditor);
        }
    }

    private int getActiveColor() {
        return ContextCompat.getColor(getContext(), R.color.active);
    }

    int getInactiveColor() {
        return ContextCompat.getColor(getContext(), R.color.inactive);
    }

    private void setupEditor() {

        questionTypeTextView.setText(getString(R.string.image));

        ja.burhanrashid52.photoeditor.PhotoEditor.Builder propertiesBuilder = new ja.burhanrashid52.photoeditor.PhotoEditor.Builder(getContext(), mPhotoEditorView);
        propertiesBuilder.setPinchTextScalable(true);
        photoEditor = propertiesBuilder.build();

        // Graded answers are view-only: drawing is switched off and none of the brush defaults
        // below apply.
        if (graded) {
            photoEditor.setBrushDrawingMode(false);
        } else {
            setPencilMode(true);
            setBrushColor(ContextCompat.getColor(getContext(), R.color.picker_5));
            // The default size of 10 matches onClickBrushSize2, which is why the second size icon
            // is the one tinted active.
            photoEditor.setBrushSize(10.0F);
            imgBrushSize1.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
            imgBrushSize2.getDrawable().setColorFilter(getActiveColor(), PorterDuff.Mode.MULTIPLY);
            imgBrushSize3.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
            imgBrushSize4.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        }

        // The dialog is dismissed as soon as loadAnswerImage returns; a Glide load continues after
        // that on its own callbacks.
        showProgress(getString(R.string.dialog_msg_loading));
        loadAnswerImage();
        dismissProgress();

        photoEditor.setOnPhotoEditorListener(this);

        final String content = question.getTitle();

        StringBuilder builder = new StringBuilder();

        // The title is wrapped in html and body tags before stripHtml reduces it to plain text.
        builder.append("<html dir=\"auto\" lang=\"\">").append("<body>").append(content).append("</body></html>");
        titleTextView.setText(stripHtml(builder.toString()));

        tvHint.setText(question.getHint());
        // The hint starts hidden; onHintButtonClick toggles it.
        tvHint.setVisibility(View.GONE);

        tvHintButton.setText(R.string.label_show_hint);
        // The button appears only when the question allows hints and the answer is not graded.
        tvHintButton.setVisibility(question.isShowHint() && !graded
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call makes a new dialog that the user cannot cancel; dismissProgress closes only the
     * latest one.
     */
    private void showProgress(String progress) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(progress);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Serializes all strokes and writes them under the question image file id, which
     * loadCachedImage later reads. Write errors are shown, not thrown.
     */
    public void saveAnswerImage() {
        ImageCache imageCache = ImageCache.getInstance();
        String serializedDrawings = DrawingSerializer.getInstance().serialize(photoEditor.getDrawings());
        try {
            imageCache.write(getContext().getCacheDir(), question.getQuestionImageFile().getId(), serializedDrawings);
        } catch (Exception e) {
            e.printStackTrace();
            showError(e.toString());
        }
    }

    /**
     * The start and stop of a view change are only logged.
     */
    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener");
    }

    /**
     * The first added view marks the question answered by setting answerText to "1" and notifying
     * the listener. Later additions skip that step, since answerText is no longer null.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

        if (question.getAnswerText() == null) {
            question.setAnswerText("1");
            listener.reset();
        }

        // The undo and redo icons follow the editor's availability after every add.
        setUndoTint(this.photoEditor.isUndoAvailable());
        setRedoTint(this.photoEditor.isRedoAvailable());
    }

    /**
     * A removed view updates the icon tints the same way as an added one, but never touches
     * answerText.
     */
    @Override
    public void onRemoveViewListener(int pointsCount) {
        setUndoTint(this.photoEditor.isUndoAvailable());
        setRedoTint(this.photoEditor.isRedoAvailable());
    }

    @Override
    public void onAttach(Context context) {
        // Registers with QuestionsActivity before super.onAttach, and takes its listener when the
        // system recreated this page. Any other host is ignored.
        if (context != null) {
            if (context instanceof QuestionsActivity) {
                ((QuestionsActivity) context).setImageFragment(this);
                if (listener == null) listener = ((QuestionsActivity) context).getPages();
            }
        }
        super.onAttach(context);
    }

    /**
     * Removes the cached strokes for this image; a later loadCachedImage then finds nothing and
     * returns false.
     */
    public void deleteAnswerImage() {
        ImageCache imageCache = ImageCache.getInstance();
        try {
            imageCache.delete(getContext().getCacheDir(), question.getQuestionImageFile().getId());
        } catch (Exception e) {
            e.printStackTrace();
            showError(e.toString());
        }
    }

    /**
     * Takes the editor view's drawing cache and stores it as base64 at quality 100 on the question
     * image file. If no cache bitmap is available, the solution is set to null.
     */
    public void captureDrawing() {
        mPhotoEditorView.setDrawingCacheEnabled(true);
        Bitmap drawingBitmap = mPhotoEditorView.getDrawingCache();
        String imageB64 = null;
        if (drawingBitmap != null) {
            imageB64 = AppUtils.encodeBitmapToBase64(drawingBitmap, 100);
        }
        question.getQuestionImageFile().setImageBase64Solution(imageB64);
    }


    @OnClick
    void onClickBrushColorSelector() {

        // Color selection always starts from pencil mode, leaving the eraser.
        setPencilMode(true);
        showColorPicker();

    }

    /**
     * Also tints the color swatch icon with the chosen color, so the swatch shows the current
     * brush.
     */
    public void setBrushColor(int color) {
        this.photoEditor.setBrushColor(color);
        colorPickerView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @OnClick
    void onClickUndo() {
        photoEditor.undo();
    }

    @OnClick
    void onClickErase() {
        // brushEraser switches the editor to erasing; setPencilMode(false) then keeps eraser mode
        // and the icon tints consistent.
        photoEditor.brushEraser();
        setPencilMode(false);
    }

    @OnClick
    void onClickSave() {
    }

    @OnClick
    void onClickReset() {
        // The reset runs only when photoEditor.isCacheEmpty() returns false.
        if (!photoEditor.isCacheEmpty()) {
            resetEditor();
        }
    }

    @OnClick
    void onClickRedo() {
        this.photoEditor.redo();
    }

    @OnClick
    void onClickPencil() {
        // Turns brush drawing on explicitly, since view mode or graded setup may have left it off.
        photoEditor.setBrushDrawingMode(true);
        setPencilMode(true);
    }

    @OnClick
    void onClickBrushColor() {
        setPencilMode(true);
        showColorPicker();
    }

    /**
     * Clears every view from the editor and resets the close, undo and redo tints.
     */
    void resetEditor() {
        photoEditor.clearAllViews();
        setCloseTint(false);
        setUndoTint(false);
        setRedoTint(false);
    }

    /**
     * Opens a bottom sheet with a three-column grid of colors; picking one closes the sheet and
     * applies the color through setBrushColor.
     */
    public void showColorPicker() {

        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.fragment_bottom_brush_colors);
        RecyclerView rvColors = dialog.findViewById(R.id.rvColors);
        rvColors.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvColors.setHasFixedSize(true);

        final ColorPickerAdapter.OnColorSelectedListener onColorSelectedListener = new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {

                dialog.dismiss();
                setBrushColor(color);

            }
        };

        rvColors.setAdapter(new ColorPickerAdapter(getContext(), onColorSelectedListener));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // The peek height is set to the sheet's full measured height, so the sheet opens
                // fully expanded.
                behavior.setPeekHeight(bottomSheet.getHeight());

            }
        });
        dialog.show();

    }

    /**
     * The four size handlers set sizes 5, 10, 15 and 20 and tint only their own icon active. Each
     * one switches back to pencil mode first.
     */
    @OnClick
    void onClickBrushSize1() {
        setPencilMode(true);

        photoEditor.setBrushSize(5.0F);
        imgBrushSize1.getDrawable().setColorFilter(getActiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize2.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize3.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize4.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    @OnClick
    void onClickBrushSize2() {
        setPencilMode(true);

        photoEditor.setBrushSize(10.0F);
        imgBrushSize1.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize2.getDrawable().setColorFilter(getActiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize3.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize4.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    @OnClick
    void onClickBrushSize3() {
        setPencilMode(true);

        photoEditor.setBrushSize(15.0F);
        imgBrushSize1.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize2.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize3.getDrawable().setColorFilter(getActiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize4.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    @OnClick
    void onClickBrushSize4() {
        setPencilMode(true);

        photoEditor.setBrushSize(20.0F);
        imgBrushSize1.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize2.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize3.getDrawable().setColorFilter(getInactiveColor(), PorterDuff.Mode.MULTIPLY);
        imgBrushSize4.getDrawable().setColorFilter(getActiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * True in mode 1, the read-only state.
     */
    public boolean isViewMode() {
        return mode == 1;
    }

    /**
     * Flips between mode 1 and mode 2. Leaving edit mode first refreshes the small preview, which
     * finishes later on a background task.
     */
    public void toggleEditMode() {
        switch (mode) {
            case 1:
                mode = 2;
                break;
            case 2:
                updateSmallPreview();
                mode = 1;
                break;
        }

        updateEditorMode();
    }

    /**
     * Copies the editor's drawing cache into a new bitmap on a background thread. Then, on the
     * main thread, it turns the cache off and shows the copy in the preview. A null result, from a
     * missing view or a failed copy, clears the preview.
     */
    @SuppressLint("StaticFieldLeak")
    public void updateSmallPreview() {
        new AsyncTask<String, String, Bitmap>() {

            @Override
            @SuppressLint("MissingPermission")
            protected Bitmap doInBackground(String... strings) {
                Bitmap bitmap = null;
                try {
                    if (mPhotoEditorView != null) {
                        mPhotoEditorView.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(mPhotoEditorView.getDrawingCache());
                    }

                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Failed to save File");
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                mPhotoEditorView.setDrawingCacheEnabled(false);
                smallPhotoEditor.setImageBitmap(bitmap);
            }
        }.execute();
    }

    /**
     * The label is chosen from the visibility before toggling: a visible hint gets hidden and the
     * button reads "show" again.
     */
    @OnClick
    public void onHintButtonClick() {
        tvHintButton.setText(tvHint.getVisibility() == View.VISIBLE
                ? R.string.label_show_hint
                : R.string.label_hide_hint);
        tvHint.setVisibility(tvHint.getVisibility() == View.VISIBLE
                ? View.GONE
                : View.VISIBLE);

    }
}
