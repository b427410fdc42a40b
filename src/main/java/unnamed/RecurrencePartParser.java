/*
 * Parses one part of a recurrence rule from text, picked by the id byte given at construction.
 * Part 0 is rejected, 1 is an UNTIL date, 2 is FREQ, 3 is a month, 4 is a calendar scale, 5 is
 * SKIP, 6 is a weekday, and any other id is a numbered weekday. The boolean z relaxes checks for
 * the UNTIL and numbered-weekday parts. appendValue writes a month back as text, and every other
 * part goes to the superclass. Any throwable escapes unchecked through sneakyThrow.
 */
package unnamed;

public final class RecurrencePartParser extends FileUtils {
    public final byte id;

    public RecurrencePartParser(byte b) {
        this.id = b;
    }

    @Override
    public final Object parse(String str, DateValue dateValue, DateValue dateValue2, boolean z) {
        try {
            int i2;
            Until until;
            byte b = this.id;
            switch (b) {
                case 0:
                    throw new LoadException("part not allowed in an RRULE");
                case 1:
                    try {
                        until = Until.parse(dateValue, str);
                        // If the two date values are of different classes, the parsed UNTIL is
                        // rebuilt against dateValue2.
                        if (dateValue.getClass() != dateValue2.getClass()) {
                            return new Until(dateValue2, until);
                        }
                    } catch (Exception e) {
                        // When z is set, a value ending in "ZZ" is retried with one Z removed. If
                        // the retry also fails, the original error is kept as the cause.
                        if (z && str != null && str.endsWith("ZZ")) {
                            try {
                                until = Until.parse(dateValue, str.substring(0, str.length() - 1));
                                if (dateValue.getClass() != dateValue2.getClass()) {
                                    return new Until(dateValue2, until);
                                }
                                return until;
                            } catch (Exception unused) {}
                        }
                        throw new LoadException(StringConcat.concat("Invalid UNTIL date: ", str), e);
                    }
                    return until;
                case 2:
                    try {
                        return Frequency.valueOf(str);
                    } catch (IllegalArgumentException e2) {
                        throw new LoadException(StringConcat.concat("Unknown FREQ value ", str));
                    }
                case 3:
                    try {
                        // The month is stored zero-based. "1" becomes 0 and "12" becomes 11, while
                        // "0" or "13" falls outside 0..11 and throws.
                        i2 = Integer.parseInt(str) - 1;
                    } catch (NumberFormatException unused) {
                        throw new IllegalArgumentException(StringConcat.concat("illegal month string ", str), unused);
                    }
                    if (i2 >= 0 && i2 < 12) {
                        return Integer.valueOf(i2);
                    }
                    StringBuilder stringBuilder = new StringBuilder("month ");
                    stringBuilder.append(str);
                    stringBuilder.append(" is out of range 1..12");
                    throw new IllegalArgumentException(stringBuilder.toString());
                case 4:
                    // Looks the text up in CalendarScales.map. A missing key throws a
                    // LoadException.
                    CalendarScale calendarScaleIdValueOf = (CalendarScale) CalendarScales.map.get(str);
                    if (calendarScaleIdValueOf != null) {
                        return calendarScaleIdValueOf.getValue();
                    } else {
                        throw new LoadException(Utils.concat3("unknown calendar scale '", str, "'"));
                    }
                case 5:
                    try {
                        return Skip.valueOf(str);
                    } catch (IllegalArgumentException e3) {
                        throw new LoadException(StringConcat.concat("Unknown SKIP value ", str));
                    }
                case 6:
                    try {
                        return Weekday.valueOf(str);
                    } catch (IllegalArgumentException e4) {
                        throw new LoadException(StringConcat.concat("illegal weekday: ", str));
                    }
                default:
                    try {
                        int length = str.length();
                        if (length > 2) {
                            // Everything but the last two characters is the number, with a leading
                            // '+' skipped. "+2MO" gives 2 with MO, and "-53FR" gives -53 with FR.
                            int iParseInt = Integer.parseInt(str.substring((str.charAt(0) == '+' ? 1 : 0), length - 2));
                            // Unless z is set, 0 and values beyond ±53 are rejected.
                            if (z || !(iParseInt == 0 || iParseInt < -53 || iParseInt > 53)) {
                                return new WeekdayNum(iParseInt, Weekday.valueOf(str.substring(length - 2)));
                            }
                            StringBuilder stringBuilder6 = new StringBuilder();
                            stringBuilder6.append("invalid weeknum: '");
                            stringBuilder6.append(str);
                            stringBuilder6.append("'");
                            throw new LoadException(stringBuilder6.toString());
                        }
                        // Text of two characters or fewer is a bare weekday with number 0, so "MO"
                        // gives 0 with MO.
                        return new WeekdayNum(0, Weekday.valueOf(str));
                    } catch (Exception e5) {
                        // Any failure here, including the range error just above, is rethrown as
                        // an invalid-weeknum LoadException.
                        throw new LoadException(Utils.concat3("invalid weeknum: '", str, "'"), e5);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void appendValue(StringBuilder sb, Object obj, DateValue dateValue) {
        byte b = this.id;
        switch (b) {
            case 3:
                // This call only forces a NullPointerException when dateValue is null.
                dateValue.getClass();
                Integer num = (Integer) obj;
                // Undoes the zero-based storage of part 3, so 0 is written as "1".
                sb.append(String.valueOf(num.intValue() + 1));
                break;
            default:
                super.appendValue(sb, obj, dateValue);
                break;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
