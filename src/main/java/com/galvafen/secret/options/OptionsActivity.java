package com.galvafen.secret.options;

import android.app.Fragment;

import com.galvafen.secret.level.LevelFragment;
import com.galvafen.secret.utils.FragmentHostActivity;

/**
 * The level is the app's one user setting, so the options screen hosts the level choice.
 */
public class OptionsActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new LevelFragment();
    }
}
