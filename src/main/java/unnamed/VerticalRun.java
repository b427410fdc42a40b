/*
 * Resolves a widget's vertical position and height as nodes of a dependency graph: start, end, a
 * bottom node and the dimension. computeDimensions runs first, reading the widget's anchor slots
 * and dimension behavior. It links these nodes to the parent, to connected widgets or to the
 * horizontal run, with fixed offsets when the height is known and through dependencies when it is
 * not. applyConstraints turns resolved targets into a height and positions, and applyToWidget
 * copies a resolved start into widget.y.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends ControllerArgs {

    /**
     * Kept baselineDistance below start whenever the widget has a baseline; a connection on anchor
     * slot 4 attaches this node to that slot's target.
     */
    public ResolutionNode bottom;
    /**
     * computeDimensions creates this only when the widget has a baseline; it is the dependency for
     * links built around the bottom node.
     */
    public ControllerWrapper chainHelper;

    public VerticalRun(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public final void applyConstraints(RunDependency dependency) {
        // computeDimensions sets runType to 4 when slots 2 and 3 are both connected outside a
        // vertical chain. When Utils.decrement gives 3 here, the whole pass goes to
        // updateRunCenter with the widget's top and bottom anchors.
        if (Utils.decrement(runType) == 3) {
            LayoutWidget parent = widget;
            updateRunCenter(parent.topAnchor, parent.bottomAnchor, 1);
            return;
        }

        BaseController dimension = this.dimension;

        // An open height under behavior 3 may follow from another dimension that is already
        // resolved, so it is resolved here before any position is known, without touching start or
        // end.
        if (dimension.readyToSolve && !dimension.resolved && dimensionBehavior == 3) {
            int defaultHeight = widget.matchConstraintDefaultHeight;
            if (defaultHeight != 2) {
                if (defaultHeight == 3) {
                    // Height follows the resolved width through the dimension ratio
                    ResolutionNode horizontalDimension = widget.horizontalRun.dimension;
                    if (horizontalDimension.resolved) {
                        // Side 0 multiplies the resolved width by dimensionRatio, sides -1 and 1
                        // divide by it, and any other side gives 0; adding 0.5 before truncation
                        // rounds to nearest. Width 200 with ratio 1.5 gives (int)300.5 = 300 on
                        // side 0 and (int)133.83 = 133 on side 1.
                        int ratioSide = widget.dimensionRatioSide;
                        int size;
                        if (ratioSide == 0) {
                            size = (int) (horizontalDimension.value * widget.dimensionRatio + 0.5F);
                        } else if (ratioSide == -1 || ratioSide == 1) {
                            size = (int) (horizontalDimension.value / widget.dimensionRatio + 0.5F);
                        } else {
                            size = 0;
                        }
                        dimension.resolve(size);
                    }
                }
            } else {
                // Height is a percentage of the parent's height
                LayoutWidget parent = widget.parent;
                if (parent != null) {
                    ResolutionNode parentDimension = parent.verticalRun.dimension;
                    if (parentDimension.resolved) {
                        float percent = widget.matchConstraintPercentHeight;
                        // Parent height 800 with percent 0.25 gives (int)200.5 = 200.
                        dimension.resolve((int) (parentDimension.value * percent + 0.5F));
                    }
                }
            }
        }

        ResolutionNode start = this.start;
        boolean complete = start.readyToSolve;
        ArrayList<ResolutionNode> widgets = start.targets;

        if (complete) {
            ResolutionNode end = this.end;
            boolean complete2 = end.readyToSolve;
            ArrayList<ResolutionNode> widgets2 = end.targets;

            // Positions are worked out only once start and end are both ready, and skipped when
            // start, end and dimension are all already resolved.
            if (complete2 && !(start.resolved && end.resolved && dimension.resolved)) {

                // Here the height is the span the targets leave: each end takes its first target's
                // value plus its margin, and the dimension is their difference. Targets 100 and
                // 400 with margins 8 and -8 give start 108, end 392 and height 284; the return
                // skips the bias step.
                if (!dimension.resolved && (dimensionBehavior == 3)
                        && ((widget.matchConstraintDefaultWidth == 0) && !widget.isInVerticalChain())) {

                    ResolutionNode startTarget = (ResolutionNode) widgets.get(0);
                    ResolutionNode endTarget = (ResolutionNode) widgets2.get(0);

                    int startPos = startTarget.value + start.margin;
                    int endPos = endTarget.value + end.margin;

                    start.resolve(startPos);
                    end.resolve(endPos);
                    dimension.resolve(endPos - startPos);
                    return;
                }

                // With matchConstraintsType 1 the height is that span capped at
                // dimension.wrapValue: span 284 with wrapValue 120 resolves 120, and span 90
                // resolves 90. There is no return, so the bias step below places the result.
                if (!dimension.resolved && dimensionBehavior == 3
                        && matchConstraintsType == 1
                        && (widgets.size() > 0)
                        && (widgets2.size() > 0)) {
                    ResolutionNode startTarget = (ResolutionNode) widgets.get(0);
                    ResolutionNode endTarget = (ResolutionNode) widgets2.get(0);
                    int startPos = startTarget.value + start.margin;
                    int endPos = endTarget.value + end.margin;

                    int distance = endPos - startPos;
                    if (distance < dimension.wrapValue) {
                        dimension.resolve(distance);
                    } else {
                        dimension.resolve(dimension.wrapValue);
                    }
                }

                // start sits at the span start plus the bias share of the leftover space, and end
                // follows at start plus height. Span 108 to 392, height 120, bias 0.5: (int)(108 +
                // 0.5 + 164 * 0.5) = 190, so end is 310. A height larger than the span makes the
                // offset negative.
                if (dimension.resolved && (widgets.size() > 0) && (widgets2.size() > 0)) {
                    ResolutionNode top = widgets.get(0);
                    ResolutionNode bottom = (ResolutionNode) widgets2.get(0);
                    int startPos = top.value;
                    int endPos = bottom.value;

                    float bias = widget.verticalBiasPercent;
                    if (top == bottom) {
                        // Both ends on the same node: center without margins
                        bias = 0.5f;
                    } else {
                        startPos = top.value + start.margin;
                        endPos = bottom.value + end.margin;
                    }
                    start.resolve((int) ((startPos + 0.5f + (endPos - startPos - dimension.value) * bias)));
                    end.resolve(start.value + dimension.value);
                }
            }
        }
    }

    @Override
    public final void applyToWidget() {
        // Only a resolved start is copied; otherwise widget.y keeps its previous value.
        if (start.resolved) {
            widget.y = start.value;
        }
    }

    @Override
    public final void computeDimensions() {

        ResolutionNode this_bottom = this.bottom;

        BaseController dimension = this.dimension;
        // A measured widget's current height fixes the dimension up front, which sends it down the
        // fixed-height linking below.
        if (widget.measured) {
            dimension.resolve(widget.getHeight());
        }

        ResolutionNode this_start = this.start;
        ResolutionNode this_end = this.end;

        boolean is_fix_size = dimension.resolved;

        ArrayList<ResolutionNode> dimensionTargets = dimension.targets;
        ArrayList dimensionDependencies = dimension.dependencies;

        int verticalDimensionBehaviour;

        if (!is_fix_size) {
            // Only an unresolved dimension refreshes dimensionBehavior from the widget's second
            // behavior entry; a resolved one keeps its earlier value.
            this.dimensionBehavior = this.widget.listDimensionBehaviors[1];

            if (widget.hasBaseline) {
                this.chainHelper = new ControllerWrapper(this);
            }

            verticalDimensionBehaviour = dimensionBehavior;

            if ((verticalDimensionBehaviour != 3)) {
                // Behavior 4 under a parent whose second behavior is 1 pins start and end to the
                // parent's nodes by the top and bottom margins and fixes the height, e.g. parent
                // 600 with margins 16 and 24 gives 560. It then returns before any other linking;
                // without such a parent, behavior 4 stays unresolved.
                if (verticalDimensionBehaviour == 4) {
                    LayoutWidget parent = this.widget.parent;

                    if (parent != null) {
                        ControllerArgs parent_construct = parent.verticalRun;
                        if (parent.listDimensionBehaviors[1] == 1) {
                            int height = parent.getHeight()
                                    - this.widget.topAnchor.getMargin()
                                    - this.widget.bottomAnchor.getMargin();
                            addTarget(this_start, parent_construct.start, this.widget.topAnchor.getMargin());
                            addTarget(this_end, parent_construct.end, -this.widget.bottomAnchor.getMargin());
                            dimension.resolve(height);
                            return;
                        }
                    }
                }

                if (verticalDimensionBehaviour == 1) {
                    int height = widget.getHeight();
                    dimension.resolve(height);
                }
            }
        } else {
            verticalDimensionBehaviour = dimensionBehavior;
            if (verticalDimensionBehaviour == 4) {
                LayoutWidget parent = widget.parent;
                if (parent != null) {
                    ControllerArgs parent_construct = parent.verticalRun;
                    if (parent.listDimensionBehaviors[1] == 1) {
                        addTarget(this_start, parent_construct.start, this.widget.topAnchor.getMargin());
                        addTarget(this_end, parent_construct.end, -this.widget.bottomAnchor.getMargin());
                        return;
                    }
                }
            }
        }

        // Known height of a measured widget: link the anchors directly
        if (dimension.resolved && widget.measured) {
            WidgetAnchor[] rel = widget.listAnchors;

            // Slots 2 and 3 both connected: inside a vertical chain only the margins are stored
            // and no links are made. Otherwise each end links to its own target, with slot 3's
            // margin negated, and both are marked delegateToWidgetRun.
            if ((rel[2].target != null && rel[3].target != null)) {
                if (widget.isInVerticalChain()) {
                    this_start.margin = widget.listAnchors[2].getMargin();
                    this_end.margin = -widget.listAnchors[3].getMargin();
                } else {
                    ResolutionNode top = ControllerArgs.getTarget(widget.listAnchors[2]);
                    if (top != null) {
                        addTarget(this_start, top, widget.listAnchors[2].getMargin());
                    }

                    ResolutionNode bottom = ControllerArgs.getTarget(widget.listAnchors[3]);
                    if (bottom != null) {
                        addTarget(this_end, bottom, -widget.listAnchors[3].getMargin());
                    }
                    this_start.delegateToWidgetRun = true;
                    this_end.delegateToWidgetRun = true;
                }
                if (widget.hasBaseline) {
                    addTarget(this_bottom, this_start, widget.baselineDistance);
                }
                return;
            }
            // Only slot 2: start hangs from its target by the slot's margin, and end is linked
            // dimension.value after start.
            if (rel[2].target != null) {
                ResolutionNode top = ControllerArgs.getTarget(rel[2]);
                if (top != null) {
                    addTarget(this_start, top, widget.listAnchors[2].getMargin());
                    addTarget(this_end, this_start, dimension.value);
                    if (widget.hasBaseline) {
                        addTarget(this_bottom, this_start, widget.baselineDistance);
                    }
                }
                return;
            }
            // Only slot 3: end links to its target by the negated margin, and start is linked
            // dimension.value before end.
            if (rel[3].target != null) {
                ResolutionNode bottom = ControllerArgs.getTarget(rel[3]);
                if (bottom != null) {
                    addTarget(this_end, bottom, -widget.listAnchors[3].getMargin());
                    addTarget(this_start, this_end, -dimension.value);
                }
                if (widget.hasBaseline) {
                    addTarget(this_bottom, this_start, widget.baselineDistance);
                }
                return;
            }
            // Slot 4: the bottom node takes the target at offset 0, start sits baselineDistance
            // before it, and end sits dimension.value after start. This link is made even when
            // hasBaseline is false.
            if (rel[4].target != null) {
                ResolutionNode center = ControllerArgs.getTarget(rel[4]);
                if (center != null) {
                    addTarget(this_bottom, center, 0);
                    addTarget(this_start, this_bottom, -widget.baselineDistance);
                    addTarget(this_end, this_start, dimension.value);
                }
                return;
            }
            // Nothing connected: a non-WidgetHelper with a parent and no target on anchor 7 is
            // placed at its own getY() from the parent's start.
            if (!(widget instanceof WidgetHelper) && (widget.parent != null) && (widget.getAnchor(7).target == null)) {
                addTarget(this_start, widget.parent.verticalRun.start, widget.getY());
                addTarget(this_end, this_start, dimension.value);
                if (widget.hasBaseline) {
                    addTarget(this_bottom, this_start, widget.baselineDistance);
                }
            }
            return;
        }

        // Reached when the height is unresolved or the widget was not measured; links that involve
        // the height now go through the dimension node instead of a fixed offset.
        if (!dimension.resolved && dimensionBehavior == 3) {
            int defaultHeight = widget.matchConstraintDefaultHeight;
            if (defaultHeight != 2) {
                // Outside a vertical chain, and only when matchConstraintDefaultWidth is not 3,
                // the dimension waits on the horizontal dimension, which lists it as a dependent.
                // start and end become dependents of the dimension.
                if (defaultHeight == 3 && !widget.isInVerticalChain()) {
                    if (widget.matchConstraintDefaultWidth != 3) {
                        ResolutionNode horizontalDimension = widget.horizontalRun.dimension;
                        dimensionTargets.add(horizontalDimension);
                        horizontalDimension.dependencies.add(dimension);
                        dimension.delegateToWidgetRun = true;

                        dimensionDependencies.add(this_start);
                        dimensionDependencies.add(this_end);
                    }
                }
            } else {
                // The dimension waits on the parent's vertical dimension in the same two-way way;
                // without a parent nothing is linked.
                LayoutWidget parent = widget.parent;
                if (parent != null) {
                    ResolutionNode parentDimension = parent.verticalRun.dimension;

                    dimensionTargets.add(parentDimension);
                    parentDimension.dependencies.add(dimension);
                    dimension.delegateToWidgetRun = true;

                    dimensionDependencies.add(this_start);
                    dimensionDependencies.add(this_end);
                }
            }
        } else {
            dimension.addDependency(this);
        }

        WidgetAnchor[] rel = widget.listAnchors;
        // Outside a chain no offsets are linked: the run registers on both targets and sets
        // runType 4, which applyConstraints checks first.
        if (rel[2].target != null && rel[3].target != null) {
            if (widget.isInVerticalChain()) {
                this_start.margin = widget.listAnchors[2].getMargin();
                this_end.margin = -widget.listAnchors[3].getMargin();
            } else {

                ResolutionNode top = ControllerArgs.getTarget(widget.listAnchors[2]);
                ResolutionNode bottom = ControllerArgs.getTarget(widget.listAnchors[3]);

                top.addDependency(this);
                bottom.addDependency(this);
                this.runType = 4;
            }
            if (widget.hasBaseline) {
                addTargetWithDependency(this_bottom, this_start, 1, this.chainHelper);
            }
        } else if (rel[2].target != null) {
            ResolutionNode top = ControllerArgs.getTarget(rel[2]);
            if (top != null) {

                addTarget(this_start, top, widget.listAnchors[2].getMargin());
                // Mirrors the fixed-height link to end, using the dimension node in place of
                // dimension.value with sign 1; slot 3 below uses -1 to put start before end.
                addTargetWithDependency(this_end, this_start, 1, dimension);
                if (widget.hasBaseline) {
                    addTargetWithDependency(this_bottom, this_start, 1, this.chainHelper);
                }
                // A positive dimensionRatio with the horizontal run also in behavior 3 couples the
                // two dimensions: this one targets the horizontal dimension, joins its dependents
                // and names this run its updateDelegate.
                if (dimensionBehavior == 3) {
                    if (widget.dimensionRatio > 0f) {
                        ControllerArgs horizontal_run = widget.horizontalRun;
                        if (horizontal_run.dimensionBehavior == 3) {

                            horizontal_run.dimension.dependencies.add(dimension);
                            dimensionTargets.add(widget.horizontalRun.dimension);
                            dimension.updateDelegate = this;
                        }
                    }
                }
            }

        } else if (rel[3].target != null) {
            ResolutionNode bottom = ControllerArgs.getTarget(rel[3]);
            if (bottom != null) {
                addTarget(this_end, bottom, -widget.listAnchors[3].getMargin());

                addTargetWithDependency(this_start, this_end, -1, dimension);

                if (widget.hasBaseline) {
                    addTargetWithDependency(this_bottom, this_start, 1, this.chainHelper);
                }
            }
        } else if (rel[4].target != null) {
            ResolutionNode center = ControllerArgs.getTarget(rel[4]);
            if (center != null) {
                addTarget(this_bottom, center, 0);

                addTargetWithDependency(this_start, this_bottom, -1, this.chainHelper);

                addTargetWithDependency(this_end, this_start, 1, dimension);
            }
        } else if (!(widget instanceof WidgetHelper) && (widget.parent != null)) {
            addTarget(this_start, widget.parent.verticalRun.start, widget.getY());
            addTargetWithDependency(this_end, this_start, 1, this.dimension);
            if (widget.hasBaseline) {
                addTargetWithDependency(this_bottom, this_start, 1, this.chainHelper);
            }
            if (dimensionBehavior == 3) {
                if (widget.dimensionRatio > 0f) {
                    ControllerArgs horizontal_run = widget.horizontalRun;
                    if (horizontal_run.dimensionBehavior == 3) {

                        horizontal_run.dimension.dependencies.add(dimension);
                        dimensionTargets.add(widget.horizontalRun.dimension);
                        dimension.updateDelegate = this;
                    }
                }
            }
        }

        // Without targets the dimension can be solved right away
        if (dimensionTargets.size() == 0) {
            dimension.readyToSolve = true;
        }
    }

    /**
     * Clears start, end and bottom, then marks all three and the dimension unresolved; unlike
     * reset, it keeps runGroup and does not clear the dimension.
     */
    public final void resetResolution() {
        this.resolved = false;
        ResolutionNode this_start = this.start;
        this_start.clear();
        this_start.resolved = false;

        ResolutionNode this_end = this.end;
        this_end.clear();
        this_end.resolved = false;

        ResolutionNode this_mid_top = this.bottom;
        this_mid_top.clear();
        this_mid_top.resolved = false;

        dimension.resolved = false;
    }

    @Override
    public final void reset() {
        runGroup = null;
        start.clear();
        end.clear();
        bottom.clear();
        dimension.clear();
        resolved = false;
    }

    @Override
    public final boolean isSatisfied() {
        // Only behavior 3 can be unsatisfied, and then only when matchConstraintDefaultHeight is
        // not 0.
        if (dimensionBehavior != 3) {
            return true;
        } else {
            return widget.matchConstraintDefaultHeight == 0;
        }

    }

    @Override
    public final String toString() {
        return "VerticalRun " + widget.debugName;
    }
}
