package com.ixdeza.jfbak.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Started by the settings screen; its own screen is not part of this program.
 */
public class LoginActivity extends AppCompatActivity {
}
