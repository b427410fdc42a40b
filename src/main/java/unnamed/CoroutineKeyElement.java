package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;

/**
 * All subclasses share the one static Key, and the superclass receives it as its key.
 */
public abstract class CoroutineKeyElement extends AbstractCoroutineContextElement {
   public static final CoroutineElementKey Key = new CoroutineElementKey();

   protected CoroutineKeyElement() {
      super(Key);
   }
}
