package com.jallerio.presention.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class GroupAsmActivity extends AppCompatActivity {
}
