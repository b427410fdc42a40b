package unnamed;

/**
 * The handle MultiTypeHolder kind 14 keeps in secondary; nothing reads it back.
 */
public final class LinkedHandle {
}
