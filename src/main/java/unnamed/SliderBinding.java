package unnamed;

/** Binds a seek bar to its state (ProgressChangeListener kind 5 stores the progress there). */
public class SliderBinding {
    public Object state = new SliderState();
}
