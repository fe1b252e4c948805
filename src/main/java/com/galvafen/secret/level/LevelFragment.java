/*
 * Shows the levels string array as single-choice rows, checks the row whose index is saved under
 * SliderFragment's level key, and on a tap saves the tapped index under that key. The saved value
 * is a row index, so the array order decides what each stored number means.
 */
package com.galvafen.secret.level;

import android.app.ListFragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvafen.secret.R;
import com.galvafen.secret.catalog.SliderFragment;
import com.galvafen.secret.utils.MyApplication;

/**
 * The level list; a choice is saved, the main screen is marked for reloading, and the screen closes.
 */
public class LevelFragment extends ListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.levels)));
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With nothing saved, the default 0 checks the first row.
        getListView().setItemChecked(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt(SliderFragment.KEY_SP_LEVEL_ITEM, 0), true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // commit writes synchronously, so the new level is stored before this screen finishes and
        // the main screen resumes.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit().putInt(SliderFragment.KEY_SP_LEVEL_ITEM, position).commit();
        ((MyApplication) getActivity().getApplication()).setIsSliderActual(false);
        // Closing returns to the screen that started this one.
        getActivity().finish();
    }
}
