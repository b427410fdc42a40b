// Stand-in for the commercial document renderer's document (no registry serves the renderer): it reads
// the file's readable text (an RTF file's text without its control words and tables; any other file's
// characters as UTF-8, less control characters), wraps it at COLUMNS characters and lays it out in pages
// of LINES_PER_PAGE lines; save draws the chosen page as a PNG of a white A4 page with those lines.
package com.aspose.words;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class Document {
    static final int LINES_PER_PAGE = 40;
    static final int COLUMNS = 64;
    /** A4 in points, its margin and line height; text is 12 points. */
    static final int PAGE_WIDTH = 595, PAGE_HEIGHT = 842, MARGIN = 56, LINE_HEIGHT = 18;
    /** RTF groups that hold no text of the document. */
    static final List<String> TABLES = Arrays.asList("fonttbl", "colortbl", "stylesheet", "info", "pict", "header", "footer");

    private final List<String> lines = new ArrayList<>();

    public Document(InputStream input) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int r; (r = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, r);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        if (text.startsWith("{\\rtf")) {
            text = rtfText(text);
        }
        for (String line : text.replaceAll("\\s+$", "").split("\r\n|\r|\n", -1)) {
            line = line.replace("\t", "    ").replaceAll("\\p{Cntrl}", "");
            do {
                lines.add(line.substring(0, Math.min(COLUMNS, line.length())));
                line = line.substring(Math.min(COLUMNS, line.length()));
            } while (!line.isEmpty());
        }
    }

    public int getPageCount() {
        return Math.max(1, (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
    }

    public void save(OutputStream output, SaveOptions options) throws Exception {
        ImageSaveOptions image = (ImageSaveOptions) options;
        float scale = image.scale;
        Bitmap page = Bitmap.createBitmap(Math.round(PAGE_WIDTH * scale), Math.round(PAGE_HEIGHT * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(12 * scale);
        int first = image.pageIndex * LINES_PER_PAGE;
        for (int i = 0; i < LINES_PER_PAGE && first + i < lines.size(); i++) {
            canvas.drawText(lines.get(first + i), MARGIN * scale, (MARGIN + 12 + i * LINE_HEIGHT) * scale, paint);
        }
        page.compress(Bitmap.CompressFormat.PNG, 100, output);
        page.recycle();
    }

    /** The text of an RTF file: its characters and paragraph breaks, less control words and the groups of TABLES or "\*". */
    static String rtfText(String rtf) {
        StringBuilder text = new StringBuilder();
        Deque<Boolean> outer = new ArrayDeque<>();
        boolean skip = false;
        int i = 0;
        while (i < rtf.length()) {
            char c = rtf.charAt(i++);
            if (c == '{') {
                outer.push(skip);
            } else if (c == '}') {
                skip = !outer.isEmpty() && outer.pop();
            } else if (c == '\\' && i < rtf.length()) {
                char next = rtf.charAt(i);
                if (Character.isLetter(next)) {
                    int start = i;
                    while (i < rtf.length() && Character.isLetter(rtf.charAt(i))) i++;
                    String word = rtf.substring(start, i);
                    int number = i;
                    if (i < rtf.length() && rtf.charAt(i) == '-') i++;
                    while (i < rtf.length() && Character.isDigit(rtf.charAt(i))) i++;
                    String parameter = rtf.substring(number, i);
                    if (i < rtf.length() && rtf.charAt(i) == ' ') i++;
                    if (TABLES.contains(word)) {
                        skip = true;
                    } else if (!skip && (word.equals("par") || word.equals("line"))) {
                        text.append('\n');
                    } else if (!skip && word.equals("tab")) {
                        text.append('\t');
                    } else if (!skip && word.equals("u") && !parameter.isEmpty()) {
                        text.append((char) Integer.parseInt(parameter));
                        // The character that stands in for it where Unicode is not read.
                        if (i < rtf.length() && "\\{}".indexOf(rtf.charAt(i)) < 0) i++;
                    }
                } else if (next == '\'' && i + 3 <= rtf.length()) {
                    if (!skip) text.append((char) Integer.parseInt(rtf.substring(i + 1, i + 3), 16));
                    i += 3;
                } else {
                    if (next == '*') skip = true;
                    else if (!skip && "\\{}".indexOf(next) >= 0) text.append(next);
                    i++;
                }
            } else if (!skip && c != '\r' && c != '\n') {
                text.append(c);
            }
        }
        return text.toString();
    }
}
