package com.soltanex.quiz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An AnimationDrawable made of the frames of a GIF, one frame every 100 ms of the GIF's play time.
 */
public class GifAnimationDrawable extends AnimationDrawable {
	private static final int FRAME_MS = 100;

	public GifAnimationDrawable(InputStream stream) throws IOException {
		Movie movie = Movie.decodeStream(stream);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0)
			throw new IOException("Not a GIF");
		int duration = Math.max(movie.duration(), FRAME_MS);
		for (int time = 0; time < duration; time += FRAME_MS) {
			Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
			movie.setTime(time);
			movie.draw(new Canvas(frame), 0, 0);
			addFrame(new BitmapDrawable(frame), FRAME_MS);
		}
	}
}
