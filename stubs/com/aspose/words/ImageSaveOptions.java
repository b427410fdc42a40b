// Stand-in for the commercial document renderer's image options: which page to draw and at what scale.
package com.aspose.words;

public class ImageSaveOptions extends SaveOptions {
    int pageIndex;
    float scale = 1;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
