/*
 * Five shared validators that accept fixed sets of small ints through e. Kind 0 (STANDARD) and any
 * unlisted kind, which covers 4 (BASIC), allow 0 to 4. Kind 1 (EXTENDED) allows 0 to 6, kind 2
 * (WIDE) allows 0 to 5, and kind 3 (RESTRICTED) allows only 1 and 2.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkg;

public final class IntRangeValidator implements zzkg {
   public static final IntRangeValidator BASIC;
   public static final IntRangeValidator EXTENDED;
   public static final IntRangeValidator RESTRICTED;
   public static final IntRangeValidator STANDARD;
   public static final IntRangeValidator WIDE;

   static {
      STANDARD = new IntRangeValidator((byte)0);
      EXTENDED = new IntRangeValidator((byte)1);
      WIDE = new IntRangeValidator((byte)2);
      RESTRICTED = new IntRangeValidator((byte)3);
      BASIC = new IntRangeValidator((byte)4);
   }

   public final byte kind;

   public IntRangeValidator(byte kind) {
      this.kind = kind;
   }

   @Override
   public final boolean e(int value) {
      switch(this.kind) {
      case 0:
         return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
      case 1:
         switch(value) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            return true;
         default:
            return false;
         }
      case 2:
         return value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5;
      case 3:
         // This is the only kind that rejects 0.
         return value == 1 || value == 2;
      default:
         return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
      }
   }
}
