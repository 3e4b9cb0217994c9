/*
 * Common binding for the question pages; it binds no views itself, and unbind has nothing to
 * release.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

/**
 * The question pages' common binding; each page's binding adds its own views.
 */
public class QuestionBaseFragment_ViewBinding implements Unbinder {
  public QuestionBaseFragment_ViewBinding(QuestionBaseFragment target, View source) {
  }

  @Override
  public void unbind() {
  }
}
