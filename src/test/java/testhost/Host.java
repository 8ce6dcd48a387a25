package testhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The host's part in tests: an Activity, a page in it, module calls and their events. */
public class Host {
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final List<JSONObject> events = new ArrayList<>();
	public final UZWebView webView;
	private final File widget;

	public Host(File widget) {
		this.widget = widget;
		webView = new UZWebView(activity, new UZWidgetInfo(widget.getPath(), widget.getPath()));
	}

	public UZModuleContext call(String params) throws JSONException {
		return new UZModuleContext(params, webView, events::add);
	}

	/** Writes a solid PNG into the widget folder and returns its widget:// path. */
	public String image(String name, int color) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(widget, name))) {
			solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "widget://" + name;
	}

	public static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** Runs what the UI thread has due after the given time passes, layouts included. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Draws the whole window, as the screen would. */
	public Bitmap draw() {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A finger going down at (x, y), moving along the given points and going up at the last. */
	public static void touch(View view, float x, float y, float... moves) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 0; i < moves.length; i += 2) {
			idle(20);
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
					MotionEvent.ACTION_MOVE, moves[i], moves[i + 1], 0));
		}
		float upX = moves.length > 0 ? moves[moves.length - 2] : x;
		float upY = moves.length > 0 ? moves[moves.length - 1] : y;
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, upX, upY, 0));
		idle(500);
	}
}
