/*
 * Binds ChatActivity's annotated fields: each of six views is looked up by id inside the given
 * root view and checked to be present and of the field's type before it is assigned. The quoted
 * field names label the error raised when a lookup fails.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itworx.stickylistheaders.StickyListHeadersListView;
import com.learningcurve.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Used by ButterKnife.bind in ChatActivity.onCreate after setContentView, so every id must exist
   * in that layout.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_chat, "field 'progressBar'", ProgressBar.class);
    target.messagesListView = Utils.findRequiredViewAsType(source, R.id.list_chat_messages, "field 'messagesListView'", StickyListHeadersListView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.edit_chat_message, "field 'messageEditText'", EditText.class);
    target.tvTyping = Utils.findRequiredViewAsType(source, R.id.textViewTyping, "field 'tvTyping'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.button_chat_send, "field 'btnSend'", ImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
