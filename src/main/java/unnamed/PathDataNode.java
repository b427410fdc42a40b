/*
 * Holds one path command, a type character with its float arguments, and appends elliptical arcs
 * to an android.graphics.Path as cubic Bezier curves. addArc maps both end points into the
 * ellipse's unrotated unit-circle space, where it finds the circle's center from their midpoint
 * and the two flags. It then measures the start angle and sweep in that space, maps the center
 * back and emits one cubicTo per segment. When the end points are too far apart for the given
 * radii, addArc calls itself once more with both radii scaled up.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
    public char type;
    public final float[] points;

    public PathDataNode(PathDataNode pathDataNode) {
        this.type = pathDataNode.type;
        // The copy receives its points from AppUtils2.copyOfFloatArray, called with the source's
        // full length.
        float[] source = pathDataNode.points;
        this.points = AppUtils2.copyOfFloatArray(source, source.length);
    }

    /**
     * theta is the ellipse rotation in degrees and a, b are its radii; the curve starts at the
     * path's current point while its first control point is built from x0, y0, so the two should
     * coincide.
     */
    public static void addArc(Path path, float x0, float y0, float x1, float y1, float a, float b, float theta,
            boolean isMoreThanHalf, boolean isPositiveArc) {
        double thetaRadians = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        double currentX = x0;
        double currentY = y0;
        double radiusX = a;
        // Both end points mapped into the unit circle space of the ellipse
        double x0p = (currentY * sinTheta + currentX * cosTheta) / radiusX;
        double radiusY = b;
        double y0p = (currentY * cosTheta + -x0 * sinTheta) / radiusY;
        double targetY = y1;
        double x1p = (targetY * sinTheta + x1 * cosTheta) / radiusX;
        double y1p = (targetY * cosTheta + -x1 * sinTheta) / radiusY;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSq = dy * dy + dx * dx;
        // Equal end points give no arc: a warning is logged and nothing is added to the path.
        if (distanceSq == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // disc = 1/d² − 1/4 turns negative when the transformed end points are more than 2 apart.
        // For d² = 9, adjust is 3 / 1.99999 ≈ 1.500008, and scaling both radii by it brings d down
        // to 1.99999, just under 2.
        double disc = 1.0 / distanceSq - 0.25;
        if (disc < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSq);
            float adjust = (float) (Math.sqrt(distanceSq) / 1.99999);
            addArc(path, x0, y0, x1, y1, a * adjust, adjust * b, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        // The offset (−dy, dx)·scale has length √(1 − d²/4), the distance from the chord midpoint
        // to a unit circle's center; for d² = 2, scale = 0.5 and the offset is about 0.707.
        double scale = Math.sqrt(disc);
        double scaledDx = scale * dx;
        double scaledDy = scale * dy;
        double centerXp;
        double centerYp;
        // The two branches pick the two candidate centers on opposite sides of the chord.
        if (isMoreThanHalf == isPositiveArc) {
            centerXp = midX - scaledDy;
            centerYp = midY + scaledDx;
        } else {
            centerXp = midX + scaledDy;
            centerYp = midY - scaledDx;
        }
        double startAngle = Math.atan2(y0p - centerYp, x0p - centerXp);
        double sweep = Math.atan2(y1p - centerYp, x1p - centerXp) - startAngle;
        // A sweep whose sign disagrees with isPositiveArc is moved by one full turn, so a sweep of
        // −π/2 with isPositiveArc true becomes 3π/2.
        if (isPositiveArc != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586;
            } else {
                sweep += 6.283185307179586;
            }
        }
        // The center is scaled back by the radii and rotated by theta into path coordinates.
        double scaledCenterX = centerXp * radiusX;
        double scaledCenterY = centerYp * radiusY;
        double centerX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double centerY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // The arc is drawn as cubic Bezier segments of at most a quarter turn each
        int segmentCount = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
        double cosT = Math.cos(thetaRadians);
        double sinT = Math.sin(thetaRadians);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negRadiusX = -radiusX;
        double negRadiusXCos = negRadiusX * cosT;
        double radiusYSin = radiusY * sinT;
        // derivX and derivY are the derivative of the ellipse point with respect to angle at the
        // segment start.
        double derivX = negRadiusXCos * sinStart - radiusYSin * cosStart;
        double negRadiusXSin = negRadiusX * sinT;
        double radiusYCos = radiusY * cosT;
        double segmentSweep = sweep / segmentCount;
        double derivY = cosStart * radiusYCos + sinStart * negRadiusXSin;
        int segment = 0;
        while (segment < segmentCount) {
            double endAngle = startAngle + segmentSweep;
            double sinEnd = Math.sin(endAngle);
            double cosEnd = Math.cos(endAngle);
            double nextX = radiusX * cosT * cosEnd + centerX - radiusYSin * sinEnd;
            double nextY = radiusYCos * sinEnd + (radiusX * sinT * cosEnd + centerY);
            double nextDerivX = negRadiusXCos * sinEnd - radiusYSin * cosEnd;
            double nextDerivY = cosEnd * radiusYCos + sinEnd * negRadiusXSin;
            double delta = endAngle - startAngle;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha is the control-point length along the tangents; for delta = π/2, tan = 1 and
            // alpha = (√7 − 1)/3 ≈ 0.549.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) (derivX * alpha + currentX), (float) (derivY * alpha + currentY),
                    (float) (nextX - alpha * nextDerivX), (float) (nextY - alpha * nextDerivY), (float) nextX,
                    (float) nextY);
            // The end point and derivative become the next segment's start, so consecutive
            // segments join smoothly.
            segment++;
            currentY = nextY;
            startAngle = endAngle;
            derivY = nextDerivY;
            currentX = nextX;
            derivX = nextDerivX;
        }
    }

    public PathDataNode(char type, float[] points) {
        this.type = type;
        // The caller's array itself is stored, so later writes to it by the caller show through
        // points.
        this.points = points;
    }

}
