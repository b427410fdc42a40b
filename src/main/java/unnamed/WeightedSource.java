package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediated ad offers and their scores, in the same order.
 */
public class WeightedSource {
   public final List<WeightedValue> offers = new ArrayList<>();
   public final Scores scores = new Scores();

   /**
    * The offers' scores, by offer index.
    */
   public static final class Scores {
      public final List<Float> values = new ArrayList<>();

      public float valueAt(int index) {
         return values.get(index);
      }
   }
}
