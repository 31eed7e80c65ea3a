package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the YouTube player activity, which is not served here. It shows the id of the
 * video named by its ytv:&lt;id&gt; data instead of playing it.
 */
public class OpenYouTubePlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("YouTube: " + getIntent().getData().getSchemeSpecificPart());
        setContentView(text);
    }
}
