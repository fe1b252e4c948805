/*
 * Offers to share a store link to the app or to skip it, and sets RESULT_OK as soon as its view is
 * created, so either choice counts as success for the caller. The share button builds plain text
 * from a string resource followed by a Play Store URL ending in the app's package name. It then
 * opens a system chooser and records in the default shared preferences that sharing happened. The
 * skip button only triggers back navigation.
 */
package com.galvafen.secret.recomendation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvafen.secret.R;

public class ShareFragment extends Fragment{
    /**
     * This is the preference key for the boolean flag; the flag is written right after the chooser
     * starts, whether or not the user completes a share.
     */
    private static final String KEY_SP_IS_SHARED = "key_sp_is_shared";
    private Button shareButton;
    private Button notNowButton;


    public ShareFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_share, container, false);

        getActivity().setResult(Activity.RESULT_OK);

        shareButton = (Button) v.findViewById(R.id.button_continue);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String share_text = getString(R.string.text_share);
                share_text += "https://play.google.com/store/apps/details?id=" +
                        getActivity().getApplicationInfo().packageName;
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, share_text);
                // createChooser shows the app picker each time instead of reusing a default
                // handler for ACTION_SEND.
                startActivity(Intent.createChooser(intent, "Share using"));
                // commit writes the flag synchronously before the handler returns.
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .edit().putBoolean(KEY_SP_IS_SHARED, true).commit();
            }
        });

        notNowButton = (Button) v.findViewById(R.id.button_not_now);
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return v;
    }
}
