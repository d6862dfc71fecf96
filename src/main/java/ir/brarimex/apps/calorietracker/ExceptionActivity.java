/*
 * Shows a fixed error screen whose only way out is a restart button that launches
 * LauncherActivity, since back presses are swallowed. The button and the text use the IRANSans
 * face from FontProvider, and the button shows a refresh icon on its end side.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.FontProvider;
import androidx.core.content.res.ResourcesCompat;

public class ExceptionActivity extends AppCompatActivity {
    public Button restartButton;

    /**
     * Left empty so back presses do nothing and the user has to use the restart button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        TextView textView = (TextView) findViewById(R.id.text_view);
        this.restartButton = (Button) findViewById(R.id.button_restart);
        this.restartButton.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));
        textView.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));
        this.restartButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the application context and gets its flags from a raw
                // integer constant on the next line.
                Intent intent = new Intent(ExceptionActivity.this.getApplicationContext(), LauncherActivity.class);
                intent.addFlags(335577088);
                ExceptionActivity.this.startActivity(intent);
            }
        });
        // In the relative setter the third argument is the end side, so the icon follows the text
        // in both left-to-right and right-to-left layouts.
        this.restartButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_autorenew_white_24dp, null), null);
    }
}
