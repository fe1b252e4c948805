/*
 * Answers FragmentHostActivity's createFragment with a new SliderFragment, so the main screen
 * shows that fragment.
 */
package com.galvafen.secret;

import android.app.Fragment;

import com.galvafen.secret.catalog.SliderFragment;
import com.galvafen.secret.utils.FragmentHostActivity;

public class MainActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new SliderFragment();
    }
}
