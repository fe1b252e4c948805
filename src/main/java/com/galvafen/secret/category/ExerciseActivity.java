/*
 * Fills one screen from the starting intent's extras: the title from a category name string, the
 * exercise name and description from string resource ids, the formatted repeat, set, pause and
 * position counts, and a video button that starts VideoActivity.
 */
package com.galvafen.secret.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvafen.secret.R;
import com.galvafen.secret.utils.CustomAbActivity;
import com.galvafen.secret.video.VideoActivity;

/**
 * One exercise of a category, as SliderFragment's category line hands it on.
 */
public class ExerciseActivity extends CustomAbActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        // Kept final because the click listener reads "exes_link" from this intent later, when the
        // button is tapped.
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("cat_name"));
        ((TextView) findViewById(R.id.text_view_ex_name)).setText(intent.getIntExtra("exes_name_res_id", 0));
        ((TextView) findViewById(R.id.text_view_ex_desc)).setText(intent.getIntExtra("exes_name_desc_id", 0));
        ((TextView) findViewById(R.id.text_view_repeat))
                .setText(getString(R.string.repeat, intent.getIntExtra("repeat", 0)));
        ((TextView) findViewById(R.id.text_view_set)).setText(getString(R.string.set, intent.getIntExtra("set", 0)));
        ((TextView) findViewById(R.id.text_view_pause))
                .setText(getString(R.string.pause, intent.getIntExtra("pause", 0)));
        ((TextView) findViewById(R.id.text_view_position)).setText(getString(R.string.position,
                intent.getIntExtra("exercise_position", 1), intent.getIntExtra("exercises_count", 0)));
        findViewById(R.id.button_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is passed on as read and is null when the starter gave none.
                startActivity(new Intent(ExerciseActivity.this, VideoActivity.class)
                        .putExtra(VideoActivity.KEY_EXES_LINK, intent.getStringExtra("exes_link")));
            }
        });
    }
}
