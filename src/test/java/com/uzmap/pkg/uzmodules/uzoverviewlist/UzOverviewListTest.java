/*
 * Tests the overview list module. open places a ListView as the first child of the Activity's
 * content. The tests then check each row's texts, colors and images, taps, swipes that reveal
 * right buttons, and remove, including rows whose views are reused for another item. Images come
 * from solid PNGs in the widget folder and, for one row, from a local HTTP server.
 */
package com.uzmap.pkg.uzmodules.uzoverviewlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testhost.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class UzOverviewListTest {
	@Rule
	public TemporaryFolder widget = new TemporaryFolder();

	private Host host;
	private UzOverviewList module;
	private ListView list;

	@Before
	public void setUp() {
		host = new Host(widget.getRoot());
		module = new UzOverviewList(host.webView);
	}

	private void open(String styles, String rows) throws Exception {
		module.jsmethod_open(host.call("{styles: " + styles + ", data: [" + rows + "]}"));
		Host.idle(100);
		// insertViewToCurWindow adds the module's view with addContentView, so the list is
		// content's first child.
		list = (ListView) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Uses the position as the child index, which holds only while the first row is at the top;
	 * these tests show at most three rows.
	 */
	private View view(int position, String id) {
		return list.getChildAt(position).findViewById(UZResourcesIDFinder.getResIdID(id));
	}

	private String text(int position, String id) {
		return ((TextView) view(position, id)).getText().toString();
	}

	private Bitmap image(int position) {
		return ((BitmapDrawable) ((ImageView) view(position, "sliplist_row_iv_image")).getDrawable()).getBitmap();
	}

	/**
	 * The description block is expected to start 10 dp to the right of the image's right edge.
	 */
	private void assertDescriptionBesideImage(int position) {
		assertEquals(view(position, "sliplist_row_iv_image").getRight() + UZUtility.dipToPix(10),
				view(position, "decLayout").getLeft());
	}

	/**
	 * Vertical center of a row in list coordinates, used as the y of touches.
	 */
	private float middle(int position) {
		return list.getChildAt(position).getTop() + list.getChildAt(position).getHeight() / 2f;
	}

	@Test
	public void openShowsEachPartOfTheRows() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A solid blue PNG is encoded into memory and served on a loopback port that the system
		// picks, to feed row 1's http image path.
		Host.solid(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/top.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			// Row 0 fills every field, with one icon file that exists and one path naming no file.
			// Row 1 is pinned with a yellow background and a remote image, and row 2 has only a
			// title.
			open("{title: {color: '#f00'}}", "{title: 'One', subTitle: 'sub', time: '10:00', imgPath: '"
					+ host.image("a.png", Color.GREEN) + "', icons: ['" + host.image("i.png", Color.RED)
					+ "', 'widget://none.png'], badge: {isDisplay: true, value: '5'}, headline: 'desc'},"
					+ "{title: 'Top', isSetTop: true, topBgColor: '#ff0', imgPath: 'http://127.0.0.1:"
					+ server.getAddress().getPort() + "/top.png'}, {title: 'Plain'}");
			// The remote image arrives asynchronously. Each round sleeps 20 ms of wall time and
			// runs 20 ms of looper time, for up to 250 rounds, until row 1's bitmap is set.
			for (int i = 0; i < 250 && image(1) == null; i++) {
				Thread.sleep(20);
				Host.idle(20);
			}
		} finally {
			// Stopped in finally so the port is freed even when open or the wait fails.
			server.stop(0);
		}
		assertEquals("One sub 10:00 5 desc", text(0, "sliplist_row_tv_title") + " " + text(0, "tv_subTitle")
				+ " " + text(0, "timeLabel") + " " + text(0, "badgeView") + " " + text(0, "sliplist_row_tv_description"));
		// '#f00' is the short form: parseCssColor doubles each digit to #ff0000, which is
		// Color.RED.
		assertEquals(Color.RED, ((TextView) view(0, "sliplist_row_tv_title")).getCurrentTextColor());
		assertEquals(Color.GREEN, image(0).getPixel(1, 1));
		// Both icon paths get a view, including the one naming no file.
		assertEquals(2, ((ViewGroup) view(0, "iconsLayout")).getChildCount());
		// getCurrent takes the drawable for the background's present state; '#ff0' expands to
		// yellow.
		assertEquals(Color.YELLOW, ((ColorDrawable) view(1, "front").getBackground().getCurrent()).getColor());
		assertEquals(Color.BLUE, image(1).getPixel(1, 1));
		assertEquals(View.GONE, view(1, "badgeView").getVisibility());
		assertEquals(View.GONE, view(2, "sliplist_row_iv_image").getVisibility());
		assertEquals(View.GONE, view(2, "sliplist_row_tv_description").getVisibility());
	}

	@Test
	public void tapsOnImageAndRowSendAvatarAndItem() throws Exception {
		open("{}", "{title: 'A', imgPath: '" + host.image("a.png", Color.GREEN) + "'}, {title: 'B'}");
		view(0, "sliplist_row_iv_image").performClick();
		list.getChildAt(1).performClick();
		JSONObject avatar = host.events.get(0);
		assertEquals("avatar 0 A", avatar.getString("eventType") + " " + avatar.getInt("index") + " "
				+ avatar.getJSONObject("data").getString("title"));
		// The row click carries only index and eventType, while the image tap also sends the row's
		// data.
		assertEquals("{\"index\":1,\"eventType\":\"item\"}", host.events.get(1).toString());
	}

	@Test
	public void tapOnARowWithRightButtonsGoesThroughTheListener() throws Exception {
		open("{}", "{title: 'A', rightBtns: [{title: 'Read'}]}, {title: 'B'}");
		Host.touch(list, 100, middle(1));
		assertEquals("[{\"index\":1,\"eventType\":\"item\"}]", host.events.toString());
	}

	@Test
	public void swipedOpenRowSendsItsRightButtonTaps() throws Exception {
		open("{}", "{title: 'A', rightBtns: [{title: 'Read', selected: true}, {title: 'Delete'}]}");
		View front = view(0, "front");
		ViewGroup back = (ViewGroup) view(0, "right_back");
		// Drags row 0 left by 200 px in two moves. The front is expected to end shifted left by
		// the full width of right_back.
		Host.touch(list, 300, middle(0), 250, middle(0), 100, middle(0));
		assertEquals(-back.getWidth(), front.getTranslationX(), 0.5f);
		// The test expects child 1 of the back, not child 0, to be the first button.
		View first = back.getChildAt(1);
		assertEquals("Read", ((TextView) first).getText().toString());
		// Turns the button's position into list coordinates and taps 5 px inside Read.
		Host.touch(list, back.getLeft() + first.getLeft() + 5, middle(0));
		JSONObject event = host.events.get(0);
		// The event is expected to give index 0 and selected false, though the params gave
		// selected true.
		assertEquals("rightBtn 0 {\"index\":0,\"selected\":false} A", event.getString("eventType") + " "
				+ event.getInt("index") + " " + event.getJSONObject("rightBtn") + " "
				+ event.getJSONObject("data").getString("title"));
	}

	@Test
	public void shortDragSlidesBackAndTapClosesAnOpenRow() throws Exception {
		open("{}", "{title: 'A', rightBtns: [{title: 'Read'}, {title: 'Delete'}]}");
		View front = view(0, "front");
		// A 50 px drag is expected to leave the row closed, back at 0.
		Host.touch(list, 300, middle(0), 280, middle(0), 250, middle(0));
		assertEquals(0, front.getTranslationX(), 0.5f);
		Host.touch(list, 300, middle(0), 250, middle(0), 100, middle(0));
		// A tap on the open row closes it without sending an event.
		Host.touch(list, 50, middle(0));
		assertEquals(0, front.getTranslationX(), 0.5f);
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void removeDropsTheRowAtIndexAndIgnoresOthers() throws Exception {
		open("{}", "{title: 'A'}, {title: 'B'}, {title: 'C'}");
		module.jsmethod_remove(host.call("{index: 1}"));
		// Index 7 is past the end and is expected to change nothing.
		module.jsmethod_remove(host.call("{index: 7}"));
		Host.idle(100);
		assertEquals(2, list.getCount());
		assertEquals("A C", text(0, "sliplist_row_tv_title") + " " + text(1, "sliplist_row_tv_title"));
	}

	@Test
	public void rowRecycledAfterRemoveShowsThePlaceholderBesideItsText() throws Exception {
		open("{placeholderImg: '" + host.image("p.png", Color.RED) + "'}",
				"{title: 'A', imgPath: '" + host.image("a.png", Color.GREEN) + "'}, {title: 'B'}");
		module.jsmethod_remove(host.call("{index: 0}"));
		Host.idle(100);
		assertEquals(Color.RED, image(0).getPixel(1, 1));
		assertDescriptionBesideImage(0);
	}

	@Test
	public void rowRecycledFromNoImageToAnImageLaysItsTextBesideTheImage() throws Exception {
		// The reuse goes the other way here: from A, with no image, to B, whose green image must
		// appear with the description beside it.
		open("{}", "{title: 'A'}, {title: 'B', imgPath: '" + host.image("b.png", Color.GREEN) + "'}");
		module.jsmethod_remove(host.call("{index: 0}"));
		Host.idle(100);
		assertEquals(Color.GREEN, image(0).getPixel(1, 1));
		assertDescriptionBesideImage(0);
	}
}
