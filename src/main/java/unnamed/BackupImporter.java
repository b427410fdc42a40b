package unnamed;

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

/**
 * Imports a zipped backup into an extraction directory under the app data directory. The same
 * object also holds the state of a layout pass, so several untyped fields change meaning by phase;
 * see their notes.
 */
public final class BackupImporter {
    /** Backup version text, or the run groups while resolving a layout. */
    public Serializable versionOrGroups;
    public boolean success;
    public Object context;
    public Object handler;
    /** Extraction directory, or the list of all runs while resolving a layout. */
    public Serializable importDir;
    public Object source;
    public boolean needsResolution;
    public Object solver;

    /**
     * The extraction directory "fa-import" is cleared and recreated before anything is read. A
     * failure here is swallowed, so it only shows up once entries are written.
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
        // Starts out needing resolution. healChainLinks clears the flag once the run list and
        // chains are rebuilt.
        this.needsResolution = true;

        // One measure object is reused by every applyMeasure call, and it points back here through
        // its target field.
        HolderSource solver = new HolderSource(false, (byte) 1);
        this.solver = solver;
        solver.payload = this;
    }

    /**
     * Depth-first walk through anchor targets and dependents that puts every run reachable from
     * startAnchor's owner into one chain. A run already in a chain stops the walk, so each run
     * joins at most one chain. The container's own horizontal and vertical runs are never added.
     */
    public void collectChain(Anchor startAnchor, int axis, ArrayList<Chain> resultChains, Chain currentChain) {
        ControllerArgs widget = startAnchor.owner;
        Chain widgetChain = widget.chain;
        Anchor rect1Data = widget.startAnchor;
        Anchor rect2Data = widget.endAnchor;

        // This check ends the recursion when links form a cycle back to a visited run.
        if (widgetChain != null) {
            return;
        }
        LayoutWidget layout = (Layout) this.source;
        if (widget == layout.horizontalWidget || widget == layout.verticalWidget) {
            return;
        }
        // A null currentChain starts a new chain rooted at this run and records it in
        // resultChains. Recursive calls pass the chain on, so every connected run joins it.
        Chain chain = currentChain;
        if (currentChain == null) {
            chain = new Chain();
            chain.first = null;
            chain.widgets = new ArrayList<>();
            chain.first = widget;
            resultChains.add(chain);
        }
        // The chain is assigned before recursing, so a link leading back here returns at the check
        // above.
        widget.chain = chain;
        chain.widgets.add(widget);
        for (Element target : (ArrayList<Element>) rect1Data.targets) {
            if (target instanceof Anchor) {
                collectChain((Anchor) target, axis, resultChains, chain);
            }
        }
        for (Element target : (ArrayList<Element>) rect2Data.targets) {
            if (target instanceof Anchor) {
                collectChain((Anchor) target, axis, resultChains, chain);
            }
        }
        // On axis 1, a vertical run's bottom anchor is followed as well, for both targets and
        // dependents.
        if (axis == 1 && (widget instanceof VerticalRun)) {
            for (Element target : (ArrayList<Element>) ((VerticalRun) widget).bottom.targets) {
                if (target instanceof Anchor) {
                    collectChain((Anchor) target, axis, resultChains, chain);
                }
            }
        }
        for (Anchor dependent : (ArrayList<Anchor>) rect1Data.dependents) {
            collectChain(dependent, axis, resultChains, chain);
        }
        for (Anchor dependent : (ArrayList<Anchor>) rect2Data.dependents) {
            collectChain(dependent, axis, resultChains, chain);
        }
        if (axis == 1 && (widget instanceof VerticalRun)) {
            for (Anchor dependent : (ArrayList<Anchor>) ((VerticalRun) widget).bottom.dependents) {
                collectChain(dependent, axis, resultChains, chain);
            }
        }
    }

