/*
 * Hosts a web page in a WebView and exposes a small JavaScript bridge to it. startH5Activity
 * passes the starting URL and an optional title as extras; initView reads them and sets up the bar
 * and WebView, and initData then loads the URL. The WebViewClient records each page's URL in
 * mPageUrl and drives the loading dialog. The bridge's get compares that URL's origin with the
 * starting URL before returning the stored token. Back taps and the back key step through web
 * history before closing the screen.
 */
package wxzd.com.maincostume.views.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseActivity;

public class H5Activity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private String mUrl;
	/**
	 * WebViewClient callbacks write this on the UI thread, and the WebView calls the bridge
	 * methods on its own background thread. volatile makes the latest write visible to the bridge.
	 */
	private volatile String mPageUrl;
	ImageView iv_back;

	public static void startH5Activity(Context context, String title, String url) {
		Intent intent = new Intent(context, H5Activity.class);
		intent.putExtra("title",title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {

		super.initData();

		// Relies on initView having already set webView and mUrl.
		webView.loadUrl(mUrl);

	}

	@SuppressLint("AddJavascriptInterface")
	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();

		// JavaScript must be on for the page to reach the jsBridge object.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);         //支持缩放，默认为true。是下面那个的前提。
		webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

		webSettings.setUseWideViewPort(true);    //设置此属性，可任意比例缩放。大视图模式
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//和setUseWideViewPort(true)一起解决网页自适应问题
		webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

		webSettings.setSupportMultipleWindows(true);//多窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false

		webSettings.setDomStorageEnabled(true);   //开启DOM storage
		// Fixing text zoom at 100 percent keeps the system font size setting from scaling page
		// text.
		webSettings.setTextZoom(100);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
				// The URL is recorded here and in doUpdateVisitedHistory. That keeps mPageUrl
				// current both for full loads and for in-page history changes that start no new
				// load.
				mPageUrl = s;
				showLoadingDialog();
			}

			@Override
			public void doUpdateVisitedHistory(WebView webView, String s, boolean isReload) {
				super.doUpdateVisitedHistory(webView, s, isReload);
				mPageUrl = s;
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				dismissLoadingDialog();


			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String s) {
				// Returning false lets the WebView load every link itself instead of handing it to
				// another app.
				return false;
			}
		});


		JsBridge jsBridge = new JsBridge();
		webView.addJavascriptInterface(jsBridge, "jsBridge");

	}

	public class JsBridge {
		@JavascriptInterface
		public void rebackLastPage(){
			// Bridge calls arrive off the UI thread, so finish is posted to it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public String get() {
			// Returns an empty string when the current page's scheme, host or port differ from the
			// starting URL, or when either URL is null.
			if (!isSameOrigin(mPageUrl, mUrl)) {
				return "";
			}
			return SPUtils.getInstance().getString("token");
		}

	}

	private static boolean isSameOrigin(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		Uri ua = Uri.parse(a);
		Uri ub = Uri.parse(b);
		String sa = ua.getScheme();
		// A URL with no scheme never matches, even against another URL with no scheme.
		if (sa == null || !sa.equalsIgnoreCase(ub.getScheme())) {
			return false;
		}
		String ha = ua.getHost();
		String hb = ub.getHost();
		// Ports are compared as parsed. A URL with no port (-1) and the same URL with an explicit
		// 443 therefore count as different origins.
		return (ha == null ? hb == null : ha.equalsIgnoreCase(hb)) && ua.getPort() == ub.getPort();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the dialog for pages that never reached onPageFinished before the screen was
		// hidden.
		dismissLoadingDialog();
	}

	@Override
	protected void initView() {

		Intent intent = getIntent();
 		String title = intent.getStringExtra("title");
		mUrl = intent.getStringExtra("url");

		View rlAppBar = findViewById(R.id.rl_app_bar);
		View view = findViewById(R.id.view);
		view.setBackgroundResource(R.color.white);
		setStatusBarHeight(view);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		// An empty or missing title hides the whole app bar.
		if (!TextUtils.isEmpty(title)) {
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			rlAppBar.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		} else {
			rlAppBar.setVisibility(View.GONE);
		}

		webView = (WebView) findViewById(R.id.webView);
		initWebSettings();
	}

	@Override
	protected int bindLayout() {
		return R.layout.activity_h5;
	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.iv_back){
			// The back icon walks the web history first and closes the screen only when no earlier
			// page is left.
			if (webView.canGoBack()){
				webView.goBack();
			}else {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while the WebView has history; otherwise the default handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();   //goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
