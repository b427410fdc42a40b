/*
 * Serves two jobs that share the same loosely typed fields. As a backup importer, the public
 * constructor prepares an fa-import extraction directory, extractEntry writes zip entries into it
 * and readVersion checks version.txt. As a layout resolver over androidx constraint-layout runs,
 * the same fields are reread as a root container (source), an internal container (context), a
 * measurer (handler), a shared Measure (solver), the run groups (versionOrGroups) and the run list
 * (importDir). healChainLinks rebuilds the runs and groups them through collectRoots and
 * collectChain. resolveDimensions and applyResolved measure children through applyMeasure, and
 * computeMaxOffset reads the groups that healChainLinks built.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.core.widgets.analyzer.ChainRun;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.HorizontalWidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.VerticalWidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.fragment.app.FragmentActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BackupImporter {
    /** Backup version text, or the run groups while resolving a layout. */
    public Serializable versionOrGroups;
    public boolean success;
    /**
     * The FragmentActivity during import; healChainLinks casts it to the internal
     * ConstraintWidgetContainer whose children it walks.
     */
    public Object context;
    /**
     * The gesture Dispatcher after the public constructor; applyMeasure casts it to
     * BasicMeasure.Measurer and calls it for every measurement.
     */
    public Object handler;
    /** Extraction directory, or the list of all runs while resolving a layout. */
    public Serializable importDir;
    /**
     * The backup InputStream during import; the layout methods cast it to the root
     * ConstraintWidgetContainer, whose children are measured and whose runs seed the groups.
     */
    public Object source;
    /**
     * True after the public constructor, and set false once healChainLinks has rebuilt the runs
     * and groups.
     */
    public boolean needsResolution;
    /**
     * Holds a HolderSource after the public constructor; applyMeasure casts it to
     * BasicMeasure.Measure and reuses that one object for every child.
     */
    public Object solver;

    /**
     * Recreates the extraction directory before any entry is written. A failure there is ignored
     * and construction continues; extractEntry later creates whatever parent folders it needs.
     */
    public BackupImporter(FragmentActivity context, Dispatcher gestureHandler, InputStream inputStream) {
        File extractionDir = FileUtils.getLocalFile(context, "fa-import");
        try {
            FileStreams.recreateDir(extractionDir);
        } catch (Exception ignored) {
        }

        this.context = context;
        this.handler = gestureHandler;
        this.importDir = extractionDir;
        this.versionOrGroups = null;
        this.source = inputStream;
        this.success = false;
        this.needsResolution = true;

        // The solver gets a back-reference to this importer through its payload field.
        HolderSource solver = new HolderSource(false, (byte) 1);
        this.solver = solver;
        solver.payload = this;
    }

    /**
     * Depth-first grouping: every run reachable from startAnchor through start, end and, on axis
     * 1, baseline links joins one RunGroup. A run that already has a runGroup stops the walk,
     * which ends cycles and keeps each run in one group; the root container's own horizontal and
     * vertical runs are never grouped. Example: if A's end targets B's start, collectChain on A's
     * start makes group G holding A, then reaches B and adds it. B's links back to A return at
     * once, because A already has G.
     */
    public void collectChain(DependencyNode startAnchor, int axis, ArrayList<Object> resultChains, Object currentChain) {
        WidgetRun widget = (WidgetRun) Reflect.get(startAnchor, "run");
        Object widgetChain = Reflect.get(widget, "runGroup");
        DependencyNode rect1Data = widget.start;
        DependencyNode rect2Data = widget.end;

        if (widgetChain != null) {
            return;
        }
        ConstraintWidget layout = (ConstraintWidgetContainer) this.source;
        if (widget == layout.horizontalRun || widget == layout.verticalRun) {
            return;
        }
        Object chain = currentChain;
        // A null currentChain means a fresh root: a new RunGroup is made by reflection with this
        // run as firstRun and appended to resultChains. Recursive calls pass that group down, so
        // linked runs join it.
        if (currentChain == null) {
            chain = Reflect.make("androidx.constraintlayout.core.widgets.analyzer.RunGroup", widget, 0);
            Reflect.set(chain, "firstRun", null);
            Reflect.set(chain, "runs", new ArrayList<WidgetRun>());
            Reflect.set(chain, "firstRun", widget);
            resultChains.add(chain);
        }
        Reflect.set(widget, "runGroup", chain);
        ((ArrayList<WidgetRun>) Reflect.get(chain, "runs")).add(widget);
        // Only dependencies that are DependencyNodes are followed here; other Dependency entries
        // are skipped.
        for (Dependency target : (ArrayList<Dependency>) Reflect.get(rect1Data, "dependencies")) {
            if (target instanceof DependencyNode) {
                collectChain((DependencyNode) target, axis, resultChains, chain);
            }
        }
        for (Dependency target : (ArrayList<Dependency>) Reflect.get(rect2Data, "dependencies")) {
            if (target instanceof DependencyNode) {
                collectChain((DependencyNode) target, axis, resultChains, chain);
            }
        }
        if (axis == 1 && (widget instanceof VerticalWidgetRun)) {
            for (Dependency target : (ArrayList<Dependency>) Reflect.get(((VerticalWidgetRun) widget).baseline, "dependencies")) {
                if (target instanceof DependencyNode) {
                    collectChain((DependencyNode) target, axis, resultChains, chain);
                }
            }
        }
        // Targets are walked as well as dependencies, so the group grows in both directions along
        // each link.
        for (DependencyNode dependent : (ArrayList<DependencyNode>) Reflect.get(rect1Data, "targets")) {
            collectChain(dependent, axis, resultChains, chain);
        }
        for (DependencyNode dependent : (ArrayList<DependencyNode>) Reflect.get(rect2Data, "targets")) {
            collectChain(dependent, axis, resultChains, chain);
        }
        if (axis == 1 && (widget instanceof VerticalWidgetRun)) {
            for (DependencyNode dependent : (ArrayList<DependencyNode>) Reflect.get(((VerticalWidgetRun) widget).baseline, "targets")) {
                collectChain(dependent, axis, resultChains, chain);
            }
        }
    }

    /**
     * Measures each child of layoutWidget whose size can be settled directly, resolving its run
     * dimension nodes and setting measured; the rest keep measured false for applyResolved.
     * Behaviours are coded as the DimensionBehaviour ordinal + 1: 1 fixed, 2 wrap content, 3 match
     * constraint, 4 match parent.
     */
    public void resolveDimensions(ConstraintWidgetContainer layoutWidget) {
        ArrayList<ConstraintWidget> children = layoutWidget.getChildren();
        DimensionBehaviour[] layoutBehaviors = layoutWidget.mListDimensionBehaviors;
        for (ConstraintWidget child : children) {
            DimensionBehaviour[] behaviors = child.mListDimensionBehaviors;
            ConstraintAnchor[] anchors = child.mListAnchors;
            ConstraintAnchor bottom = child.mBottom;
            ConstraintAnchor top = child.mTop;
            ConstraintAnchor right = child.mRight;
            ConstraintAnchor left = child.mLeft;
            WidgetRun dimensionHelper = child.horizontalRun;
            WidgetRun widget2 = child.verticalRun;
            int hSize = behaviors[0].ordinal() + 1;
            int vSize = behaviors[1].ordinal() + 1;
            // Visibility 8 is GONE: such a child is marked measured without any measurement.
            if (child.getVisibility() == 8) {
                child.measured = true;
                continue;
            }
            float hWeight = child.mMatchConstraintPercentWidth;
            // Match constraint with a percent below 1 switches the default width mode to 2
            // (percent); a percent of 1 or more keeps the current mode.
            if (hWeight < 1.0f && hSize == 3) {
                child.mMatchConstraintDefaultWidth = 2;
            }
            float vWeight = child.mMatchConstraintPercentHeight;
            if (vWeight < 1.0f && vSize == 3) {
                child.mMatchConstraintDefaultHeight = 2;
            }
            // With a ratio, the match-constraint side whose other side is fixed or wrap gets mode
            // 3 (ratio). When both sides match constraints, mode 3 replaces only a mode that is
            // still 0.
            if (child.mDimensionRatio > 0.0f) {
                if (hSize == 3 && (vSize == 2 || vSize == 1)) {
                    child.mMatchConstraintDefaultWidth = 3;
                } else if (vSize == 3 && (hSize == 2 || hSize == 1)) {
                    child.mMatchConstraintDefaultHeight = 3;
                } else if (hSize == 3 && vSize == 3) {
                    if (child.mMatchConstraintDefaultWidth == 0) {
                        child.mMatchConstraintDefaultWidth = 3;
                    }
                    if (child.mMatchConstraintDefaultHeight == 0) {
                        child.mMatchConstraintDefaultHeight = 3;
                    }
                }
            }
            // Match constraint in wrap mode (1) without both horizontal targets is treated as wrap
            // content (2) from here on; the vertical check below does the same with top and
            // bottom.
            if (hSize == 3 && child.mMatchConstraintDefaultWidth == 1 && (left.mTarget == null || right.mTarget == null)) {
                hSize = 2;
            }
            if (vSize == 3 && child.mMatchConstraintDefaultHeight == 1 && (top.mTarget == null || bottom.mTarget == null)) {
                vSize = 2;
            }
            // The adjusted local copies go to the runs; child.mListDimensionBehaviors itself is never
            // modified.
            Reflect.set(dimensionHelper, "dimensionBehavior", DimensionBehaviour.values()[hSize - 1]);
            DependencyNode dimensionValue = (DependencyNode) Reflect.get(dimensionHelper, "dimension");
            int hMatch = child.mMatchConstraintDefaultWidth;
            dimensionHelper.matchConstraintsType = hMatch;
            Reflect.set(widget2, "dimensionBehavior", DimensionBehaviour.values()[vSize - 1]);
            DependencyNode rHelper2 = (DependencyNode) Reflect.get(widget2, "dimension");
            int vMatch = child.mMatchConstraintDefaultHeight;
            widget2.matchConstraintsType = vMatch;
            // Both sides are fixed, wrap or match parent. Match parent becomes fixed at the parent
            // size minus margins, e.g. width 1080 with margins 16 and 16 gives fixed 1048.
            if ((hSize == 4 || hSize == 1 || hSize == 2) && (vSize == 4 || vSize == 1 || vSize == 2)) {
                int width;
                int height;
                if (hSize == 4) {
                    width = layoutWidget.getWidth() - left.mMargin - right.mMargin;
                    hSize = 1;
                } else {
                    width = child.getWidth();
                }
                if (vSize == 4) {
                    height = layoutWidget.getHeight() - top.mMargin - bottom.mMargin;
                    vSize = 1;
                } else {
                    height = child.getHeight();
                }
                applyMeasure(hSize, width, vSize, height, child);
                // The child's size after measuring, not the requested one, resolves the dimension
                // nodes.
                dimensionValue.resolve(child.getWidth());
                rHelper2.resolve(child.getHeight());
                child.measured = true;
                continue;
            }
            // Horizontal match constraint against a fixed or wrap height; the case taken follows
            // hMatch.
            if (hSize == 3 && (vSize == 2 || vSize == 1)) {
                if (hMatch == 3) {
                    // For wrap height the child is first measured wrap/wrap so getHeight() holds a
                    // real height. Width is then height times ratio, rounded, e.g. height 200 and
                    // ratio 1.5 give width 300.
                    if (vSize == 2) {
                        applyMeasure(2, 0, 2, 0, child);
                    }
                    int height = child.getHeight();
                    applyMeasure(1, (int) ((height * child.mDimensionRatio) + 0.5f), 1, height, child);
                    dimensionValue.resolve(child.getWidth());
                    rHelper2.resolve(child.getHeight());
                    child.measured = true;
                    continue;
                } else if (hMatch == 1) {
                    // Wrap mode only records the measured width as wrapValue; the node stays
                    // unresolved and measured stays false, leaving the child to applyResolved.
                    applyMeasure(2, 0, vSize, 0, child);
                    Reflect.set(dimensionValue, "wrapValue", child.getWidth());
                    continue;
                } else if (hMatch == 2) {
                    // Percent width is applied only when the parent width is fixed or match
                    // parent, e.g. 0.5 of 1080 gives 540; otherwise the child falls through to the
                    // later checks.
                    int layoutHSize = layoutBehaviors[0].ordinal() + 1;
                    if (layoutHSize == 1 || layoutHSize == 4) {
                        applyMeasure(1, (int) ((hWeight * layoutWidget.getWidth()) + 0.5f), vSize, child.getHeight(), child);
                        dimensionValue.resolve(child.getWidth());
                        rHelper2.resolve(child.getHeight());
                        child.measured = true;
                        continue;
                    }
                } else if (anchors[0].mTarget == null || anchors[1].mTarget == null) {
                    applyMeasure(2, 0, vSize, 0, child);
                    dimensionValue.resolve(child.getWidth());
                    rHelper2.resolve(child.getHeight());
                    child.measured = true;
                    continue;
                }
            }

            if (vSize == 3 && (hSize == 2 || hSize == 1)) {
                if (vMatch == 3) {
                    if (hSize == 2) {
                        applyMeasure(2, 0, 2, 0, child);
                    }
                    int width = child.getWidth();
                    float ratio = child.mDimensionRatio;
                    // A ratio side of -1 inverts the ratio, so width 300 and ratio 1.5 give height
                    // 200 instead of 450.
                    if (child.getDimensionRatioSide() == -1) {
                        ratio = 1.0f / ratio;
                    }
                    applyMeasure(1, width, 1, (int) ((width * ratio) + 0.5f), child);
                    dimensionValue.resolve(child.getWidth());
                    rHelper2.resolve(child.getHeight());
                    child.measured = true;
                    continue;
                } else if (vMatch == 1) {
                    // Mirrors the horizontal wrap case: only the measured height is stored as
                    // wrapValue.
                    applyMeasure(hSize, 0, 2, 0, child);
                    Reflect.set(rHelper2, "wrapValue", child.getHeight());
                    continue;
                } else if (vMatch == 2) {
                    int layoutVSize = layoutBehaviors[1].ordinal() + 1;
                    if (layoutVSize == 1 || layoutVSize == 4) {
                        applyMeasure(hSize, child.getWidth(), 1, (int) ((vWeight * layoutWidget.getHeight()) + 0.5f), child);
                        dimensionValue.resolve(child.getWidth());
                        rHelper2.resolve(child.getHeight());
                        child.measured = true;
                        continue;
                    }
                } else if (anchors[2].mTarget == null || anchors[3].mTarget == null) {
                    applyMeasure(2, 0, vSize, 0, child);
                    dimensionValue.resolve(child.getWidth());
                    rHelper2.resolve(child.getHeight());
                    child.measured = true;
                    continue;
                }
            }

            // Both sides match constraints. Wrap mode on either side stores both wrap sizes
            // without resolving; percent on both sides is measured only when both parent sides
            // qualify.
            if (hSize == 3 && vSize == 3) {
                if (hMatch == 1 || vMatch == 1) {
                    applyMeasure(2, 0, 2, 0, child);
                    Reflect.set(dimensionValue, "wrapValue", child.getWidth());
                    Reflect.set(rHelper2, "wrapValue", child.getHeight());
                } else if (vMatch == 2 && hMatch == 2) {
                    int layoutHSize = layoutBehaviors[0].ordinal() + 1;
                    // Only fixed (1) parent sides qualify here, unlike the single-axis percent
                    // cases, which also accept match parent.
                    if (layoutHSize == 1 || layoutHSize == 1) {
                        int layoutVSize = layoutBehaviors[1].ordinal() + 1;
                        if (layoutVSize == 1 || layoutVSize == 1) {
                            applyMeasure(1,
                                    (int) ((hWeight * layoutWidget.getWidth()) + 0.5f),
                                    1,
                                    (int) ((vWeight * layoutWidget.getHeight()) + 0.5f),
                                    child);
                            dimensionValue.resolve(child.getWidth());
                            rHelper2.resolve(child.getHeight());
                            child.measured = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the run list in importDir from context's children, re-links every run, then
     * regroups from source's root runs into versionOrGroups. All runs are cleared before any of
     * them applies, so links made by one run's apply are not wiped by a later clear.
     */
    public void healChainLinks() {
        ConstraintWidget widget = (ConstraintWidgetContainer) this.source;
        ArrayList<Object> order = (ArrayList<Object>) this.versionOrGroups;
        ArrayList<WidgetRun> middleHelpers = (ArrayList<WidgetRun>) this.importDir;
        // Emptied before rebuilding so runs from a previous pass are not kept.
        middleHelpers.clear();
        ConstraintWidgetContainer internalLayout = (ConstraintWidgetContainer) this.context;
        Reflect.call(internalLayout.horizontalRun, "clear");
        Reflect.call(internalLayout.verticalRun, "clear");

        middleHelpers.add(internalLayout.horizontalRun);
        middleHelpers.add(internalLayout.verticalRun);

        HashSet<ChainRun> updateSet = null;

        for (ConstraintWidget child : internalLayout.getChildren()) {
            // A guideline gets only a GuidelineReference run carrying its orientation; its own
            // horizontal and vertical runs are cleared and left out of the list.
            if (child instanceof Guideline) {
                WidgetRun item = (WidgetRun) Reflect.make("androidx.constraintlayout.core.widgets.analyzer.GuidelineReference", child);
                Reflect.call(child.horizontalRun, "clear");
                Reflect.call(child.verticalRun, "clear");
                item.orientation = ((Guideline) child).getOrientation();
                middleHelpers.add(item);
                continue;
            }
            // A chained child contributes its ChainRun, created lazily, and the HashSet collapses
            // repeated entries of the same ChainRun object. An unchained child contributes its own
            // run for that axis.
            if (child.isInHorizontalChain()) {
                if (child.horizontalChainRun == null) {
                    child.horizontalChainRun = new ChainRun(child, 0);
                }
                if (updateSet == null) {
                    updateSet = new HashSet<>();
                }
                updateSet.add(child.horizontalChainRun);
            } else {
                middleHelpers.add(child.horizontalRun);
            }
            if (child.isInVerticalChain()) {
                if (child.verticalChainRun == null) {
                    child.verticalChainRun = new ChainRun(child, 1);
                }
                if (updateSet == null) {
                    updateSet = new HashSet<>();
                }
                updateSet.add(child.verticalChainRun);
            } else {
                middleHelpers.add(child.verticalRun);
            }
            // A barrier adds a HelperReferences run on top of its axis runs.
            if (child instanceof Barrier) {
                middleHelpers.add((WidgetRun) Reflect.make("androidx.constraintlayout.core.widgets.analyzer.HelperReferences", child));
            }
        }

        if (updateSet != null) {
            middleHelpers.addAll(updateSet);
        }

        for (WidgetRun widgetHelper : middleHelpers) {
            Reflect.call(widgetHelper, "clear");
        }

        for (WidgetRun widgetHelper : middleHelpers) {
            // Runs belonging to the internal container itself are cleared but not applied.
            if (Reflect.get(widgetHelper, "widget") == internalLayout) {
                continue;
            }
            Reflect.call(widgetHelper, "apply");
        }

        // Groups are rebuilt from scratch, horizontal first (axis 0), then vertical (axis 1).
        order.clear();
        collectRoots(widget.horizontalRun, 0, order);
        collectRoots(widget.verticalRun, 1, order);

        this.needsResolution = false;
    }

    /**
     * Returns the largest extent needed by any chain of this orientation, or 0 if none match.
     * Other chains are skipped by run type or by the chain run's orientation.
     */
    public int computeMaxOffset(ConstraintWidgetContainer layout, int orientation) {
        ArrayList<Object> chains = (ArrayList<Object>) this.versionOrGroups;
        int count = chains.size();
        long maxExtent = 0;

        for (int i = 0; i < count; i++) {
            Object currentChain = chains.get(i);
            WidgetRun widget = (WidgetRun) Reflect.get(currentChain, "firstRun");

            boolean matches = false;
            // A ChainRun matches by its orientation field; other runs match by class, horizontal
            // for 0 and vertical otherwise.
            if (widget instanceof ChainRun) {
                matches = (((ChainRun) widget).orientation == orientation);
            } else if (orientation == 0) {
                matches = widget instanceof HorizontalWidgetRun;
            } else {
                matches = widget instanceof VerticalWidgetRun;
            }

            if (!matches) {
                continue;
            }

            DependencyNode rootStart, rootEnd;
            if (orientation == 0) {
                rootStart = layout.horizontalRun.start;
                rootEnd = layout.horizontalRun.end;
            } else {
                rootStart = layout.verticalRun.start;
                rootEnd = layout.verticalRun.end;
            }

            DependencyNode anchorA = widget.start;
            DependencyNode anchorB = widget.end;

            // Only direct links to the container's start or end node count; the four cases below
            // follow which of them exist.
            boolean hasPathToStart = ((ArrayList<DependencyNode>) Reflect.get(anchorA, "targets")).contains(rootStart);
            boolean hasPathToEnd = ((ArrayList<DependencyNode>) Reflect.get(anchorB, "targets")).contains(rootEnd);
            long itemLength = widget.getWrapDimension();

            long extent;
            // Linked at both ends: the distances before and after the item are spread by the
            // owner's bias. Example with bias 0.5, leftDist 100, rightDist 60 and item 50:
            // totalOffset is 200 + 120 = 320, then 160 + 50 + 160 = 370. The extent then adds the
            // start margin and subtracts the end margin.
            if (hasPathToStart && hasPathToEnd) {
                long pathLenLeft = (long) Reflect.call(currentChain, "traverseStart", anchorA, 0L);
                long pathLenRight = (long) Reflect.call(currentChain, "traverseEnd", anchorB, 0L);

                long leftBase = pathLenLeft - itemLength;
                // Example: leftBase 10 with end margin 8 gives 18; leftBase -20 fails the test and
                // stays -20.
                boolean wrapLeft = leftBase >= -(int) Reflect.get(anchorB, "margin");
                long leftDist = wrapLeft ? leftBase + (int) Reflect.get(anchorB, "margin") : leftBase;

                long rightBase = -pathLenRight - itemLength - (int) Reflect.get(anchorA, "margin");
                boolean wrapRight = rightBase >= (int) Reflect.get(anchorA, "margin");
                long rightDist = wrapRight ? rightBase - (int) Reflect.get(anchorA, "margin") : rightBase;

                ConstraintWidget owner = (ConstraintWidget) Reflect.get(widget, "widget");
                float bias = (orientation == 0) ? owner.getHorizontalBiasPercent()
                        : (orientation == 1 ? owner.getVerticalBiasPercent() : -1.0f);

                long totalOffset = 0;
                // A bias of 0 or below skips the division and leaves totalOffset 0, so the next
                // steps reduce it to the item length alone.
                if (bias > 0.0f) {
                    totalOffset = (long) ((leftDist / (1.0f - bias)) + (rightDist / bias));
                }

                long barrierLength = (long) ((bias * totalOffset) + 0.5f);
                totalOffset = barrierLength + itemLength + (long) (((1.0f - bias) * totalOffset) + 0.5f);

                extent = (int) Reflect.get(anchorA, "margin") + totalOffset - (int) Reflect.get(anchorB, "margin");
            } else if (hasPathToStart) {
                long pathLen = (long) Reflect.call(currentChain, "traverseStart", anchorA, (long) (int) Reflect.get(anchorA, "margin"));
                extent = Math.max(pathLen, (int) Reflect.get(anchorA, "margin") + itemLength);
            } else if (hasPathToEnd) {
                long pathLen = (long) Reflect.call(currentChain, "traverseEnd", anchorB, (long) (int) Reflect.get(anchorB, "margin"));
                extent = Math.max(-pathLen, (-(int) Reflect.get(anchorB, "margin") + itemLength));
            } else {
                extent = (int) Reflect.get(anchorA, "margin") + widget.getWrapDimension() - (int) Reflect.get(anchorB, "margin");
            }

            maxExtent = Math.max(maxExtent, extent);
        }

        // The long maximum is narrowed to int.
        return (int) maxExtent;
    }

    /**
     * Writes one zip entry under importDir, creating missing parent folders. The separator
     * appended to the base path keeps a sibling folder such as fa-import2 from passing the prefix
     * test, and a name that resolves to importDir itself fails it too.
     */
    public void extractEntry(ZipInputStream zipInputStream, ZipEntry zipEntry) throws FileNotFoundException {
        File newFile = new File((File) this.importDir, zipEntry.getName());
        // Skip entries whose path leads outside the import directory.
        try {
            String basePath = ((File) this.importDir).getCanonicalPath() + File.separator;
            if (!newFile.getCanonicalPath().startsWith(basePath)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        // IoMarkers.copy moves the current entry's bytes from the zip stream into the new file.
        IoMarkers.copy(zipInputStream, new FileOutputStream(newFile));
    }

    /**
     * Starts a fresh chain for each run linked from a root run's start and end anchors. On axis 1
     * the root must be a VerticalWidgetRun, because its bottom anchor is read.
     */
    public void collectRoots(WidgetRun widgetHelper, int axis, ArrayList<Object> helpers) {
        DependencyNode anchors0 = widgetHelper.start;
        DependencyNode anchors1 = widgetHelper.end;
        // A DependencyNode is followed as given; a WidgetRun found on the start anchor is entered
        // at its start node, and one on the end anchor at its end node. Each call passes null, so
        // every unvisited run seeds a new group, while runs already grouped return immediately in
        // collectChain.
        for (Dependency element : (ArrayList<Dependency>) Reflect.get(anchors0, "dependencies")) {
            if (element instanceof DependencyNode) {
                collectChain((DependencyNode) element, axis, helpers, null);
            } else if (element instanceof WidgetRun) {
                collectChain(((WidgetRun) element).start, axis, helpers, null);
            }
        }
        for (Dependency element : (ArrayList<Dependency>) Reflect.get(anchors1, "dependencies")) {
            if (element instanceof DependencyNode) {
                collectChain((DependencyNode) element, axis, helpers, null);
            } else if (element instanceof WidgetRun) {
                collectChain(((WidgetRun) element).end, axis, helpers, null);
            }
        }
        if (axis == 1) {
            for (Dependency element : (ArrayList<Dependency>) Reflect.get(((VerticalWidgetRun) widgetHelper).baseline, "dependencies")) {
                if (element instanceof DependencyNode) {
                    collectChain((DependencyNode) element, axis, helpers, null);
                }
            }
        }
    }

    /**
     * Spec values are the 1-based behaviour codes, mapped back with values()[spec - 1], so only 1
     * to 4 are valid. The single shared Measure is filled, passed to the measurer, and its
     * measured width, height and baseline are copied onto child; each call overwrites the previous
     * result.
     */
    public void applyMeasure(int widthSpec, int widthSize, int heightSpec, int heightSize, ConstraintWidget child) {
        BasicMeasure.Measure measure = (BasicMeasure.Measure) this.solver;
        measure.horizontalBehavior = DimensionBehaviour.values()[widthSpec - 1];
        measure.verticalBehavior = DimensionBehaviour.values()[heightSpec - 1];
        measure.horizontalDimension = widthSize;
        measure.verticalDimension = heightSize;
        ((BasicMeasure.Measurer) this.handler).measure(child, measure);
        child.setWidth(measure.measuredWidth);
        child.setHeight(measure.measuredHeight);
        child.setHasBaseline(measure.measuredHasBaseline);
        child.setBaselineDistance(measure.measuredBaseline);
    }

    /**
     * Second pass over children still unmeasured, using dimension nodes resolved since
     * resolveDimensions; children matching none of its cases stay unmeasured.
     */
    public void applyResolved() {
        for (ConstraintWidget child : ((ConstraintWidgetContainer) this.source).getChildren()) {
            if (child.measured) {
                continue;
            }

            WidgetRun hHelper = child.horizontalRun;
            VerticalWidgetRun vHelper = child.verticalRun;
            DimensionBehaviour[] dim = child.mListDimensionBehaviors;
            int hSize = dim[0].ordinal() + 1;
            int vSize = dim[1].ordinal() + 1;
            int hMatch = child.mMatchConstraintDefaultWidth;
            int vMatch = child.mMatchConstraintDefaultHeight;

            // A side counts as wrap when it is wrap content, or match constraint in wrap mode 1.
            boolean hWrap = hSize == 2 || (hSize == 3 && hMatch == 1);
            boolean vWrap = vSize == 2 || (vSize == 3 && vMatch == 1);

            DependencyNode hAnchor = (DependencyNode) Reflect.get(hHelper, "dimension");
            boolean hResolved = hAnchor.resolved;

            DependencyNode vAnchor = (DependencyNode) Reflect.get(vHelper, "dimension");
            boolean vResolved = vAnchor.resolved;

            // Both sizes resolved: the child is measured as fixed with those values and marked
            // measured.
            if (hResolved && vResolved) {
                applyMeasure(1, hAnchor.value, 1, vAnchor.value, child);
                child.measured = true;
            } else if (hResolved && vWrap) {
                applyMeasure(1, hAnchor.value, 2, vAnchor.value, child);
                if (vSize == 3) {
                    Reflect.set(Reflect.get(vHelper, "dimension"), "wrapValue", child.getHeight());
                } else {
                    ((DependencyNode) Reflect.get(vHelper, "dimension")).resolve(child.getHeight());
                    child.measured = true;
                }
            } else if (vResolved && hWrap) {
                applyMeasure(2, hAnchor.value, 1, vAnchor.value, child);
                if (hSize == 3) {
                    Reflect.set(Reflect.get(hHelper, "dimension"), "wrapValue", child.getWidth());
                } else {
                    ((DependencyNode) Reflect.get(hHelper, "dimension")).resolve(child.getWidth());
                    child.measured = true;
                }
            }

            // Once the child is measured, its baseline node, when present, is resolved from the
            // child's baseline distance.
            if (child.measured) {
                DependencyNode baseline = (DependencyNode) Reflect.get(vHelper, "baselineDimension");
                if (baseline != null) {
                    baseline.resolve(child.getBaselineDistance());
                }
            }
        }
    }

    /**
     * Only version.txt is examined; any other entry returns false without a report. The second
     * line, trimmed, is stored as the version even when the header check then fails. True needs
     * both lines and a trimmed first line equal to "Floating Apps Backup"; otherwise ErrorLogger
     * gets a report and false is returned.
     */
    public boolean readVersion(ZipInputStream in, ZipEntry entry) throws IOException {
        if (entry.getName().equals("version.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String header = reader.readLine();
            String line = reader.readLine();
            this.versionOrGroups = line == null ? null : line.trim();
            if (header != null && line != null && header.trim().equals("Floating Apps Backup")) {
                return true;
            }
            ErrorLogger.report("This is not Floating Apps's backup file.");
        }
        return false;
    }

    /**
     * Leaves every field null or false. Before any layout method runs, source, context, handler,
     * solver, versionOrGroups and importDir must be set to the types those methods cast them to.
     */
    public BackupImporter() {}
}
