/*
 * Plays an animated GIF from the app's assets: setImageName decodes the file into a Movie, and
 * each draw shows the frame for the time elapsed since the first draw, then requests another draw.
 */
package com.evririo.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

	private Movie mMovie;
	private long mMoviestart;

	public GifView(Context context) {
		super(context);
	}

	public void setImageName(String Directory_Name) {
		InputStream mInputStream = null;

		try {
			mInputStream = this.getContext().getAssets().open(Directory_Name);
		} catch (IOException e) {
			e.printStackTrace();
		}

		mMovie = Movie.decodeStream(mInputStream);

		if (mInputStream != null) {
			try {
				mInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int relTime;
		canvas.drawColor(Color.TRANSPARENT);

		super.onDraw(canvas);

		long now = SystemClock.uptimeMillis();

		// Zero means not started; the start is not reset by setImageName.
		if (mMoviestart == 0) {
			mMoviestart = now;

		}

		if (mMovie != null) {

			if (mMovie.duration() > 0) {
				// Loops playback: with a 1000 ms duration and 2500 ms elapsed, the frame at 500 ms
				// is drawn; the duration check avoids a modulo by zero.
				relTime = (int) ((now - mMoviestart) % mMovie.duration());
				mMovie.setTime(relTime);
			}

			mMovie.draw(canvas, 0, 0);

			// Requesting another draw keeps the animation running while a movie is set.
			invalidate();
		}
	}

}
