package com.jallerio.presention.ui.activities;

/**
 * A file assessment given to a group: the same page as a handout, whose response the server
 * records for every member of the user's group.
 */
public class GroupAsmActivity extends HandoutActivity {
}
