/*
 * Checks that a search history with a capacity of 2, fed a repeat and an entry without detail,
 * keeps the newest entries first, replaces a repeated entry's detail, and is read back the same
 * from its named file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void newestFirstWithoutRepeatsCappedAndKeptInItsFile() {
        Context context = RuntimeEnvironment.getApplication();
        SearchHistory history = new SearchHistory(2, context, "browser");
        history.add("a.example", "A");
        history.add("b.example", "B");
        // A repeat moves a.example to the front with the new detail, giving a, b.
        history.add("a.example", "A again");
        // This addition pushes the list past its cap of 2, so b.example drops off, leaving c, a.
        history.add("c.example");

        // A second history of the same name reads what the first wrote.
        SearchHistory reread = new SearchHistory(2, context, "browser");
        assertEquals(2, reread.getEntries().size());
        assertEquals("c.example", reread.getEntries().get(0).text);
        // An entry added without detail reads back as null.
        assertEquals(null, reread.getEntries().get(0).detail);
        assertEquals("A again", reread.getEntries().get(1).detail);
    }
}
