/*
 * Hosts a RecommendFragment in the shared fragment container by returning a new instance from the
 * factory method that FragmentHostActivity calls.
 */
package com.galvafen.secret.recomendation;

import android.app.Fragment;

import com.galvafen.secret.utils.FragmentHostActivity;

public class RecommendActivity extends FragmentHostActivity {
    @Override
    protected Fragment createFragment() {
        return new RecommendFragment();
    }
}
