package com.jallerio.presention.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class HandoutActivity extends AppCompatActivity {
}
