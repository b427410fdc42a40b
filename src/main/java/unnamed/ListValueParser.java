/*
 * Parses a comma-separated list by passing each piece to a delegate parser, and formats a
 * collection back by joining the delegate's output with commas.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ListValueParser extends FileUtils {
    public final FileUtils delegate;

    public ListValueParser(FileUtils fileUtils) {
        this.delegate = fileUtils;
    }

    /**
     * With lenient set, pieces the delegate rejects are skipped: "1,x,3" gives two elements if
     * only "x" fails. Otherwise the first failure is thrown, and errors that are not LoadException
     * are wrapped together with the whole text. An empty result is always rejected, even when
     * lenient skipping removed every piece. String.split drops trailing empty pieces, so "a,b,"
     * yields two pieces.
     */
    @Override
    public final Object parse(String text, ValueContext first, ValueContext second, boolean lenient) {
        try {
            ArrayList arrayList = new ArrayList(32);
            for (String str : text.split(",")) {
                try {
                    // Lets the checked LoadException thrown by the delegate be caught below.
                    if (false) {
                        throw (LoadException) null;
                    }
                    arrayList.add(this.delegate.parse(str, first, second, lenient));
                } catch (LoadException e) {
                    if (!lenient) {
                        throw e;
                    }
                } catch (Exception e2) {
                    if (!lenient) {
                        throw new LoadException(Utils.concat3("could not parse list '", text, "'"), e2);
                    }
                }
            }
            if (arrayList.size() <= 0) {
                throw new LoadException("empty lists are not allowed");
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes nothing for an empty collection and never puts a separator before the first element.
     */
    @Override
    public final void format(StringBuilder builder, Object obj, ValueContext context) {
        boolean z = true;
        for (Object obj2 : (Collection) obj) {
            if (z) {
                z = false;
            } else {
                builder.append(",");
            }
            this.delegate.format(builder, obj2, context);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
