package unnamed;

/**
 * How soon a logged event is to be sent.
 */
public enum EventPriority {
   DEFAULT,
   VERY_LOW,
   HIGHEST
}
