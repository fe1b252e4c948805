/*
 * Hosts a ShareFragment by returning a new one from the FragmentHostActivity base's createFragment
 * hook.
 */
package com.galvafen.secret.recomendation;

import android.app.Fragment;

import com.galvafen.secret.utils.FragmentHostActivity;

public class ShareActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new ShareFragment();
    }
}
