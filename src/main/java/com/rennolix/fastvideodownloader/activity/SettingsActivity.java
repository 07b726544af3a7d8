/*
 * Loads three values from the private preferences file video_downloader_settings into the form
 * when created. It writes them back on every pause, so leaving the screen saves them without a
 * button. The start-up choice is stored as the position of the checked radio button among the
 * group's children.
 */
package com.rennolix.fastvideodownloader.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennolix.fastvideodownloader.R;

/**
 * Edits the settings that MainActivity reads: home page, start-up page (0 blank, 1 home page,
 * 2 last page) and whether visits are kept in the history.
 */
public class SettingsActivity extends AppCompatActivity {
    private EditText homePage;
    private RadioGroup startUpPage;
    private CheckBox saveHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        homePage = (EditText) findViewById(R.id.edt_home_page);
        startUpPage = (RadioGroup) findViewById(R.id.rg_start_up_page);
        saveHistory = (CheckBox) findViewById(R.id.cb_save_history);
        SharedPreferences preferences = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
        // about:blank is shown when no home page was saved.
        homePage.setText(preferences.getString("settings_home_page_url", "about:blank"));
        ((RadioButton) startUpPage.getChildAt(preferences.getInt("settings_start_up_page", 0))).setChecked(true);
        // History is kept by default; the choice is stored as 1 or 0 rather than as a boolean.
        saveHistory.setChecked(preferences.getInt("settings_save_history", 1) == 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSharedPreferences("video_downloader_settings", MODE_PRIVATE).edit()
                .putString("settings_home_page_url", homePage.getText().toString())
                .putInt("settings_start_up_page", startUpPage.indexOfChild(findViewById(startUpPage.getCheckedRadioButtonId())))
                .putInt("settings_save_history", saveHistory.isChecked() ? 1 : 0)
                .apply();
    }
}
