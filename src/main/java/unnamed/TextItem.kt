package unnamed

/** A text row of a list, with the id its click handler switches on (the actives panel's quick actions). */
class TextItem(@JvmField val id: Int, @JvmField val text: String)
