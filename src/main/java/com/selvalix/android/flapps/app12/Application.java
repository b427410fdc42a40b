/*
 * Switches the camera flash on and off as a torch from a floating window. A single static Camera
 * is opened in getView and released in destroy, and getView returns null while it is still held,
 * so only one window can own the camera. The torch is switched on as soon as the view is built.
 * After that, the button's listener keeps its own flag and moves between torch mode with a running
 * preview and flash off with the preview stopped. Camera errors disable the button and are not
 * passed on.
 */
package com.selvalix.android.flapps.app12;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.selvalix.android.flapps.AbstractApplication;
import com.selvalix.android.flapps.CustomSettings;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.WindowMenu;

/**
 * Application for simulating flashlight.
 */
public class Application extends AbstractApplication {

	/**
	 * Camera which will be used for simulation.
	 */
	private static Camera cam = null;
	
	/**
	 * Returning app's name
	 */
	public String getName(Context context) {
		return context.getString(R.string.app_flashlight);
	}
	
	/**
	 * Path to the icon
	 */
	public int getIcon() {
		return R.drawable.ico_flash;
	}

	/**
	 * Creating view with the flashlight switch.
	 */
	public View getView(Context context) {		
		// While another window holds the camera, no view is produced.
		if ( cam != null ) return null;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.app11_flashlight, null);
		final Button powerButton = (Button)v.findViewById(R.id.app11_powerButton);
				
		
		try {
			
			// If opening throws, the outer catch disables the button and cam stays null.
			cam =  Camera.open();
			
			// Without flash hardware the button is disabled, but the torch attempt below still
			// runs.
			if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))			
				powerButton.setEnabled(false);
				
			// A failure while switching the torch on disables the button, leaving the camera open
			// until destroy.
			try {
			
				// The preview needs a surface for the torch to work on some devices
				SurfaceHolder holderDummy = ((SurfaceView)v.findViewById(R.id.app11_surface)).getHolder();
				// The callback has no behaviour; only the holder is needed for setPreviewDisplay.
				holderDummy.addCallback(new SurfaceHolder.Callback() {
					
					@Override
					public void surfaceDestroyed(SurfaceHolder holder) {}
					
					@Override
					public void surfaceCreated(SurfaceHolder holder) {}
					
					@Override
					public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
				});
				
				cam.setPreviewDisplay(holderDummy);	
								
				Camera.Parameters p = cam.getParameters();
				// Torch mode is set before startPreview; the flash stays lit only while the
				// preview runs.
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				cam.startPreview();
				
			} catch (Exception e){
				powerButton.setEnabled(false);
			}
									
			
			powerButton.setOnClickListener(new View.OnClickListener() {
				
				// Starts true because getView has already tried to light the torch. The flag flips
				// only after a toggle succeeds, so a failed toggle leaves it unchanged and
				// disables the button.
				private boolean on = true;
				
				@Override
				public void onClick(View button) {
					try {
						if (!on) {
														
							
							// Turning the torch back on repeats the getView setup in the same
							// order: surface holder, torch mode, then preview.
							SurfaceHolder holderDummy = ((SurfaceView)v.findViewById(R.id.app11_surface)).getHolder();
							holderDummy.addCallback(new SurfaceHolder.Callback() {
								
								@Override
								public void surfaceDestroyed(SurfaceHolder holder) {}
								
								@Override
								public void surfaceCreated(SurfaceHolder holder) {}
								
								@Override
								public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
							});
							
							cam.setPreviewDisplay(holderDummy);
														
							Camera.Parameters p = cam.getParameters();
							p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							cam.setParameters(p);
							cam.startPreview();
							
						} else {
							
							Camera.Parameters p = cam.getParameters();
							// Turning off sets FLASH_MODE_OFF and stops the preview, but the
							// camera stays open and owned until destroy.
							p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							cam.setParameters(p);
							cam.stopPreview();
							
						};
						
						on = !on;
						
					} catch( Exception e ){
						powerButton.setEnabled(false);
					};
					
				}
			});
				
				
		} catch (Exception e){
			powerButton.setEnabled(false);
		}
		
		
		return v;
	}

	@Override
	public void destroy() {
		try {
			// Releasing and clearing the field lets a later getView open the camera again. If cam
			// is already null, the resulting exception is swallowed.
			cam.release();
			cam = null;
		} catch (Exception e){}
	}

	@Override
	public String getInternal() {
		return "flashlight";
	}

	@Override
	public CustomSettings getSettings() {
		return new CustomSettings( 170 , 80 , false );
	}
	
	@Override
	public WindowMenu getContextMenu( Context context ){						
		return new WindowMenu(context, this);
	}

	@Override
	public int getID() {
		return 12;
	}

}
