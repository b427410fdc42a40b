package unnamed;

/** The last progress of a bound seek bar. */
public class SliderState {
    public int progress;
}
