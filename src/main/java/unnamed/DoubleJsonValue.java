/*
 * A TypedJsonValue that carries one double. It is tagged with the type name "double" and stored
 * under the key "value" after the superclass has read or written its own fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DoubleJsonValue extends TypedJsonValue {
   public double value;

   @Override
   public final void fromJson(JSONObject object) throws JSONException {
      super.fromJson(object);
      // getDouble throws JSONException if "value" is absent or cannot be read as a number.
      this.value = object.getDouble("value");
   }

   @Override
   public final String getTypeName() {
      return "double";
   }

   @Override
   public final void toJson(JSONStringer stringer) throws JSONException {
      super.toJson(stringer);
      stringer.key("value").value(this.value);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (other != null) {
         if (DoubleJsonValue.class == other.getClass()) {
            if (!super.equals(other)) {
               return false;
            }

            // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, unlike ==.
            if (Double.compare(((DoubleJsonValue)other).value, this.value) == 0) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int hash = super.hashCode();
      long bits = Double.doubleToLongBits(this.value);
      // XORs the high and low 32 bits of the double's bit pattern, as Double.hashCode does, so
      // values that are equal under Double.compare get the same hash.
      return hash * 31 + (int)(bits ^ bits >>> 32);
   }
}
