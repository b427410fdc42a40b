/*
 * Builds a pair of scaled values: of maps raw inputs through fixed linear formulas, and
 * fromMetrics normalizes two metrics, fits a scale with a piecewise cubic, blends it, then passes
 * both results through of.
 */
package unnamed;

public final class Measure {

	public double base, scale;

	public static final Measure DEFAULT = Measure.of(40.0d, 7.0d);

	public static Measure of(double base, double scale) {
		final Measure velocity = new Measure();
		// Zero stays zero instead of following the formula; otherwise DEFAULT's 40 gives (40 - 30)
		// * 3.62 + 194 = 230.2, and its 7 gives 25 + (7 - 8) * 3 = 22 below.
		velocity.base = base == 0 ? 0d : (base - 30.0d) * 3.62d + 194.0d;
		velocity.scale = scale == 0 ? 0d : 25.0d + (scale - 8.0d) * 3.0d;
		return velocity;
	}

	public static Measure fromMetrics(double metric1, double metric2) {

		final double r = 1.7d;

		final double minm = 0d;
		final double maxm = 20d;

		final double mint = 0d;
		final double maxt = 0.8d;

		final double mint1 = 0.5d;
		final double maxt1 = 200d;

		// Each metric is divided by r and its 0..20 range mapped linearly: metric1 = 17 gives t =
		// 10 / 20 * 0.8 = 0.4, while metric2 lands in 0.5..200.
		final double t = (metric1 / r - minm) / (maxm - minm) * (maxt - mint) + mint;
		final double t1 = (metric2 / r - minm) / (maxm - minm) * (maxt1 - mint1) + mint1;

		// piecewise cubic fit of the scale for the given base
		double t2 = 0d;
		if (t1 <= 18) {
			t2 = 1.28 + (0.64 * t1 + (0.0007 * Math.pow(t1, 3) - 0.031 * Math.pow(t1, 2)));
		} else if (t1 > 18 && t1 <= 44) {
			t2 = 0.36 * t1 + (0.000044 * Math.pow(t1, 3) - 0.006 * Math.pow(t1, 2)) + 2;
		} else if (t1 > 44) {
			t2 = 5.84 + (0.1078 * t1 + (0.00000045 * Math.pow(t1, 3) - 0.000332 * Math.pow(t1, 2)));
		}

		// 2t - t² rises faster than t; t = 0.4 gives t3 = 0.64, so the scale below becomes 0.36 *
		// t2 + 0.0064.
		final double t3 = (2 * t) - (t * t);

		return Measure.of(t1, (1.0d - t3) * t2 + 0.01d * t3);
	}

}
