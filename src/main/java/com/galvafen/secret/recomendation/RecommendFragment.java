/*
 * Shows two reference links and an agree button, and reports the user's choice to the host
 * activity through its result code. The result is set to cancelled as soon as the view is built,
 * so leaving by back press or any path other than the agree button leaves RESULT_CANCELED.
 * Pressing agree switches the result to RESULT_OK and then closes the screen through the
 * back-press path. The two links only show a short toast.
 */
package com.galvafen.secret.recomendation;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galvafen.secret.R;

public class RecommendFragment extends Fragment {
    private TextView refOne;
    private TextView refTwo;
    private Button iAgreeButton;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change.
     */
    public RecommendFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_doctor, container, false);

        // This is set before any click so cancelled is the default outcome; only the agree handler
        // overwrites it.
        getActivity().setResult(Activity.RESULT_CANCELED);

        refOne = (TextView) v.findViewById(R.id.text_view_ref_one);
        refOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"Ссылка 1 открывается", Toast.LENGTH_SHORT).show();

            }
        });

        refTwo = (TextView) v.findViewById(R.id.text_view_ref_two);
        refTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"Ссылка 2 открывается", Toast.LENGTH_SHORT).show();

            }
        });

        iAgreeButton = (Button) v.findViewById(R.id.button_i_agree);
        iAgreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed so it is already in place when the
                // activity closes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            }
        });

        return v;
    }
}
