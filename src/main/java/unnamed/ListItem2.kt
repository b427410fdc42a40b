package unnamed

/** A row of the games list: a section header or a game. */
interface ListItem2

/** A section header row of the games list. */
class SectionHeaderItem(@JvmField val title: String) : ListItem2

/** A game row of the games list. */
class AppItem(@JvmField val game: Game) : ListItem2
