package unnamed;

/**
 * One mediated ad offer, as the offer queue picks it by weight.
 */
public class WeightedValue {
}
