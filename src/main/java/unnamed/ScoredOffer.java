/*
 * Immutable pairing of a WeightedValue offer with a float score.
 */
package unnamed;

public final class ScoredOffer {
    public final WeightedValue offer;
    public final float score;

    public ScoredOffer(WeightedValue offer, float score) {
        this.offer = offer;
        this.score = score;
    }
}
