/*
 * Builds a closed outline path for a rectangle from four corner shapes joined by four straight
 * edges, and records shadow data for each segment when a listener is given. In mode 1 the
 * constructor allocates reusable scratch arrays, paths and per-corner matrices. buildPath fills
 * these in two passes: the first places each corner by translating to a rectangle corner and
 * rotating by a multiple of 90 degrees, and the second emits corners and edges in order.
 * intersects probes an edge against one corner's outline. The other mode stores unrelated objects
 * in the same fields, so the casts in buildPath and intersects would fail on such an instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.BitSet;

import javax.net.SocketFactory;

// Mode 1 holds the state for building shape outlines; any other mode holds connection defaults.
public final class CornerPathBuilder{
    public Object points;
    public final Object cornerShapes;
    public final Object cornerTransforms;
    public final Object edgeTransforms;
    public final Object cornerPoint;
    public final Object overlappedEdgePath;
    public final Object boundsPath;
    public final Object edgeShape;
    public final Object nextPoints;
    public final Object edgePath;
    public final Object cornerPath;
    public CornerPathBuilder(byte mode) {
        switch (mode){
            case 1:{
                this.points = new float[2];
                this.nextPoints = new float[2];
                this.edgePath = new Path();
                this.cornerPath = new Path();
                this.cornerShapes = new SegmentPath[4];
                this.cornerTransforms = new Matrix[4];
                this.edgeTransforms = new Matrix[4];
                this.cornerPoint = new PointF();
                this.overlappedEdgePath = new Path();
                this.boundsPath = new Path();
                this.edgeShape = new SegmentPath();

                // Each of the four corners gets its own shape and two matrices, which are reused
                // on every buildPath call.
                for(int i = 0; i < 4; ++i) {
                    ((SegmentPath[])this.cornerShapes)[i] = new SegmentPath();
                    ((Matrix[])this.cornerTransforms)[i] = new Matrix();
                    ((Matrix[])this.edgeTransforms)[i] = new Matrix();
                }

                break;
            }
            // points is not assigned in this mode and stays null.
            default:{
                this.cornerPoint = new ArrayList();
                this.overlappedEdgePath = new ArrayList();
                this.cornerShapes = new CallQueue((byte) 18);
                this.cornerTransforms = Defaults.PRIMARY;
                this.edgeTransforms = Defaults.SECONDARY;
                this.boundsPath = new DefaultProviderResolver();
                this.edgeShape = ProxySelector.getDefault();
                this.nextPoints = SocketFactory.getDefault();
                this.edgePath = FallbackValues.DEFAULT;
                this.cornerPath = new SocketPool();
            }
        }
    }

    // Intersects the path with the given corner; the path is changed in place.
    public boolean intersects(Path path, int index) {
        // Reuses the shared scratch path, so calls must not overlap on one instance.
        Path cornerPath = (Path)this.cornerPath;
        cornerPath.reset();
        ((SegmentPath[])this.cornerShapes)[index].applyToPath(((Matrix[])this.cornerTransforms)[index], cornerPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        cornerPath.computeBounds(bounds, true);
        // The intersection is written back into the caller's path. A second call on the same path
        // therefore tests what is left after the first.
        path.op(cornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        // Returns true when the intersection's bounds enclose an area.
        return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
    }

    /**
     * Rewinds and refills path. The corner and edge scratch objects are overwritten, so the
     * results hold only until the next call.
     */
    public void buildPath(ShapeState shape, float interpolation, RectF bounds, HolderSource listener, Path path) {
        Matrix[] edgeMatrices = (Matrix[])this.edgeTransforms;
        float[] points = (float[])this.points;
        SegmentPath[] corners = (SegmentPath[])this.cornerShapes;
        Matrix[] cornerMatrices = (Matrix[])this.cornerTransforms;
        path.rewind();
        Path overlapped = (Path)this.overlappedEdgePath;
        overlapped.rewind();
        Path boundsPath = (Path)this.boundsPath;
        boundsPath.rewind();
        // boundsPath holds the rectangle itself and is used when cutting an overlapping edge.
        boundsPath.addRect(bounds, Path.Direction.CW);

        int next;
        SegmentPath corner;
        for(int index = 0; index < 4; index = next) {
            PointF point = (PointF)this.cornerPoint;
            // Index order runs clockwise from the top right: 0 is top right, 1 bottom right, 2
            // bottom left and 3 top left. The same mapping picks the treatment on the next line.
            CornerSizer size = index != 1 ? (index != 2 ? (index != 3 ? shape.topRightSize : shape.topLeftSize) : shape.bottomLeftSize) : shape.bottomRightSize;

            CornerShaper treatment = index != 1 ? (index != 2 ? (index != 3 ? shape.topRightCorner : shape.topLeftCorner) : shape.bottomLeftCorner) : shape.bottomRightCorner;
            corner = corners[index];
            // Fills the reused corner shape for this interpolation and the size taken from bounds.
            treatment.apply(corner, interpolation, size.getSize(bounds));
            next = index + 1;
            // The angle is (index + 1) % 4 * 90. Index 0 gets 90, 1 gets 180, 2 gets 270 and 3
            // gets 0.
            float angle = (float)(next % 4 * 90);
            cornerMatrices[index].reset();
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        point.set(bounds.right, bounds.top);
                    } else {
                        point.set(bounds.left, bounds.top);
                    }
                } else {
                    point.set(bounds.left, bounds.bottom);
                }
            } else {
                point.set(bounds.right, bounds.bottom);
            }

            // Translating first and then pre-rotating maps the corner's local coordinates about
            // the rectangle corner it belongs to.
            cornerMatrices[index].setTranslate(point.x, point.y);
            cornerMatrices[index].preRotate(angle);
            corner = corners[index];
            points[0] = corner.endX;
            points[1] = corner.endY;
            cornerMatrices[index].mapPoints(points);
            // The edge matrix starts at the corner's mapped end point and uses the same rotation,
            // so the edge's local x axis runs along the next side.
            edgeMatrices[index].reset();
            edgeMatrices[index].setTranslate(points[0], points[1]);
            edgeMatrices[index].preRotate(angle);
        }

        int following;
        for(int index = 0; index < 4; index = following) {
            corner = corners[index];
            // Corner start (0, startY) is mapped into place. Index 0 opens the path with moveTo,
            // and later corners connect to the previous edge with lineTo.
            points[0] = 0.0F;
            points[1] = corner.startY;
            cornerMatrices[index].mapPoints(points);
            if (index == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[0], points[1]);
            }

            corners[index].applyToPath(cornerMatrices[index], path);
            // With a listener, the corner's dirty bit in the held ShapeDrawableState is cleared
            // and its shadow is stored.
            if (listener != null) {
                corner = corners[index];
                Matrix transform = cornerMatrices[index];
                ShapeDrawableState state = (ShapeDrawableState)listener.held;
                BitSet dirty = state.dirtyShadows;
                dirty.set(index, false);
                ShadowSegment[] cornerShadows = state.cornerShadows;
                corner.finishShadow(corner.endShadowAngle);
                // The matrix and the operation list are copied because both are scratch objects
                // that the next index or the next call overwrites.
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList(corner.shadowOperations);
                cornerShadows[index] = new TransformedShadow(operations, transformCopy);
            }

            Path edge = (Path)this.edgePath;
            SegmentPath edgeShape = (SegmentPath)this.edgeShape;
            following = index + 1;
            int nextIndex = following % 4;
            corner = corners[index];
            points[0] = corner.endX;
            points[1] = corner.endY;
            cornerMatrices[index].mapPoints(points);
            float[] nextPoints = (float[])this.nextPoints;
            SegmentPath nextCorner = corners[nextIndex];
            nextPoints[0] = 0.0F;
            nextPoints[1]=nextCorner.startY;
            cornerMatrices[nextIndex].mapPoints(nextPoints);
            // The edge length is the distance from this corner's end to the next corner's start,
            // less 0.001, floored at 0. For example, (10,0) to (90,0) gives 79.999.
            float edgeLength = Math.max((float)Math.hypot((double)(points[0] - nextPoints[0]), (double)(points[1] - nextPoints[1])) - 0.001F, 0.0F);
            corner = corners[index];
            points[0] = corner.endX;
            points[1] = corner.endY;
            cornerMatrices[index].mapPoints(points);
            if (index != 1 && index != 3) {
                Math.abs(bounds.centerY() - points[1]);
            } else {
                Math.abs(bounds.centerX() - points[0]);
            }

            // edgeShape is rebuilt as one straight line of edgeLength along its local x axis, then
            // mapped into the probe path edge.
            edgeShape.reset(0.0F, 270.0F, 0.0F);
            edgeShape.lineTo(edgeLength, 0.0F);
            edge.reset();
            edgeShape.applyToPath(edgeMatrices[index], edge);
            // An edge that crosses neither neighbouring corner is appended to path. Otherwise it
            // is drawn as its own subpath in overlapped, starting at its mapped start point.
            if (!this.intersects(edge, index) && !this.intersects(edge, nextIndex)) {
                edgeShape.applyToPath(edgeMatrices[index], path);
            } else {
                edge.op(edge, boundsPath, Path.Op.DIFFERENCE);
                points[0] = 0.0F;
                points[1] = edgeShape.startY;
                edgeMatrices[index].mapPoints(points);
                overlapped.moveTo(points[0], points[1]);
                edgeShape.applyToPath(edgeMatrices[index], overlapped);
            }

            if (listener != null) {
                Matrix transform = edgeMatrices[index];
                ShapeDrawableState state = (ShapeDrawableState)listener.held;
                // Edge shadow bits use 4 to 7, after the corner bits 0 to 3.
                state.dirtyShadows.set(index + 4, false);
                ShadowSegment[] edgeShadows = state.edgeShadows;
                edgeShape.finishShadow(edgeShape.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList(edgeShape.shadowOperations);
                edgeShadows[index] = new TransformedShadow(operations, transformCopy);
            }
        }

        path.close();
        overlapped.close();
        // Diverted edges are merged back by union only when at least one edge was diverted.
        if (!overlapped.isEmpty()) {
            path.op(overlapped, Path.Op.UNION);
        }

    }
}
