import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, under Robolectric: an Activity and a page whose widget folder is
 * example/widget, the module class -Dmodule, its method -Dmethod called with the JSON params
 * file -Dparams. Each callback's JSON is printed on a line of its own; the window is saved as
 * the PNG -Dscreenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Example {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String widget = new File("example/widget").getAbsolutePath();
		UZWebView webView = new UZWebView(activity, new UZWidgetInfo(widget, widget));
		Object module = Class.forName(System.getProperty("module"))
				.getConstructor(UZWebView.class).newInstance(webView);
		String params = new String(Files.readAllBytes(Paths.get(System.getProperty("params"))),
				StandardCharsets.UTF_8);
		UZModuleContext moduleContext = new UZModuleContext(params, webView, System.out::println);
		module.getClass().getMethod("jsmethod_" + System.getProperty("method", "open"),
				UZModuleContext.class).invoke(module, moduleContext);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View decor = activity.getWindow().getDecorView();
		Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screenshot));
		String path = System.getProperty("screenshot", "target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + path);
	}
}
