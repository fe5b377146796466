/*
 * Plays the video at the "vedioPath" extra in a VideoView with a MediaController and starts
 * playback at once.
 */
package com.evvitix.autocitytime;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evvitix.citytest.R;

/**
 * 视频播放：VedioDetaileActivity 以 "vedioPath" 传入视频地址，全屏播放该视频。
 */
public class VedioPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String vedioPath = getIntent().getStringExtra("vedioPath");
		// A null or empty path closes the screen before any view is built.
		if (vedioPath == null || vedioPath.equals("")) {
			finish();
			return;
		}
		// The layout's root is cast to VideoView and used as the whole content view.
		VideoView videoView = (VideoView) getLayoutInflater().inflate(R.layout.vedio_play, null);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(vedioPath));
		videoView.start();
	}
}