    /**
     * Sizes direct children that can be settled without the solver and marks them resolved.
     * Children left unresolved are handled later by applyResolved.
     */
    public void resolveDimensions(Layout layoutWidget) {
        ArrayList<LayoutWidget> children = layoutWidget.children;
        int[] layoutBehaviors = layoutWidget.behaviors;
        for (LayoutWidget child : children) {
            int[] behaviors = child.behaviors;
            Link[] anchors = child.anchors;
            Link bottom = child.bottom;
            Link top = child.top;
            Link right = child.right;
            Link left = child.left;
            ControllerArgs dimensionHelper = child.horizontalWidget;
            ControllerArgs widget2 = child.verticalWidget;
            int hSize = behaviors[0];
            int vSize = behaviors[1];
            // 8 is the value of View.GONE. Such children are marked resolved without being
            // measured.
            if (child.visibility == 8) {
                child.resolved = true;
                continue;
            }
            float hWeight = child.horizontalPercent;
            // On a side with behavior 3, a percent below 1 switches that side to resolution 2.
            if (hWeight < 1.0f && hSize == 3) {
                child.horizontalResolution = 2;
            }
            float vWeight = child.verticalPercent;
            if (vWeight < 1.0f && vSize == 3) {
                child.verticalResolution = 2;
            }
            // With a positive ratio, the side with behavior 3 gets resolution 3. When both sides
            // are 3, only a side still at 0 is switched.
            if (child.dimensionRatio > 0.0f) {
                if (hSize == 3 && (vSize == 2 || vSize == 1)) {
                    child.horizontalResolution = 3;
                } else if (vSize == 3 && (hSize == 2 || hSize == 1)) {
                    child.verticalResolution = 3;
                } else if (hSize == 3 && vSize == 3) {
                    if (child.horizontalResolution == 0) {
                        child.horizontalResolution = 3;
                    }
                    if (child.verticalResolution == 0) {
                        child.verticalResolution = 3;
                    }
                }
            }
            // Resolution 1 needs targets on both anchors of that side. If either target is
            // missing, the side is measured as behavior 2.
            if (hSize == 3 && child.horizontalResolution == 1 && (left.target == null || right.target == null)) {
                hSize = 2;
            }
            if (vSize == 3 && child.verticalResolution == 1 && (top.target == null || bottom.target == null)) {
                vSize = 2;
            }
            // The adjusted local copies go to the runs; child.behaviors itself is never modified.
            dimensionHelper.dimensionBehavior = hSize;
            BaseController dimensionValue = dimensionHelper.dimension;
            int hMatch = child.horizontalResolution;
            dimensionHelper.matchConstraintsType = hMatch;
            widget2.dimensionBehavior = vSize;
            BaseController rHelper2 = widget2.dimension;
            int vMatch = child.verticalResolution;
            widget2.matchConstraintsType = vMatch;
            // One measure call settles the child here. Behavior 4 becomes a fixed size equal to
            // the parent's extent minus margins, e.g. a 400 parent with margins 16 and 24 gives
            // 360.
            if ((hSize == 4 || hSize == 1 || hSize == 2) && (vSize == 4 || vSize == 1 || vSize == 2)) {
                int width;
                int height;
                if (hSize == 4) {
                    width = layoutWidget.getWidth() - left.margin - right.margin;
                    hSize = 1;
                } else {
                    width = child.getWidth();
                }
                if (vSize == 4) {
                    height = layoutWidget.getHeight() - top.margin - bottom.margin;
                    vSize = 1;
                } else {
                    height = child.getHeight();
                }
                applyMeasure(hSize, width, vSize, height, child);
                dimensionValue.setValue(child.getWidth());
                rHelper2.setValue(child.getHeight());
                child.resolved = true;
                continue;
            }
            if (hSize == 3 && (vSize == 2 || vSize == 1)) {
                // Height is measured first, wrapped if vSize is 2, and width is then round(height
                // * ratio). Height 100 with ratio 1.5 gives width 150.
                if (hMatch == 3) {
                    if (vSize == 2) {
                        applyMeasure(2, 0, 2, 0, child);
                    }
                    int height = child.getHeight();
                    applyMeasure(1, (int) ((height * child.dimensionRatio) + 0.5f), 1, height, child);
                    dimensionValue.setValue(child.getWidth());
                    rHelper2.setValue(child.getHeight());
                    child.resolved = true;
                    continue;
                } else if (hMatch == 1) {
                    applyMeasure(2, 0, vSize, 0, child);
                    dimensionValue.wrapSize = child.getWidth();
                    continue;
                } else if (hMatch == 2) {
                    int layoutHSize = layoutBehaviors[0];
                    if (layoutHSize == 1 || layoutHSize == 4) {
                        applyMeasure(1, (int) ((hWeight * layoutWidget.getWidth()) + 0.5f), vSize, child.getHeight(), child);
                        dimensionValue.setValue(child.getWidth());
                        rHelper2.setValue(child.getHeight());
                        child.resolved = true;
                        continue;
                    }
                } else if (anchors[0].target == null || anchors[1].target == null) {
                    applyMeasure(2, 0, vSize, 0, child);
                    dimensionValue.setValue(child.getWidth());
                    rHelper2.setValue(child.getHeight());
                    child.resolved = true;
                    continue;
                }
            }

            if (vSize == 3 && (hSize == 2 || hSize == 1)) {
                if (vMatch == 3) {
                    if (hSize == 2) {
                        applyMeasure(2, 0, 2, 0, child);
                    }
                    int width = child.getWidth();
                    float ratio = child.dimensionRatio;
                    // A ratio side of -1 inverts the ratio. For example, width 200 with ratio 2
                    // gives height 400, or 100 when inverted.
                    if (child.dimensionRatioSide == -1) {
                        ratio = 1.0f / ratio;
                    }
                    applyMeasure(1, width, 1, (int) ((width * ratio) + 0.5f), child);
                    dimensionValue.setValue(child.getWidth());
                    rHelper2.setValue(child.getHeight());
                    child.resolved = true;
                    continue;
                } else if (vMatch == 1) {
                    applyMeasure(hSize, 0, 2, 0, child);
                    rHelper2.wrapSize = child.getHeight();
                    continue;
                } else if (vMatch == 2) {
                    int layoutVSize = layoutBehaviors[1];
                    if (layoutVSize == 1 || layoutVSize == 4) {
                        applyMeasure(hSize, child.getWidth(), 1, (int) ((vWeight * layoutWidget.getHeight()) + 0.5f), child);
                        dimensionValue.setValue(child.getWidth());
                        rHelper2.setValue(child.getHeight());
                        child.resolved = true;
                        continue;
                    }
                } else if (anchors[2].target == null || anchors[3].target == null) {
                    applyMeasure(2, 0, vSize, 0, child);
                    dimensionValue.setValue(child.getWidth());
                    rHelper2.setValue(child.getHeight());
                    child.resolved = true;
                    continue;
                }
            }

            // With both sides at 3, resolution 1 on either side records wrap sizes only.
            if (hSize == 3 && vSize == 3) {
                if (hMatch == 1 || vMatch == 1) {
                    applyMeasure(2, 0, 2, 0, child);
                    dimensionValue.wrapSize = child.getWidth();
                    rHelper2.wrapSize = child.getHeight();
                } else if (vMatch == 2 && hMatch == 2) {
                    int layoutHSize = layoutBehaviors[0];
                    if (layoutHSize == 1 || layoutHSize == 1) {
                        int layoutVSize = layoutBehaviors[1];
                        if (layoutVSize == 1 || layoutVSize == 1) {
                            applyMeasure(1,
                                    (int) ((hWeight * layoutWidget.getWidth()) + 0.5f),
                                    1,
                                    (int) ((vWeight * layoutWidget.getHeight()) + 0.5f),
                                    child);
                            dimensionValue.setValue(child.getWidth());
                            rHelper2.setValue(child.getHeight());
                            child.resolved = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the run list (in importDir) and the chains (in versionOrGroups) for the layout held
     * in context. All runs are reset before any of them computes dimensions, and chains are
     * collected last from the root runs.
     */
    public void healChainLinks() {
        LayoutWidget widget = (Layout) this.source;
        ArrayList<Chain> order = (ArrayList<Chain>) this.versionOrGroups;
        ArrayList<ControllerArgs> middleHelpers = (ArrayList<ControllerArgs>) this.importDir;
        middleHelpers.clear();
        Layout internalLayout = (Layout) this.context;
        internalLayout.horizontalWidget.reset();
        internalLayout.verticalWidget.reset();

        middleHelpers.add(internalLayout.horizontalWidget);
        middleHelpers.add(internalLayout.verticalWidget);

        HashSet<DependencyHelper> updateSet = null;

        // A guideline gets a single run carrying its orientation instead of reusing its horizontal
        // and vertical runs.
        for (LayoutWidget child : (ArrayList<LayoutWidget>) internalLayout.children) {
            if (child instanceof Guideline) {
                ControllerArgs item = new GuidelineRun(child);
                child.horizontalWidget.reset();
                child.verticalWidget.reset();
                item.extra = ((Guideline) child).orientation;
                middleHelpers.add(item);
                continue;
            }
            // A child with a start node contributes that node instead of its horizontal run. The
            // node is created once and reused, and the set stops it from being listed twice.
            if (child.hasStartNode()) {
                if (child.startNode == null) {
                    child.startNode = new DependencyHelper(child, 0);
                }
                if (updateSet == null) {
                    updateSet = new HashSet<>();
                }
                updateSet.add(child.startNode);
            } else {
                middleHelpers.add(child.horizontalWidget);
            }
            if (child.hasEndNode()) {
                if (child.endNode == null) {
                    child.endNode = new DependencyHelper(child, 1);
                }
                if (updateSet == null) {
                    updateSet = new HashSet<>();
                }
                updateSet.add(child.endNode);
            } else {
                middleHelpers.add(child.verticalWidget);
            }
            if (child instanceof Barrier) {
                middleHelpers.add(new BarrierRun(child));
            }
        }

        if (updateSet != null) {
            middleHelpers.addAll(updateSet);
        }

        for (ControllerArgs widgetHelper : middleHelpers) {
            widgetHelper.reset();
        }

        for (ControllerArgs widgetHelper : middleHelpers) {
            // The container's own runs are skipped, so its size is not computed here.
            if (widgetHelper.owner == internalLayout) {
                continue;
            }
            widgetHelper.computeDimensions();
        }

        order.clear();
        collectRoots(widget.horizontalWidget, 0, order);
        collectRoots(widget.verticalWidget, 1, order);

        // Cleared last, so an exception above leaves the flag set.
        this.needsResolution = false;
    }

    /**
     * Returns the largest extent needed by any chain of this orientation, or 0 if none match.
     * Other chains are skipped by run type or by the node's extra value.
     */
    public int computeMaxOffset(Layout layout, int orientation) {
        ArrayList<Chain> chains = (ArrayList<Chain>) this.versionOrGroups;
        int count = chains.size();
        long maxExtent = 0;

        for (int i = 0; i < count; i++) {
            Chain currentChain = chains.get(i);
            ControllerArgs widget = currentChain.first;

            boolean matches = false;
            if (widget instanceof DependencyHelper) {
                matches = (((DependencyHelper) widget).extra == orientation);
            } else if (orientation == 0) {
                matches = widget instanceof HorizontalRun;
            } else {
                matches = widget instanceof VerticalRun;
            }

            if (!matches) {
                continue;
            }

            Anchor rootStart, rootEnd;
            if (orientation == 0) {
                rootStart = layout.horizontalWidget.startAnchor;
                rootEnd = layout.horizontalWidget.endAnchor;
            } else {
                rootStart = layout.verticalWidget.startAnchor;
                rootEnd = layout.verticalWidget.endAnchor;
            }

            Anchor anchorA = widget.startAnchor;
            Anchor anchorB = widget.endAnchor;

            boolean hasPathToStart = anchorA.dependents.contains(rootStart);
            boolean hasPathToEnd = anchorB.dependents.contains(rootEnd);
            long itemLength = widget.getLength();

            long extent;
            // Tied to both parent edges: the side distances are weighted by the bias. With left
            // and right distances of 10, bias 0.5 and length 100, the offset is 40, giving 20 +
            // 100 + 20 = 140 before margins. A bias of 0 or less leaves just the length.
            if (hasPathToStart && hasPathToEnd) {
                long pathLenLeft = Chain.traverseStart(anchorA, 0L);
                long pathLenRight = Chain.traverseEnd(anchorB, 0L);

                long leftBase = pathLenLeft - itemLength;
                boolean wrapLeft = leftBase >= -anchorB.margin;
                long leftDist = wrapLeft ? leftBase + anchorB.margin : leftBase;

                long rightBase = -pathLenRight - itemLength - anchorA.margin;
                boolean wrapRight = rightBase >= anchorA.margin;
                long rightDist = wrapRight ? rightBase - anchorA.margin : rightBase;

                LayoutWidget owner = widget.owner;
                float bias = (orientation == 0) ? owner.horizontalBias
                        : (orientation == 1 ? owner.verticalBias : -1.0f);

                long totalOffset = 0;
                if (bias > 0.0f) {
                    totalOffset = (long) ((leftDist / (1.0f - bias)) + (rightDist / bias));
                }

                long barrierLength = (long) ((bias * totalOffset) + 0.5f);
                totalOffset = barrierLength + itemLength + (long) (((1.0f - bias) * totalOffset) + 0.5f);

                extent = anchorA.margin + totalOffset - anchorB.margin;
            } else if (hasPathToStart) {
                long pathLen = Chain.traverseStart(anchorA, anchorA.margin);
                extent = Math.max(pathLen, anchorA.margin + itemLength);
            } else if (hasPathToEnd) {
                long pathLen = Chain.traverseEnd(anchorB, anchorB.margin);
                extent = Math.max(-pathLen, (-anchorB.margin + itemLength));
            } else {
                extent = anchorA.margin + widget.getLength() - anchorB.margin;
            }

            maxExtent = Math.max(maxExtent, extent);
        }

        return (int) maxExtent;
    }

    /**
     * Writes one zip entry below the import directory, creating missing parent directories first.
     */
    public void extractEntry(ZipInputStream zipInputStream, ZipEntry zipEntry) throws FileNotFoundException {
        File newFile = new File((File) this.importDir, zipEntry.getName());
        // Skip entries whose path leads outside the import directory.
        try {
            // The trailing separator keeps a sibling such as "fa-import2" from passing the prefix
            // test. If a canonical path cannot be resolved, the entry is skipped.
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
        IoMarkers.copy(zipInputStream, new FileOutputStream(newFile));
    }

    /**
     * Starts a fresh chain for each run linked from a root run's start and end anchors. On axis 1
     * the root must be a VerticalRun, because its bottom anchor is read.
     */
    public void collectRoots(ControllerArgs widgetHelper, int axis, ArrayList<Chain> helpers) {
        Anchor anchors0 = widgetHelper.startAnchor;
        Anchor anchors1 = widgetHelper.endAnchor;
        for (Element element : (ArrayList<Element>) anchors0.targets) {
            if (element instanceof Anchor) {
                collectChain((Anchor) element, axis, helpers, null);
            } else if (element instanceof ControllerArgs) {
                collectChain(((ControllerArgs) element).startAnchor, axis, helpers, null);
            }
        }
        for (Element element : (ArrayList<Element>) anchors1.targets) {
            if (element instanceof Anchor) {
                collectChain((Anchor) element, axis, helpers, null);
            } else if (element instanceof ControllerArgs) {
                collectChain(((ControllerArgs) element).endAnchor, axis, helpers, null);
            }
        }
        if (axis == 1) {
            for (Element element : (ArrayList<Element>) ((VerticalRun) widgetHelper).bottom.targets) {
                if (element instanceof Anchor) {
                    collectChain((Anchor) element, axis, helpers, null);
                }
            }
        }
    }

    /**
     * Loads the shared measure object with modes and sizes, lets the handler measure the child,
     * and copies the results back.
     */
    public void applyMeasure(int widthSpec, int widthSize, int heightSpec, int heightSize, LayoutWidget child) {
        MeasureResult measure = (MeasureResult) this.solver;
        measure.widthMode = widthSpec;
        measure.heightMode = heightSpec;
        measure.width = widthSize;
        measure.height = heightSize;
        ((Measurer) this.handler).measure(child, measure);
        child.setX(measure.measuredWidth);
        child.setY(measure.measuredHeight);
        child.hasBaseline = measure.measuredHasBaseline;
        child.hasBaseline = (child.baselineOffset = measure.baseline) > 0;
    }

    /**
     * Second pass over children the first pass left unresolved, using sizes the solver resolved on
     * their runs. A wrapped side with behavior 3 stores only a wrap size, so the child stays
     * unresolved.
     */
    public void applyResolved() {
        for (LayoutWidget child : (ArrayList<LayoutWidget>) ((Layout) this.source).children) {
            if (child.resolved) {
                continue;
            }

            ControllerArgs hHelper = child.horizontalWidget;
            VerticalRun vHelper = child.verticalWidget;
            int[] dim = child.behaviors;
            int hSize = dim[0];
            int vSize = dim[1];
            int hMatch = child.horizontalResolution;
            int vMatch = child.verticalResolution;

            boolean hWrap = hSize == 2 || (hSize == 3 && hMatch == 1);
            boolean vWrap = vSize == 2 || (vSize == 3 && vMatch == 1);

            Anchor hAnchor = hHelper.dimension;
            boolean hResolved = hAnchor.resolved;

            Anchor vAnchor = vHelper.dimension;
            boolean vResolved = vAnchor.resolved;

            if (hResolved && vResolved) {
                applyMeasure(1, hAnchor.resolvedOffset, 1, vAnchor.resolvedOffset, child);
                child.resolved = true;
            } else if (hResolved && vWrap) {
                applyMeasure(1, hAnchor.resolvedOffset, 2, vAnchor.resolvedOffset, child);
                if (vSize == 3) {
                    vHelper.dimension.wrapSize = child.getHeight();
                } else {
                    vHelper.dimension.setValue(child.getHeight());
                    child.resolved = true;
                }
            } else if (vResolved && hWrap) {
                applyMeasure(2, hAnchor.resolvedOffset, 1, vAnchor.resolvedOffset, child);
                if (hSize == 3) {
                    hHelper.dimension.wrapSize = child.getWidth();
                } else {
                    hHelper.dimension.setValue(child.getWidth());
                    child.resolved = true;
                }
            }

            // Once resolved, the baseline helper, if any, receives the baseline offset.
            if (child.resolved) {
                BaseController baseline = vHelper.chainHelper;
                if (baseline != null) {
                    baseline.setValue(child.baselineOffset);
                }
            }
        }
    }

    /**
     * Acts only on version.txt. The first line must equal the fixed header, and the second line is
     * stored as the version even when the header does not match. Any other entry returns false.
     */
    public boolean readVersion(ZipInputStream in, ZipEntry entry) throws IOException {
        if (entry.getName().equals("version.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String header = reader.readLine();
            this.versionOrGroups = reader.readLine().trim();
            if (header.trim().equals("Floating Apps Backup")) {
                return true;
            }
            ErrorLogger.report("This is not Floating Apps's backup file.");
        }
        return false;
    }

    public BackupImporter() {}
}
