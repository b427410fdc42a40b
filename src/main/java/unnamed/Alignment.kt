package unnamed

/**
 * The side a theme editor colour handle's track runs to. ColorPickerView draws by ordinal: LEFT
 * and RIGHT are horizontal tracks with the knob at that end, TOP and BOTTOM vertical ones.
 */
enum class Alignment {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
