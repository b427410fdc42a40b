package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * File-name extensions, without the leading dot, that AppHelpers treats as pictures.
 */
public final class ExtensionLists {
    public static final List<String> extensions = Collections.unmodifiableList(
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));

    private ExtensionLists() {
    }
}
