/*
 * Tracks one spring's position (currentState.first), velocity (currentState.second) and target,
 * and notifies its FrameCallback system when it needs to move. Setters that change any of these
 * call activateSpring with the spring's id. destroy clears the listeners and removes the spring
 * from the system's activeSprings set and springRegistry map by that same id.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SpringAnimator {
    public final String springId;
    public final FrameCallback springSystem;
    public final DoublePair currentState = new DoublePair();
    public final DoublePair startState = new DoublePair();
    public final DoublePair lastState = new DoublePair();
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public double accumulator = 0.0D;
    public double endValue;
    public boolean enabled = true;
    public Measure springConfig;
    /**
     * Shared by all instances and incremented without synchronisation; ids run spring:0, spring:1
     * and so on.
     */
    public static int idCounter = 0;

    public SpringAnimator(final FrameCallback springSystem) {
        this.springSystem = springSystem;
        this.springId = "spring:" + idCounter++;
        this.setSpringConfig(Measure.DEFAULT);
    }

    public final void addListener(SpringListener newListener) {
        this.listeners.add(newListener);
    }

    public final void destroy() {
        this.listeners.clear();
        FrameCallback springSystem = this.springSystem;
        ((CopyOnWriteArraySet) springSystem.activeSprings).remove(this);
        ((HashMap) springSystem.springRegistry).remove(this.springId);
    }

    public final boolean isAtRest() {
        // At rest means speed at most 0.005 and either position within 0.005 of endValue or
        // springConfig.base equal to 0; e.g. endValue 1.0, position 0.997 and velocity 0.001 count
        // as at rest.
        return Math.abs(this.currentState.second) <= 0.005D && (Math.abs(this.endValue - this.currentState.first) <= 0.005D || this.springConfig.base == 0.0D);
    }

    public final void setCurrentValue(double value) {
        this.currentState.first = value;
        this.springSystem.activateSpring(this.springId);
        for (SpringListener listener : (CopyOnWriteArraySet<SpringListener>) this.listeners) {
            listener.onSpringUpdate(this);
        }

        // Runs after the listeners, so they see the new position while endValue and velocity still
        // hold their old values.
        this.snapToEnd();
    }

    public final void setEndValue(double endValue) {
        // Skipped only when the target is unchanged and the spring already rests.
        if(this.endValue != endValue || !this.isAtRest()) {
            this.endValue = endValue;
            this.springSystem.activateSpring(this.springId);
            for (SpringListener listener : (CopyOnWriteArraySet<SpringListener>) this.listeners) {
                listener.getClass();
            }
        }

    }

    public final void setSpringConfig(Measure c) {
        // A null config is reported and the previous config is kept.
        if(c == null) {
            ErrorLogger.report("springConfig is required");
        } else {
            this.springConfig = c;
        }

    }

    // Takes the current position as the end value and stops the motion.
    public final void snapToEnd() {
        double current = this.currentState.first;
        this.endValue = current;
        this.lastState.first = current;
        this.currentState.second = 0.0D;
    }

    public final void setVelocity(double velocity) {
        // Setting an equal velocity does not reactivate the spring.
        if(velocity != this.currentState.second) {
            this.currentState.second = velocity;
            this.springSystem.activateSpring(this.springId);
        }

    }
}
