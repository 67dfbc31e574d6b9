/*
 * Loads a server page into the layout's WebView in a title-less window, building the address with
 * UrlUtil from the product_url string resource.
 */
package com.brirovan.wongame;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.brirovan.util.UrlUtil;

/**
 * The products page from the game's server.
 */
public class WongGameProductActivity extends Activity {
	private WebView web_product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wongproduct_layout);
		web_product = (WebView) findViewById(R.id.web_product);
		web_product.loadUrl(UrlUtil.getUrl(this, R.string.product_url));
	}
}
