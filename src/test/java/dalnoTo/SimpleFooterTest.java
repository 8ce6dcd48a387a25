/*
 * Draws a SimpleFooter into an off-screen bitmap and counts pixels of one color. This checks that
 * it paints its background, its hint in the circle color, and the load bitmap only when one is
 * set.
 */
package dalnoTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleFooterTest {

	private static int count(Bitmap bitmap, int color) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				count += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return count;
	}

	/** Draws the footer into a view half its height, placed two footer heights down. */
	private static Bitmap draw(Bitmap loadBitmap) {
		SimpleFooter footer = new SimpleFooter(RuntimeEnvironment.getApplication());
		footer.setCircleColor(Color.BLACK);
		footer.setLoadBitmap(loadBitmap);
		int height = footer.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(400, height * 4, Bitmap.Config.ARGB_8888);
		assertTrue(footer.draw(new Canvas(bitmap), 0, height * 2, 400, height * 5 / 2, false));
		// The light grey is expected just below one footer height, above the given top at two
		// heights. Nothing is expected at three heights, past the given bottom.
		assertEquals(0xfff5f5f5, bitmap.getPixel(0, height + 2));
		assertEquals(0, bitmap.getPixel(0, height * 3));
		return bitmap;
	}

	@Test
	public void drawsBackgroundHintTextAndTheBitmapWhenSet() {
		Bitmap plain = draw(null);
		// Black, the circle color, must appear, and red only comes from a red load bitmap.
		assertTrue(count(plain, Color.BLACK) > 20);
		assertEquals(0, count(plain, Color.RED));
		assertTrue(count(draw(Host.solid(Color.RED)), Color.RED) > 40);
	}
}
