package unnamed;

/** The head of a billing future's listener list (zzo.s). */
public final class OwnerState {
}
