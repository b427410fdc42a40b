package com.selvalix.tools.drawableview;

import com.selvalix.android.flapps.apps.support.SerializablePath;

/**
 * Callback interface for communicating completed and in-progress paths.
 */
public interface PathListener {

    /**
     * Called with the stroke currently being drawn, or null when there is none.
     */
    void setCurrentPath(SerializablePath newPath);

    /**
     * Called when the user completes a stroke and it should be stored.
     */
    void addPath(SerializablePath newPath);

}
