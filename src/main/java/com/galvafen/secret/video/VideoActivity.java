/*
 * Hosts a VideoFragment in the shared container and copies the link string from the launch intent
 * into the fragment's arguments under the same key. It repeats the host-activity pattern directly
 * on Activity, adding the fragment only when none is present.
 */
package com.galvafen.secret.video;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.galvafen.secret.R;

public class VideoActivity extends Activity {

    /**
     * The same key names both the incoming intent extra and the fragment argument.
     */
    public static final String KEY_EXES_LINK = "exes_link";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_host);
        FragmentManager fm = getFragmentManager();
        Fragment fragment=fm.findFragmentById(R.id.frame_container);

        // This runs only on first creation; after recreation the restored fragment keeps the
        // arguments it was given.
        if(fragment==null){
            fragment = new VideoFragment();
            Bundle args = new Bundle();
            // If the intent lacks the extra, getStringExtra returns null and null is stored in the
            // arguments.
            args.putString(KEY_EXES_LINK, getIntent().getStringExtra(KEY_EXES_LINK));
            fragment.setArguments(args);
            fm.beginTransaction()
                .add(R.id.frame_container, fragment)
                .commit();
        }
    }
}
