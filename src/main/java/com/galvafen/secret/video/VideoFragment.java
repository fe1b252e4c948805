package com.galvafen.secret.video;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galvafen.secret.R;

/**
 * Plays the exercise's video from the link in its arguments; with no link it only shows the screen.
 */
public class VideoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView videoView = (VideoView) inflater.inflate(R.layout.fragment_video, container, false);
        String link = getArguments().getString(VideoActivity.KEY_EXES_LINK);
        if (link != null) {
            videoView.setMediaController(new MediaController(getActivity()));
            videoView.setVideoURI(Uri.parse(link));
            videoView.start();
        }
        return videoView;
    }
}
