package com.brirovan.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Talks to the game's server: each request is a form post.
 */
public class HttpHelp {

	/**
	 * Posts params as a UTF-8 form to url. Returns null when the server can't be reached.
	 */
	public static HttpResponse post(Map<String, Object> params, String url) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
		}
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			return new DefaultHttpClient().execute(post);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * The server's JSON of the player registered with imie, "0" when there is none, or null
	 * when the server can't be reached.
	 */
	public static String information(String url, String imie) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rank.imie", imie);
		HttpResponse response = post(params, url);
		try {
			return response == null ? null : EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The package that installed this app, as the device reports it; null when unknown.
	 */
	public static String getSourceId(Context context) {
		return context.getPackageManager().getInstallerPackageName(context.getPackageName());
	}
}
