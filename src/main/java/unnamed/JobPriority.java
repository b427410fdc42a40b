package unnamed;

/**
 * How soon a logged event is to be sent.
 */
public enum JobPriority {
   DEFAULT,
   VERY_LOW,
   HIGHEST
}
