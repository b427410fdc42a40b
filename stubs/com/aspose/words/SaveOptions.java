// Stand-in for the commercial document renderer's save options: only PNG images (format 101) are made.
package com.aspose.words;

public abstract class SaveOptions {

    public static SaveOptions createSaveOptions(int saveFormat) {
        if (saveFormat != 101) {
            throw new IllegalArgumentException("The stand-in renderer saves only PNG images (101), not " + saveFormat);
        }
        return new ImageSaveOptions();
    }
}
