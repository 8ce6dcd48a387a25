/*
 * Drives the contact-list module under Robolectric. Each test opens it with JSON params through
 * Host and lets the main looper run so the views get laid out. It then finds rows of the ListView
 * by resource name and checks their text, visibility or scroll position, or the events the module
 * sent into host.events. Popup buttons are located by drawing the window and scanning for their
 * solid color.
 */
package com.example.uilistinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testhost.Host;

/**
 * Native graphics give real pixels for find to scan. The fixed 360 by 1200 dp window keeps row
 * positions and the letter bar's height the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class UIListInformationTest {
	@Rule
	public TemporaryFolder widget = new TemporaryFolder();

	private Host host;
	private UIListInformation module;
	private ListView list;

	@Before
	public void setUp() {
		host = new Host(widget.getRoot());
	}

	/**
	 * The list is looked up only after open and 100 ms of looper time, since open is what adds it
	 * to the Activity.
	 */
	private void open(String params) throws Exception {
		module = new UIListInformation(host.webView);
		module.jsmethod_open(host.call(params));
		Host.idle(100);
		list = (ListView) host.activity.findViewById(UZResourcesIDFinder.getResIdID("list_view"));
	}

	/**
	 * ListView keeps children only for visible rows, so the adapter position is turned into a
	 * child index: with first visible position 8, position 8 is child 0.
	 */
	private View row(int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private TextView text(int position, String id) {
		return (TextView) row(position).findViewById(UZResourcesIDFinder.getResIdID(id));
	}

	@Test
	public void openSortsContactsUnderLetterHeaders() throws Exception {
		open("{styles: {rank: true}, data: ["
				+ "{title: '张三', price: '12', stage: {stage1: '初访'}, tag: {tag1: 'VIP', tag2: ''}},"
				+ "{title: '3M'}, {title: 'bob'}, {title: 'Alice', price: ''}, {title: '李四'}]}");
		// Expected order: the Latin initials A and B, the Chinese names under L and Z, and the
		// name starting with a digit last, under #. The lower-case bob still files under B.
		String[] names = { "Alice", "bob", "李四", "张三", "3M" };
		String[] headers = { "A", "B", "L", "Z", "#" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(i, "name").getText().toString());
			// All five initials differ, so every row is expected to show its header.
			assertEquals(View.VISIBLE, text(i, "index").getVisibility());
			assertEquals(headers[i], text(i, "index").getText().toString());
		}
		// After sorting, position 3 holds 张三, the only row with a price, stages and tags.
		assertEquals("¥12", text(3, "tv_money").getText().toString());
		// Alice's empty price is expected to leave the amount INVISIBLE, so it keeps its space.
		assertEquals(View.INVISIBLE, text(0, "tv_money").getVisibility());
		assertEquals("初访", text(3, "stage_1").getText().toString());
		assertEquals(View.GONE, text(3, "stage_2").getVisibility());
		assertEquals("VIP", text(3, "tag_1").getText().toString());
		assertEquals(View.GONE, text(3, "tag_2").getVisibility());
	}

	@Test
	public void letterBarJumpsToFirstContactOfTouchedLetter() throws Exception {
		StringBuilder data = new StringBuilder();
		// Two contacts per letter from A to T, so the first contact of letter n, counting A as 0,
		// sits at position 2n; E1 is at 8.
		for (char c = 'A'; c <= 'T'; c++) {
			data.append("{title: '").append(c).append("1'}, {title: '").append(c).append("2'},");
		}
		open("{styles: {rank: true}, data: [" + data + "{title: U}]}");
		LetterIndexView bar = (LetterIndexView) host.activity.findViewById(UZResourcesIDFinder.getResIdID("letter_index"));
		host.draw();
		// The test takes the bar as 28 equal slots from the top, with A in slot 0.
		float slot = bar.getHeight() / 28f;
		// Goes down on A, slides to the middle of slot 4 (E) and lifts there.
		Host.touch(bar, bar.getWidth() / 2f, slot / 2, bar.getWidth() / 2f, slot * 4.5f);
		assertEquals(8, list.getFirstVisiblePosition());
		assertEquals("E1", text(8, "name").getText().toString());
		// no contact under Y: the list stays
		Host.touch(bar, bar.getWidth() / 2f, slot / 2, bar.getWidth() / 2f, slot * 24.5f);
		assertEquals(8, list.getFirstVisiblePosition());
	}

	/** Opens two contacts whose popup buttons fan out three buttons, red, green and blue. */
	private View openWithPopups() throws Exception {
		String right = host.image("right.png", Color.GRAY);
		open("{rightButtonInfo: [{image: '" + host.image("b0.png", Color.RED) + "'}, {image: '"
				+ host.image("b1.png", Color.GREEN) + "'}, {image: '" + host.image("b2.png", Color.BLUE)
				+ "'}], data: [{title: 'A', rightImage: '" + right + "'}, {title: 'B', rightImage: '" + right + "'}]}");
		// Row 1 is contact B; its clickIcon opens the popup.
		return row(1).findViewById(UZResourcesIDFinder.getResIdID("clickIcon"));
	}

	/** Where the window draws the given color, in its coordinates. */
	private float[] find(int color) {
		// Scans from the top left and returns the first exact match, moved 2 px right and down so
		// a tap lands inside the button rather than on its edge.
		Bitmap window = host.draw();
		for (int y = 0; y < window.getHeight(); y++) {
			for (int x = 0; x < window.getWidth(); x++) {
				if (window.getPixel(x, y) == color) {
					return new float[] { x + 2, y + 2 };
				}
			}
		}
		throw new AssertionError("nothing drawn in " + Integer.toHexString(color));
	}

	private void tap(float[] point) {
		// Sent to the decor view so the coordinates match the window bitmap that find scans.
		Host.touch(host.activity.getWindow().getDecorView(), point[0], point[1]);
	}

	@Test
	public void popupButtonSendsTheTappedButtonsInfoIndex() throws Exception {
		openWithPopups().performClick();
		Host.idle(100);
		// QuickClickChecker reads the wall clock: taps closer than 300ms are dropped
		Thread.sleep(350);
		tap(find(Color.GREEN));
		// infoIndex 1 is green's place in rightButtonInfo, and index 1 is row B.
		assertEquals("[{\"eventType\":\"clickPopupBtn\",\"infoIndex\":1,\"index\":1}]", host.events.toString());
	}

	@Test
	public void popupDropsQuickTapsAndCollapsesOnTapBeside() throws Exception {
		View popup = openWithPopups();
		// The popup's state is read from content's child count: 2 while open, 1 once collapsed.
		ViewGroup content = (ViewGroup) host.activity.findViewById(android.R.id.content);
		popup.performClick();
		Host.idle(100);
		Thread.sleep(350);
		float[] green = find(Color.GREEN);
		Host.touch(content, 5, 5);
		assertEquals(1, content.getChildCount());
		Thread.sleep(350);
		popup.performClick();
		Host.idle(100);
		// Idle time is not wall time, so this tap comes within 300 ms of the opening click and is
		// dropped, leaving the popup open.
		tap(green);
		assertEquals(2, content.getChildCount());
		Thread.sleep(350);
		Host.touch(content, 5, 5);
		assertEquals(1, content.getChildCount());
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void selectModeTogglesARowsCheckbox() throws Exception {
		open("{data: [{title: 'A'}, {title: 'B'}]}");
		module.jsmethod_setMode(host.call("{mode: 'select'}"));
		Host.idle(100);
		View check = row(1).findViewById(UZResourcesIDFinder.getResIdID("selectIcon"));
		assertTrue(check.isShown());
		check.performClick();
		// A second click undoes the first, giving selected and then unselected for index 1.
		check.performClick();
		assertEquals("[{\"eventType\":\"selected\",\"index\":1}, {\"eventType\":\"unselected\",\"index\":1}]",
				host.events.toString());
	}

	@Test
	public void deleteModeRemovesTheTappedRow() throws Exception {
		open("{data: [{title: 'A'}, {title: 'B'}, {title: 'C'}]}");
		module.jsmethod_setMode(host.call("{mode: 'delete'}"));
		Host.idle(100);
		// Deletes B; after the idle, C is expected at position 1.
		row(1).findViewById(UZResourcesIDFinder.getResIdID("deleteIcon")).performClick();
		Host.idle(100);
		assertEquals(2, list.getCount());
		assertEquals("C", text(1, "name").getText().toString());
		assertEquals("[{\"eventType\":\"deleted\",\"index\":1}]", host.events.toString());
	}
}
