/*
 * Wires the drawing question's layout to its fragment. The constructor first runs the base
 * binding, then finds each view by id and stores it in a field of the target. For toolbar views it
 * also sets a click listener that calls the matching handler. Fields and handlers must therefore
 * be reachable from this package, and the target's fields stay null until this constructor has
 * run. A missing view or a view of the wrong type fails right here, at bind time, rather than at
 * first use.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learningcurve.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Binds the drawing question's views and wires each toolbar view to its click handler. Runs after
 * the base-class bindings.
 */
public class QuestionImageFragment_ViewBinding extends QuestionBaseFragment_ViewBinding {
  /**
   * Takes the fragment and the root of its inflated layout; every id below must exist in that
   * layout.
   */
  public QuestionImageFragment_ViewBinding(final QuestionImageFragment target, View source) {
    // Base bindings come first, so the base class's part is in place before this page's views are
    // bound.
    super(target, source);

    // Holds the view that is both cast into a field and given a listener, so that both steps use
    // the same instance.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mPhotoEditorView = Utils.findRequiredViewAsType(source, R.id.photoEditorView, "field 'mPhotoEditorView'", PhotoEditorView.class);
    target.smallPhotoEditor = Utils.findRequiredViewAsType(source, R.id.smallPhotoEditorView, "field 'smallPhotoEditor'", ImageView.class);
    // The field and id names differ here: imgClose is bound to imgCButton, and its click runs
    // onClickReset.
    view = Utils.findRequiredView(source, R.id.imgCButton, "field 'imgClose' and method 'onClickReset'");
    // castView checks the class of the view already found and names the field if the cast fails.
    target.imgClose = Utils.castView(view, R.id.imgCButton, "field 'imgClose'", ImageView.class);
    // A DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // next main-thread pass, so a double tap runs onClickReset only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgUndo, "field 'imgUndo' and method 'onClickUndo'");
    target.imgUndo = Utils.castView(view, R.id.imgUndo, "field 'imgUndo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRedo, "field 'imgRedo' and method 'onClickRedo'");
    target.imgRedo = Utils.castView(view, R.id.imgRedo, "field 'imgRedo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPencil, "field 'imgPencil' and method 'onClickPencil'");
    target.imgPencil = Utils.castView(view, R.id.imgPencil, "field 'imgPencil'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPencil();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'onClickSave'");
    target.imgSave = Utils.castView(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgEraser, "field 'imgEraser' and method 'onClickErase'");
    target.imgEraser = Utils.castView(view, R.id.imgEraser, "field 'imgEraser'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickErase();
      }
    });
    // colorPickerView is an ImageView whose click runs onClickBrushColor; brushColorSelector below
    // is a separate LinearLayout with its own handler.
    view = Utils.findRequiredView(source, R.id.colorPickerView, "field 'colorPickerView' and method 'onClickBrushColor'");
    target.colorPickerView = Utils.castView(view, R.id.colorPickerView, "field 'colorPickerView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrushColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.brushColorSelector, "field 'brushColorSelector' and method 'onClickBrushColorSelector'");
    target.brushColorSelector = Utils.castView(view, R.id.brushColorSelector, "field 'brushColorSelector'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrushColorSelector();
      }
    });
    // The four brush-size buttons are bound the same way, each to its own handler,
    // onClickBrushSize1 through onClickBrushSize4.
    view = Utils.findRequiredView(source, R.id.imgBrushSize1, "field 'imgBrushSize1' and method 'onClickBrushSize1'");
    target.imgBrushSize1 = Utils.castView(view, R.id.imgBrushSize1, "field 'imgBrushSize1'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrushSize1();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBrushSize2, "field 'imgBrushSize2' and method 'onClickBrushSize2'");
    target.imgBrushSize2 = Utils.castView(view, R.id.imgBrushSize2, "field 'imgBrushSize2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrushSize2();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBrushSize3, "field 'imgBrushSize3' and method 'onClickBrushSize3'");
    target.imgBrushSize3 = Utils.castView(view, R.id.imgBrushSize3, "field 'imgBrushSize3'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrushSize3();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBrushSize4, "field 'imgBrushSize4' and method 'onClickBrushSize4'");
    target.imgBrushSize4 = Utils.castView(view, R.id.imgBrushSize4, "field 'imgBrushSize4'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrushSize4();
      }
    });
    // Text views that get no click handler are only found and cast.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.questionTypeTextView = Utils.findRequiredViewAsType(source, R.id.questionTypeTextView, "field 'questionTypeTextView'", TextView.class);
    // tvHint is bound to the view with id tv_hint_for_dragdrop.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint_for_dragdrop, "field 'tvHint'", TextView.class);
    // The hint button is both stored and wired, so a click runs onHintButtonClick.
    view = Utils.findRequiredView(source, R.id.tvHintButton, "field 'tvHintButton' and method 'onHintButtonClick'");
    target.tvHintButton = Utils.castView(view, R.id.tvHintButton, "field 'tvHintButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintButtonClick();
      }
    });
    // The remaining views are bound only, with no handlers.
    target.noneEditableView = Utils.findRequiredViewAsType(source, R.id.noneEditableView, "field 'noneEditableView'", LinearLayout.class);
    // paintRelativeLayout is bound to the pencilOptions id.
    target.paintRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pencilOptions, "field 'paintRelativeLayout'", RelativeLayout.class);
    // Despite its name, scrollView is a LinearLayout; a layout that uses a ScrollView under this
    // id fails the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
  }
}
