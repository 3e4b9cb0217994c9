/*
 * Contract for loading a course's members, with two filter flags and a Context from the caller.
 */
package com.jallerio.h.a.members;

import android.content.Context;

import com.jallerio.ui.presenter.DownloadContract;

public interface MembersView extends DownloadContract {

    void loadMembers(Context context, int courseId, boolean onlyInstructor, boolean recentOnly);
}
