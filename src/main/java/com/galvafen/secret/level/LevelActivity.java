/*
 * Answers FragmentHostActivity's createFragment with a new LevelFragment, the level list.
 */
package com.galvafen.secret.level;

import android.app.Fragment;

import com.galvafen.secret.utils.FragmentHostActivity;

public class LevelActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new LevelFragment();
    }
}
