// Stand-in for the commercial document renderer's licence (no registry serves the renderer): it refuses every licence.
package com.aspose.words;

import java.io.InputStream;

public class License {

    public void setLicense(InputStream stream) throws Exception {
        throw new IllegalStateException("No licence can be set on the stand-in renderer.");
    }
}
