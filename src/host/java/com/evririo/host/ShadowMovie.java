/*
 * Stands in for the phone's GIF decoder under Robolectric, which has none for android.graphics.Movie:
 * decodes the GIF with javax.imageio for its frame size and duration (the sum of its frames' delays)
 * and keeps the time that is set. It draws nothing.
 */
package com.evririo.host;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric puts this shadow behind each Movie when the test runner's configuration names it.
 * The size and duration fields are filled by decodeStream, and time is public so tests can read
 * what GifView last set.
 */
@Implements(Movie.class)
public class ShadowMovie {
	int width;
	int height;
	int duration;
	public int time;

	@Implementation
	protected static Movie decodeStream(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			// If no GIF reader is installed, next() throws NoSuchElementException. The catch below
			// then returns null, the same result as for a stream that is not a GIF.
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(ImageIO.createImageInputStream(is));
			// The Movie is built by reflection through its long-taking constructor, so that
			// Shadow.extract can return the shadow attached to that Movie.
			Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			ShadowMovie shadow = Shadow.extract(movie);
			// The size is taken from frame 0 only.
			shadow.width = reader.getWidth(0);
			shadow.height = reader.getHeight(0);
			// Passing true to getNumImages makes the reader scan the whole stream to count the
			// frames.
			for (int i = 0; i < reader.getNumImages(true); i++) {
				IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
				// A GIF delayTime is in hundredths of a second, so multiplying by 10 gives
				// milliseconds. For example, two frames of delay 50 give 500 + 500 = 1000 ms. A
				// frame without a GraphicControlExtension adds 0.
				shadow.duration += control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
			}
			return movie;
		} catch (Exception e) {
			return null;
		}
	}

	@Implementation
	protected int width() {
		return width;
	}

	@Implementation
	protected int height() {
		return height;
	}

	@Implementation
	protected int duration() {
		return duration;
	}

	@Implementation
	protected boolean setTime(int time) {
		// The time is only recorded, since nothing is drawn.
		this.time = time;
		return true;
	}

	/**
	 * The canvas is left untouched, so tests check time instead of pixels.
	 */
	@Implementation
	protected void draw(Canvas canvas, float x, float y, Paint paint) {
	}

	@Implementation
	protected static void nativeDestructor(long nativeMovie) {
	}
}
