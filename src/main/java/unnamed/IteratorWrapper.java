/*
 * Gives IteratorBase a final concrete type, and all behaviour comes from the superclass.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper extends IteratorBase {

    public IteratorWrapper(Iterator<?> holder) {
        super(holder);
    }

}
