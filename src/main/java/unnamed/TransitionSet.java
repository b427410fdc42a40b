/*
 * Runs a group of child transitions either all at once or one after another. Settings applied to
 * the set are forwarded to the current children and recorded as bits in flags, so addTransition
 * replays them on children added later. calculateTotalDuration fixes each child's startOffset and
 * the set's totalDuration, which animateTo uses to map a time change onto child-local times, while
 * start drives the children through attached TransitionSetListeners.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionSet extends Transition {
    // bits of the settings that are passed on to children added later
    public int flags;
    /**
     * true: children start together and the set lasts as long as its longest child; false:
     * children run in list order, each one after the previous.
     */
    public boolean playTogether;
    /**
     * Set to the child count each time start runs with children.
     */
    public int startCount;
    public boolean started;
    /**
     * Raw list of Transition; entries get this set as parent through addTransition and clone.
     */
    public ArrayList children;

    @Override
    public final Transition addListener(TransitionListener transitionListener) {
        super.addListener(transitionListener);
        return this;
    }

    @Override
    public final void pause(View view) {
        super.pause(view);
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            ((Transition) this.children.get(n2)).pause(view);
            ++n2;
        }
    }

    /**
     * With no children, start and end are dispatched at once. Otherwise one shared
     * TransitionSetListener is attached to every child; in sequential mode each child also gets a
     * listener built with its successor and only the first child is started, e.g. for A, B, C the
     * listener on A carries B and the listener on B carries C.
     */
    @Override
    public final void start() {
        if (this.children.isEmpty()) {
            this.dispatchStart();
            this.dispatchEnd();
            return;
        }
        TransitionSetListener transitionSetListener = new TransitionSetListener();
        transitionSetListener.owner = this;
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((Transition) iterator.next()).attachListener(transitionSetListener);
        }
        this.startCount = this.children.size();
        if (!this.playTogether) {
            // chain the children so that each one starts after the previous one
            int n = 1;
            while (n < this.children.size()) {
                Transition transition = (Transition) this.children.get(n - 1);
                Transition transition2 = (Transition) this.children.get(n);
                transition.attachListener(new TransitionSetListener(transition2, (byte)2));
                ++n;
            }
            Transition transition = (Transition) this.children.get(0);
            if (transition != null) {
                transition.start();
                return;
            }
            return;
        }
        iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((Transition) iterator.next()).start();
        }
    }

    /**
     * l is the new play time and l2 the previous one, and bl marks a backwards move. A set with a
     * parent only reacts when the two times are not both before 0 and not both past totalDuration,
     * while a root set always reacts. Start is announced when crossing into that range, and ended
     * is set only when a child set leaves it past the end.
     */
    @Override
    public final void animateTo(long l, long l2) {
        long l3 = this.totalDuration;
        if (this.parent == null || (l >= 0L || l2 >= 0L) && (l <= l3 || l2 <= l3)) {
            boolean bl = l < l2;
            if (l >= 0L && l2 < 0L || l <= l3 && l2 > l3) {
                this.ended = false;
                this.notifyListeners(this, Checks.ON_START, bl);
            }
            if (!this.playTogether) {
                // find the last child that starts at or before the target time
                int n = 1;
                // n stops at the first child whose startOffset exceeds l2, so n2 is the last child
                // starting at or before l2, e.g. offsets 0, 300, 500 with l2 = 350 give n2 = 1.
                while (n < this.children.size()) {
                    Transition transition = (Transition) this.children.get(n);
                    if (transition.startOffset > l2) break;
                    ++n;
                }
                int n2 = n - 1;
                // Forward: children from n2 on receive times relative to their own offset until
                // one starts after l; offsets 300 and 500 with l = 600, l2 = 350 receive (300, 50)
                // and (100, -150).
                if (l >= l2) {
                    while (n2 < this.children.size()) {
                        Transition v = (Transition) this.children.get(n2);
                        long l4 = v.startOffset;
                        long l5 = l - l4;
                        if (l5 < 0L) break;
                        v.animateTo(l5, l2 - l4);
                        ++n2;
                    }
                } else {
                    // Backward: walks down from n2 and stops after the first child whose local new
                    // time is not negative, i.e. the child the new time falls in.
                    while (n2 >= 0) {
                        Transition transition = (Transition) this.children.get(n2);
                        long l6 = transition.startOffset;
                        long l7 = l - l6;
                        transition.animateTo(l7, l2 - l6);
                        if (l7 >= 0L) break;
                        --n2;
                    }
                }
            } else {
                // Together mode: every child shares the set's timeline, so the times pass
                // unchanged.
                for (int n = 0; n < this.children.size(); ++n) {
                    ((Transition) this.children.get(n)).animateTo(l, l2);
                }
            }
            // Only a set with a parent announces its end from this method.
            if (this.parent != null && (l > l3 && l2 <= l3 || l < 0L && l2 >= 0L)) {
                if (l > l3) {
                    this.ended = true;
                }
                this.notifyListeners(this, Checks.ON_END, bl);
            }
        }
    }

    /**
     * The time is always stored, but only non-negative values are forwarded; addTransition replays
     * the stored time to later children.
     */
    @Override
    public final void seekTo(long l) {
        this.seekTime = l;
        if (l >= 0L && this.children != null) {
            int n = this.children.size();
            for (int i = 0; i < n; ++i) {
                ((Transition) this.children.get(i)).seekTo(l);
            }
        }
    }

    /**
     * Bit 8; the object itself is not kept, so children added later receive setPropagation(null).
     */
    @Override
    public final void setPropagation(ClipboardReader clipboardReader) {
        this.flags |= 8;
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            ((Transition) this.children.get(n2)).setPropagation(clipboardReader);
            ++n2;
        }
    }

    /**
     * Bit 1; the interpolator is stored in the field that addTransition reads for later children.
     */
    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        this.flags |= 1;
        if (this.children != null) {
            int n = this.children.size();
            for (int i = 0; i < n; ++i) {
                ((Transition) this.children.get(i)).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
    }

    /**
     * Bit 4; addTransition hands later children the set's epicenterCallback field.
     */
    @Override
    public final void setEpicenterCallback(LanguageAndHashUtils languageAndHashUtils) {
        super.setEpicenterCallback(languageAndHashUtils);
        this.flags |= 4;
        if (this.children != null) {
            int n = 0;
            while (n < this.children.size()) {
                Transition v = (Transition) this.children.get(n);
                v.setEpicenterCallback(languageAndHashUtils);
                ++n;
            }
        }
    }

    /**
     * Bit 2; children added later get prepareChildren in addTransition.
     */
    @Override
    public final void prepareChildren() {
        this.flags |= 2;
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            ((Transition) this.children.get(n2)).prepareChildren();
            ++n2;
        }
    }

    /**
     * Only stored on the set; createAnimators pushes it onto the children.
     */
    @Override
    public final void setStartDelay(long l) {
        this.startDelay = l;
    }

    /**
     * Each child is appended on its own line, indented two spaces deeper than the set.
     */
    @Override
    public final String describe(String string) {
        String string2 = super.describe(string);
        int n = 0;
        while (n < this.children.size()) {
            string2 = StringUtils.append(string2, "\n").append(((Transition) this.children.get(n)).describe(string.concat("  "))).toString();
            ++n;
        }
        return string2;
    }

    /**
     * The parent is set before any state is replayed; a stored non-negative seek time is applied
     * first, then each recorded flag bit in the order 1, 2, 4, 8.
     */
    public final void addTransition(Transition transition) {
        this.children.add(transition);
        transition.parent = this;
        long l = this.seekTime;
        if (l >= 0L) {
            transition.seekTo(l);
        }
        if ((this.flags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            transition.prepareChildren();
        }
        if ((this.flags & 4) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
        if ((this.flags & 8) != 0) {
            transition.setPropagation(null);
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            ((Transition) this.children.get(n2)).cancel();
            ++n2;
        }
    }

    /**
     * Only when the set targets the view: each child that also targets it captures values and is
     * appended to targetedTransitions, so that list names the transitions that recorded data.
     */
    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (this.isValidTarget(view)) {
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                Transition transition = (Transition) iterator.next();
                if (!transition.isValidTarget(view)) continue;
                transition.captureStartValues(transitionValues);
                transitionValues.targetedTransitions.add(transition);
            }
        }
    }

    /**
     * Forwarded to every child without the target check used by the start and end captures.
     */
    @Override
    public final void captureIdValues(TransitionValues transitionValues) {
        int n = this.children.size();
        for (int i = 0; i < n; ++i) {
            ((Transition) this.children.get(i)).captureIdValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (this.isValidTarget(view)) {
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                Transition transition = (Transition) iterator.next();
                if (!transition.isValidTarget(view)) continue;
                transition.captureEndValues(transitionValues);
                transitionValues.targetedTransitions.add(transition);
            }
        }
    }

    /**
     * Children are cloned one by one into a new list and reparented to the copy, so the clone
     * shares no child with the original.
     */
    @Override
    public final Transition clone() {
        TransitionSet transitionSet = (TransitionSet) super.clone();
        transitionSet.children = new ArrayList();
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            Transition transition = ((Transition) this.children.get(n2)).clone();
            transitionSet.children.add(transition);
            transition.parent = transitionSet;
            ++n2;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, EmojiMetadataRepo emojiMetadataRepo, EmojiMetadataRepo emojiMetadataRepo2, ArrayList arrayList, ArrayList arrayList2) {
        long l = this.startDelay;
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            Transition transition = (Transition) this.children.get(n2);
            // the set's own start delay is added to children that start right away
            if (l > 0L && (this.playTogether || n2 == 0)) {
                // A positive child delay is increased by the set's delay, anything else is
                // replaced by it: a set delay of 100 with a child delay of 50 gives 150, and with
                // 0 gives 100.
                long l2 = transition.startDelay;
                if (l2 > 0L) {
                    transition.setStartDelay(l2 + l);
                } else {
                    transition.setStartDelay(l);
                }
            }
            transition.createAnimators(viewGroup, emojiMetadataRepo, emojiMetadataRepo2, arrayList, arrayList2);
            ++n2;
        }
    }

    /**
     * True as soon as one child requires it; an empty set returns false.
     */
    @Override
    public final boolean isTransitionRequired() {
        int n = 0;
        while (n < this.children.size()) {
            Transition transition = (Transition) this.children.get(n);
            if (transition.isTransitionRequired()) {
                return true;
            }
            ++n;
        }
        return false;
    }

    @Override
    public final void setSceneRoot(ViewGroup viewGroup) {
        super.setSceneRoot(viewGroup);
        int n = this.children.size();
        int n2 = 0;
        while (n2 < n) {
            ((Transition) this.children.get(n2)).setSceneRoot(viewGroup);
            ++n2;
        }
    }

    /**
     * Resets totalDuration, attaches one shared listener to each child and has each child compute
     * its own duration first. Durations 200, 300, 100 give a total of 300 together, or offsets 0,
     * 200, 500 and a total of 600 in sequence; offsets are assigned only in sequential mode.
     */
    @Override
    public final void calculateTotalDuration() {
        int n = 0;
        this.totalDuration = 0L;
        TransitionSetListener transitionSetListener = new TransitionSetListener(this, (byte) 0);
        while (n < this.children.size()) {
            Transition transition = (Transition) this.children.get(n);
            transition.attachListener(transitionSetListener);
            transition.calculateTotalDuration();
            long l = transition.totalDuration;
            if (this.playTogether) {
                this.totalDuration = Math.max(this.totalDuration, l);
            } else {
                long l2 = this.totalDuration;
                transition.startOffset = l2;
                this.totalDuration = l2 + l;
            }
            ++n;
        }
    }
}
