/*
 * Seven day codes in order, so ordinal() runs from SU 0 to SA 6.
 */
package unnamed;

public enum Weekday {

    SU,
    MO,
    TU,
    WE,
    TH,
    FR,
    SA;

}
