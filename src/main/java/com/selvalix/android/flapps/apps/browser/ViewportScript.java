/*
 * Provides a fixed JavaScript snippet, through the single instance, that rewrites a page's
 * viewport meta tags so the user can zoom. The script removes every meta named viewport and keeps
 * the content of the last one. It replaces or appends minimum-scale=0.25, maximum-scale=5 and
 * user-scalable=yes, then appends a new viewport meta to the head. A page that had no viewport
 * meta, or only ones with empty content, ends up with none.
 */
package com.selvalix.android.flapps.apps.browser;

import org.jetbrains.annotations.NotNull;

public final class ViewportScript {

    /**
     * Each comma-separated entry is matched by prefix, so width=device-width,user-scalable=no
     * becomes width=device-width,user-scalable=yes,minimum-scale=0.25,maximum-scale=5. An entry
     * with a space after its comma matches no prefix and passes through unchanged, while the
     * missing scale settings are still appended. The i-- after remove() compensates for the live
     * collection from getElementsByTagName shrinking.
     */
    @NotNull
    private final static String script = "var input = \"\";\n" +
            "var output = \"\";\n" +
            "var MINIMUM_SCALE = \"minimum-scale\";\n" +
            "var MAXIMUM_SCALE = \"maximum-scale\";\n" +
            "var USER_SCALABLE = \"user-scalable\";\n" +
            "\n" +
            "var metas = document.getElementsByTagName(\"meta\");\n" +
            "for(var i = 0; i < metas.length; i++) {\n" +
            "    var meta = metas[i];\n" +
            "    if (meta.getAttribute(\"name\") == \"viewport\") {\n" +
            "        input = meta.getAttribute(\"content\");\n" +
            "        meta.remove();\n" +
            "        i--;\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "if (input != \"\") {\n" +
            "    var wasMin = false;\n" +
            "    var wasMax = false;\n" +
            "    var wasUS = false;\n" +
            "    var parts = input.split(\",\");    \n" +
            "    for(var i = 0; i < parts.length; i++) {\n" +
            "        if (output.length > 0) output += \",\";\n" +
            "        var part = parts[i];\n" +
            "        if (part.substring(0, MINIMUM_SCALE.length) === MINIMUM_SCALE) {\n" +
            "            output += MINIMUM_SCALE + \"=0.25\";\n" +
            "            wasMin = true;\n" +
            "        } else if (part.substring(0, MAXIMUM_SCALE.length) === MAXIMUM_SCALE) { \n" +
            "            output += MAXIMUM_SCALE + \"=5\";\n" +
            "            wasMax = true;\n" +
            "        } else if (part.substring(0, USER_SCALABLE.length) === USER_SCALABLE) { \n" +
            "            output += USER_SCALABLE + \"=yes\";\n" +
            "            wasUS = true;\n" +
            "        } else {    \n" +
            "            output += parts[i];\n" +
            "        }\n" +
            "    }\n" +
            "    \n" +
            "    if (!wasMin) {\n" +
            "        if (output.length > 0) output += \",\";\n" +
            "        output += MINIMUM_SCALE + \"=0.25\";\n" +
            "    }\n" +
            "    \n" +
            "    if (!wasMax) {\n" +
            "        if (output.length > 0) output += \",\";\n" +
            "        output += MAXIMUM_SCALE + \"=5\";\n" +
            "    }\n" +
            "    \n" +
            "    if (!wasUS) {\n" +
            "        if (output.length > 0) output += \",\";\n" +
            "        output += USER_SCALABLE + \"=yes\";\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "if (output != \"\") {\n" +
            "    var head = document.getElementsByTagName(\"head\")[0];\n" +
            "    var viewport = document.createElement('meta');\n" +
            "    viewport.setAttribute('name','viewport');\n" +
            "    viewport.setAttribute('content', output);\n" +
            "    head.appendChild(viewport);\n" +
            "}";

    private ViewportScript() {
        // Private Constructor will prevent the instantiation of this class directly
    }

    @NotNull
    public final String getScript() {
        return script;
    }

    /**
     * The one shared instance; the private constructor keeps it the only one.
     */
    public final static ViewportScript instance = new ViewportScript();
}
