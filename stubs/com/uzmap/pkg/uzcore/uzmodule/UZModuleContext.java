package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the hybrid engine's module call (the engine is served by no registry): the page's
 * JSON params of one call and the callback that the call's events go back through.
 */
public class UZModuleContext {
	private final JSONObject mParams;
	private final UZWebView mWebView;
	private Consumer<JSONObject> mCallback;

	public UZModuleContext(String params, UZWebView webView, Consumer<JSONObject> callback)
			throws JSONException {
		mParams = new JSONObject(params);
		mWebView = webView;
		mCallback = callback;
	}

	public String optString(String name) {
		return mParams.optString(name);
	}

	public int optInt(String name) {
		return mParams.optInt(name);
	}

	public JSONObject optJSONObject(String name) {
		return mParams.optJSONObject(name);
	}

	public JSONArray optJSONArray(String name) {
		return mParams.optJSONArray(name);
	}

	public String makeRealPath(String path) {
		return UZUtility.makeRealPath(path, mWebView.getWidgetInfo());
	}

	/**
	 * Hands ret to the page's callback; with deleteCallback the callback takes no later events.
	 */
	public void success(JSONObject ret, boolean deleteCallback) {
		if (mCallback != null) {
			mCallback.accept(ret);
		}
		if (deleteCallback) {
			mCallback = null;
		}
	}
}
