/*
 * An immutable holder for one label string, fixed at construction.
 */
package unnamed;

public final class LabelHolder {
   public final String label;

   public LabelHolder(String label) {
      this.label = label;
   }
}
