/*
 * Base activity that inflates a shared host layout and places one fragment, supplied by the
 * subclass, into its frame container. Subclasses only implement the factory method.
 */
package com.galvafen.secret.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.galvafen.secret.R;

public abstract class FragmentHostActivity extends CustomAbActivity {

    /**
     * This is called only when the container holds no fragment, so it should return a fresh
     * instance each time.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        FragmentManager fm = getFragmentManager();
        // After recreation the fragment manager restores the previous fragment, so a new one is
        // added only when the container is empty; otherwise a second copy would be stacked on top.
        Fragment fragment=fm.findFragmentById(R.id.frame_container);
        if(fragment==null){
            fm.beginTransaction()
                    .add(R.id.frame_container, createFragment())
                    .commit();
        }
    }
}
