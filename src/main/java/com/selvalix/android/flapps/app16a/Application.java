/*
 * Shows Wikipedia pages in a browser view built by FABrowser, with this class acting as that
 * browser's FACallback. Links whose URL does not contain "wikipedia.org" are not loaded here; they
 * are sent to FloatingService as a "browser" request. The context menu adds share and
 * open-in-browser actions, which read the WebView's current URL, start a quick-launch activity and
 * minimize the window. getView must run first, because it stores the context and view that menu
 * actions and destroy rely on.
 */
package com.selvalix.android.flapps.app16a;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selvalix.android.flapps.AbstractApplication;
import com.selvalix.android.flapps.CustomSettings;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.QuickLaunchOpenURL;
import com.selvalix.android.flapps.QuickLaunchShareURL;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.WindowMenu;
import com.selvalix.android.flapps.WindowMenuAction;
import com.selvalix.android.flapps.browser.FABrowser;
import com.selvalix.android.flapps.browser.FACallback;

import java.lang.reflect.Method;

public class Application extends AbstractApplication implements FACallback {

	/**
	 * Stored by getView; processContextMenu uses it to start activities.
	 */
	private Context ctx = null;
	/**
	 * Root of the browser view, or null until getView has run; destroy checks it before pausing.
	 */
	private View v = null;
	
	public String getName(Context context) {
		return context.getString(R.string.app_wikipedia);
	}

	@Override
	public WindowMenu getContextMenu( Context context ){						
		WindowMenu multi = new WindowMenu(context, this);
		// Action types 5 and 6 must match the values tested in processContextMenu.
		multi.add(new WindowMenuAction(5, context.getString(R.string.common_share)));
		multi.add(new WindowMenuAction(6, context.getString(R.string.app_browser_open_in_browser)));
		multi.addWindowSet();
		return multi;
	}	
	
	@Override
	public void processContextMenu(WindowMenuAction action){

		// 5: share the current URL
		if (action.getType() == 5){

			final Intent share = new Intent(ctx , QuickLaunchShareURL.class);
			WebView wv = (WebView) v.findViewById(R.id.browser_webView);
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
			// activity, such as a service.
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.putExtra("URL", wv.getUrl());
			ctx.startActivity(share);
			getWindow().windowMinimize();

		}

		// 6: open the current URL in a browser
		if (action.getType() == 6){

			// Same flow as sharing, but the URL goes to QuickLaunchOpenURL.
			final Intent share = new Intent(ctx , QuickLaunchOpenURL.class);
			WebView wv = (WebView) v.findViewById(R.id.browser_webView);
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.putExtra("URL", wv.getUrl());
			ctx.startActivity(share);
			getWindow().windowMinimize();

		}

	}

	@Override
	public void destroy() {
		if ( v != null ){
			try {
				// on pause the webview
				WebView wv = (WebView) v.findViewById(R.id.browser_webView);
				// onPause is looked up by name and invoked reflectively; any failure, including a
				// missing method, is silently ignored.
				Method pause = Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null);
				pause.invoke(wv, (Object[])null);
			}catch(Exception e){}
		}
	}
	
	/**
	 * Returning app's icon.
	 */
	public int getIcon() {
		return R.drawable.ico_wikipedia;
	}
		
	@Override
	public View getView(Context ctx) {	
		this.ctx = ctx;
		// This object is passed both as the owning application and as the FACallback whose
		// canLoadURL filters navigation.
		v = FABrowser.getBrowserView(ctx, this, false, true, getWindowSettings().data, this, "wikipedia");
		return v;
	}
		
	public String getInternal(){
		return "wikipedia";
	}

	@Override
	public boolean canLoadURL(Context c, String url) {
		
		boolean continueLoading = true;
		
		// Pages outside Wikipedia are opened in the browser app
		if (!url.contains("wikipedia.org")){
			continueLoading = false;
			// Addressed by the service's class-name action, like the search windows, rather than
			// by an explicit component.
			Intent lnti = new Intent( FloatingService.class.getName() );
			lnti.putExtra("APPID", "browser");
			lnti.putExtra("APPDATA", url);
			c.startService(lnti);
		}
		
		return continueLoading;
		
	}

	@Override
	public void setTitle(String title) {
	}
	
	@Override
	public void minimize() {
		// Minimize requests from the browser view are passed to the hosting window.
		getWindow().windowMinimize();
	}

	@Override
	public CustomSettings getSettings(){
		return new CustomSettings( 300 , 400 , true);
	}
	
	public int getID(){
		return 1601;
	}
	
}
