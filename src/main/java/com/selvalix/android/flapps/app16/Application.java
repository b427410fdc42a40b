/*
 * Builds a floating Wikipedia search window on the same search layout as the Google search, with a
 * Wikipedia hint. Submitting the field asks FloatingService to open the "browser_wikipedia" app on
 * a search URL whose subdomain is the device language. It then hides the keyboard and closes this
 * window. Key presses refresh the active windows without being consumed, and getView must run
 * before getCurrentDescription, which reads the stored context and field.
 */
package com.selvalix.android.flapps.app16;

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
import java.util.Locale;

/**
 * Application for searching in Wikipedia.
 */
public class Application extends AbstractApplication {

	/**
	 * Field for putting the search phrase.
	 */
	private EditText field = null;
	
	/**
	 * Context passed.
	 */
	private Context ctx = null;
	
	/**
	 * App's name.
	 */
	public String getName(Context context) {
		return context.getString(R.string.app_wikipedia);
	}

	/**
	 * Context menu for the screen.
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
		return R.drawable.ico_wikipedia;
	}
	
	/**
	 * Returning description of the current phrase.
	 */
	@Override
	public String getCurrentDescription(){
		// Throws if called before getView, since ctx and field are set only there.
		return ctx.getString(R.string.app_wikipedia_search)+ ": " + field.getText().toString(); // Searching in ...
	}
	
	/**
	 * Returning view after it was created.
	 */
	@Override
	public View getView(final Context ctx) {
		
		this.ctx = ctx;
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Reuses the Google search layout and field id; the hint set below is what tells the two
		// windows apart.
		View layout = inflater.inflate(R.layout.app11_google, null);
		
		field = (EditText)layout.findViewById(R.id.app11_searchField);
		field.setHint(ctx.getString(R.string.app_wikipedia));
		TextTools.addCopyPaste(field, this, ctx);
		
		field.setOnKeyListener(new View.OnKeyListener() {	 
            public boolean onKey(View v, int keyCode, KeyEvent event) {                
            	// Returning false keeps normal key handling, so text input is unaffected.
            	Window.refreshActives();
            	return false;
            }
        });
		
		field.setOnEditorActionListener(new TextView.OnEditorActionListener() {        

	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	try {
		            // The class's fully-qualified name is used as the intent action rather than an
		            // explicit component, so delivery depends on a service declaring that action.
		            Intent lntnt = new Intent( FloatingService.class.getName() );
		         	lntnt.putExtra( "APPID" , "browser_wikipedia");
		         	String loc = Locale.getDefault().getLanguage(); 
		         	if ( loc == null ) loc = "en";
		         	if ( loc.length() == 0 ) loc = "en";
		         	// The phrase is UTF-8 URL-encoded, e.g. "cats & dogs" becomes "cats+%26+dogs",
		         	// so spaces and ampersands stay inside the search parameter.
		         	lntnt.putExtra("APPDATA", "http://" + loc + ".wikipedia.org/w/index.php?search=" + URLEncoder.encode(field.getText().toString(), "UTF-8"));
		         	ctx.startService(lntnt);
	        	} catch (Exception e){
	        		// Failures only produce a toast; the keyboard is still hidden and the window
	        		// closed below.
	        		Toast.makeText(ctx, ctx.getString(R.string.app_wikipedia_error), Toast.LENGTH_LONG).show();
	        	}
	        	InputMethodManager imm = (InputMethodManager)ctx.getSystemService(
	        		      Context.INPUT_METHOD_SERVICE);
	    		imm.hideSoftInputFromWindow(field.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    		closeWindow();
	        	// Every editor action is treated as a submit and reported as handled.
	        	return true;
	        }        
	    });
		
					
		return layout;
	}
		
	/**
	 * Internal application's name.
	 */
	public String getInternal(){
		return "wikipedia";
	}

	/**
	 * Returning app's settings.
	 */
	@Override
	public CustomSettings getSettings(){
		return new CustomSettings( 250 , 74 , false);
	}
	
	/**
	 * Returning application's identification number.
	 */
	public int getID(){
		return 16;
	}
	
}
