/*
 * Writes a small my-app JSON file under the myapps folder through FileUtils and FileStreams,
 * parses it back with AppDescriptor and checks the fields read. The second case shows that
 * notDeleted is true when the JSON has delete set to false, but false when the delete key is left
 * out.
 */
package fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDescriptor;
import unnamed.FileStreams;
import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private static File save(String appId, String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = FileUtils.getFile(context, "myapps", appId + ".json");
        try (OutputStream out = FileStreams.openOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void savedMyAppReadsBack() throws Exception {
        AppDescriptor app = new AppDescriptor(save("u1",
                "{\"id\":\"u1\",\"type\":\"url\",\"name\":\"News\",\"url\":\"https://example.org\",\"desktop\":true,\"delete\":false}"));
        assertTrue(app.notDeleted);
        assertEquals("News", app.name);
        assertEquals("https://example.org", app.url);
        assertTrue(app.desktop);
    }

    @Test
    public void myAppWithoutDeleteFlagCountsAsDeleted() throws Exception {
        AppDescriptor app = new AppDescriptor(save("u2", "{\"id\":\"u2\",\"type\":\"url\",\"name\":\"News\",\"url\":\"x\"}"));
        assertFalse(app.notDeleted);
    }
}
