/*
 * Builds a floating Google search window with a single text field. Submitting the field sends a
 * request to FloatingService to open the "browser" app on a Google search URL, then hides the
 * keyboard and closes this window. Any key typed in the field refreshes the active windows without
 * consuming the key. getView must run before getCurrentDescription, because getView stores the
 * context and field that the description reads.
 */
package com.selvalix.android.flapps.app11;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.AbstractApplication;
import com.selvalix.android.flapps.CustomSettings;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.Window;
import com.selvalix.android.flapps.WindowMenu;
import com.selvalix.android.flapps.texts.TextTools;

import java.net.URLEncoder;

/**
 * Application for searching in Google browser.
 */
public class Application extends AbstractApplication {

	/**
	 * Field for putting the search phrase.
	 */
	private EditText field = null;
	/**
	 * Set by getView and used later to resolve strings; it stays null until getView has run.
	 */
	private Context ctx = null;
	
	/**
	 * App's name.
	 */
	public String getName(Context context) {
		return context.getString(R.string.app_google);
	}

	/**
	 * Calling context menu.
	 */
	@Override
	public WindowMenu getContextMenu( Context context ){						
		return new WindowMenu(context, this);
	}	

	@Override
	public void destroy() {
	}
	
	/**
	 * Returning app's icon.
	 */
	public int getIcon() {
		return R.drawable.ico_google;
	}
	
	/**
	 * Returning current text.
	 */
	@Override
	public String getCurrentDescription(){
		// Appends the field's current text to a label, so it throws if called before getView has
		// set ctx and field.
		return ctx.getString(R.string.app_wikipedia_search)+ ": " + field.getText().toString(); // Searching in ...
	}
	
	/**
	 * Preparing view of the search application.
	 */
	@Override
	public View getView(final Context ctx) {
		
		this.ctx = ctx;
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the caller attaches the returned layout to its window.
		View layout = inflater.inflate(R.layout.app11_google, null);
		
		field = (EditText)layout.findViewById(R.id.app11_searchField);
		TextTools.addCopyPaste(field, this, ctx);
		
		field.setOnKeyListener(new View.OnKeyListener() {	 
            public boolean onKey(View v, int keyCode, KeyEvent event) {                
            	// Returning false leaves the key to the EditText's normal handling, so typing
            	// still works while other windows refresh.
            	Window.refreshActives();
            	return false;
            }
        });
		
		field.setOnEditorActionListener(new TextView.OnEditorActionListener() {        

	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	// A failure in encoding or in starting the service only shows a toast; the
	        	// keyboard is hidden and the window closed below either way.
	        	try {
	        		Intent lntnt = new Intent( ctx , FloatingService.class );
		         	lntnt.putExtra( "APPID" , "browser");
		         	// UTF-8 URL-encoding keeps the phrase inside the query parameter, e.g. "cats &
		         	// dogs" becomes "cats+%26+dogs", so the ampersand does not split the query.
		         	lntnt.putExtra("APPDATA", "http://www.google.com/search?q=" + URLEncoder.encode(field.getText().toString(), "UTF-8"));
		         	ctx.startService(lntnt);
	        	} catch (Exception e){
	        		Toast.makeText(ctx, ctx.getString(R.string.app_wikipedia_error), Toast.LENGTH_LONG).show();
	        	}
	        	InputMethodManager imm = (InputMethodManager)ctx.getSystemService(
		    		      Context.INPUT_METHOD_SERVICE);
	    		imm.hideSoftInputFromWindow(field.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    		closeWindow();
	        	// Any editor action counts as a submit; returning true marks it handled whatever
	        	// the actionId was.
	        	return true;
	        }        
	    });
				
		return layout;
	}

		
	/**
	 * Internal application's name.
	 */
	public String getInternal(){
		return "google";
	}

	/**
	 * Returning app's settings.
	 */
	@Override
	public CustomSettings getSettings(){
		return new CustomSettings( 200 , 74 , false);
	}
	
	/**
	 * Returning application's identification number.
	 */
	public int getID(){
		return 11;
	}
	
}
