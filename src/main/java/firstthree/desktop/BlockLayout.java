package firstthree.desktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;

/**
 * Places each component against the edges of the container given by its
 * layout constraint. A component may also take its space away from the area
 * left for the components laid out after it.
 */
public final class BlockLayout implements LayoutManager, LayoutManager2 {
    /**
     * Flags are distinct powers of two, so the sums in Constraint act as bitwise ORs and each
     * direction can be tested with a mask.
     */
    private static final int ANCHOR_NORTH   = 1;
    private static final int ANCHOR_SOUTH   = 2;
    private static final int ANCHOR_EAST    = 4;
    private static final int ANCHOR_WEST    = 8;
    private static final int ADJUST_NORTH   = 1;
    private static final int ADJUST_SOUTH   = 2;
    private static final int ADJUST_EAST    = 4;
    private static final int ADJUST_WEST    = 8;

    /**
     * Parsed form of a component's constraint string, held as anchor and adjust bit sets.
     */
    private final class Constraint {
        int mAnchors;
        int mAdjusts;

        /**
         * @param spec the specification is of the form anchors[:adjusts],
         *        both made of the letters N, S, E and W. A direction can only
         *        be adjusted if the component is anchored to that direction
         *        and not to the opposite one.
         */
        Constraint(String spec) {
            // A null spec anchors nothing, so the component is centred both ways at its preferred
            // size.
            if (spec == null) {
                spec = "";
            }
            int colon = spec.indexOf(':');
            final String anchors;
            final String adjusts;
            if (colon == -1) {
                // No adjustments have been requested.
                anchors = spec;
                adjusts = "";
            } else {
                anchors = spec.substring(0, colon);
                adjusts = spec.substring(colon + 1);
            }

            // Adjusting needs exactly one anchor on that axis, because a component stretched
            // between both edges has no single edge to take space from; "NS:N" and "S:N" both
            // throw.
            if (adjusts.indexOf('N') != -1
                    && (anchors.indexOf('N') == -1
                    || anchors.indexOf('S') != -1)) {
                throw new IllegalArgumentException(spec);
            }

            if (adjusts.indexOf('S') != -1
                    && (anchors.indexOf('S') == -1
                    || anchors.indexOf('N') != -1)) {
                throw new IllegalArgumentException(spec);
            }

            if (adjusts.indexOf('E') != -1
                    && (anchors.indexOf('E') == -1
                    || anchors.indexOf('W') != -1)) {
                throw new IllegalArgumentException(spec);
            }

            if (adjusts.indexOf('W') != -1
                    && (anchors.indexOf('W') == -1
                    || anchors.indexOf('E') != -1)) {
                throw new IllegalArgumentException(spec);
            }

            // Letters are only tested for presence, so repeats count once and other characters are
            // ignored; "NW:N" gives anchors 9 and adjusts 1.
            mAnchors = (anchors.indexOf("N") == -1 ? 0 : ANCHOR_NORTH)
                    + (anchors.indexOf("S") == -1 ? 0 : ANCHOR_SOUTH)
                    + (anchors.indexOf("E") == -1 ? 0 : ANCHOR_EAST)
                    + (anchors.indexOf("W") == -1 ? 0 : ANCHOR_WEST);
            mAdjusts = (adjusts.indexOf("N") == -1 ? 0 : ADJUST_NORTH)
                    + (adjusts.indexOf("S") == -1 ? 0 : ADJUST_SOUTH)
                    + (adjusts.indexOf("E") == -1 ? 0 : ADJUST_EAST)
                    + (adjusts.indexOf("W") == -1 ? 0 : ADJUST_WEST);
        }
    }

    /** Spacing between components, and around the edges if mPerimeter is set. */
    private int mSpacing;
    /** Is there spacing around the perimeter? */
    private boolean mPerimeter;
    /** What are our constraints? */
    private HashMap<Component,Constraint> mConstraints = new HashMap<Component,Constraint>();
    
    /** Creates a BlockLayout with no spacing around or between components. */
    public BlockLayout() {
        this(0);
    }
    
    /** Creates a BlockLayout with the specified spacing between components. */
    public BlockLayout(int spacing) {
        this(spacing, false);
    }
    
    /**
     * Creates a BlockLayout with the specified spacing between components,
     * and also around the edges if perimeter is true.
     */
    public BlockLayout(int spacing, boolean perimeter) {
        mSpacing = spacing;
        mPerimeter = perimeter;
    }

    @Override
    public void addLayoutComponent(String name, Component component) {
        // The name is ignored; the component gets an empty constraint and is centred.
        mConstraints.put(component, new Constraint(null));
    }

    @Override
    public void addLayoutComponent(Component component, Object constraint) {
        // The constraint must be a String or null; any other type throws ClassCastException.
        mConstraints.put(component, new Constraint((String) constraint));
    }

    @Override
    public void removeLayoutComponent(Component component) {
        mConstraints.remove(component);
    }

    @Override
    public Dimension minimumLayoutSize(Container container) {
        return computeSize(container);
    }

    @Override
    public Dimension preferredLayoutSize(Container container) {
        return computeSize(container);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // The container sets no upper limit in either direction.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between layouts, so there is nothing to discard.
     */
    @Override
    public void invalidateLayout(Container target) {
    }

    @Override
    public void layoutContainer(Container container) {
        // Start with a bounding rectangle for the whole container, and reduce
        // its size as components occupy space on the edges.

        Rectangle b = new Rectangle(container.getSize());
        Insets insets = container.getInsets();
        b.y += insets.top;
        b.height -= insets.top + insets.bottom;
        b.x += insets.left;
        b.width -= insets.left + insets.right;
        // Spacing is removed from all four sides, so the free area shrinks by twice the spacing on
        // each axis.
        if (mPerimeter) {
            b.x += mSpacing;
            b.y += mSpacing;
            b.width -= 2 * mSpacing;
            b.height -= 2 * mSpacing;
        }

        // Order matters: components are placed in container order, and each adjusting one shrinks
        // b for every later one. With b.height 100, a north-adjusting component 20 high and
        // spacing 5 leaves b.y moved down 25 and b.height 75.
        for (int i = 0, limit = container.getComponentCount(); i < limit; ++i) {
            final Component component = container.getComponent(i);
            // Hidden components take no space, as in computeSize.
            if (!component.isVisible()) {
                continue;
            }
            final Constraint constraint = getConstraint(component);
            final int anchors = constraint.mAnchors;
            final int adjusts = constraint.mAdjusts;

            int x, y, w, h;
            Dimension preferredSize = component.getPreferredSize();
            w = preferredSize.width;
            h = preferredSize.height;
            
            // Vertical anchoring.
            if ((anchors & (ANCHOR_NORTH | ANCHOR_SOUTH)) == (ANCHOR_NORTH | ANCHOR_SOUTH)) {
                y = b.y;
                h = b.height;
            } else if ((anchors & ANCHOR_NORTH) != 0) {
                y = b.y;
                if ((adjusts & ADJUST_NORTH) != 0) {
                    b.y += h + mSpacing;
                    b.height -= h + mSpacing;
                }
            } else if ((anchors & ANCHOR_SOUTH) != 0) {
                // Only the height shrinks, because the free area keeps its top and loses its
                // bottom edge.
                y = b.y + b.height - h;
                if ((adjusts & ADJUST_SOUTH) != 0) {
                    b.height -= h + mSpacing;
                }
            } else {
                // The component is centred with integer division, so an odd leftover rounds up. If
                // the component is taller than the free area, y falls above b.y.
                y = b.y + (b.height - h) / 2;
            }
            
            // Horizontal anchoring.
            if ((anchors & (ANCHOR_EAST | ANCHOR_WEST)) == (ANCHOR_EAST | ANCHOR_WEST)) {
                x = b.x;
                w = b.width;
            } else if ((anchors & ANCHOR_EAST) != 0) {
                // Only the width shrinks, because the free area keeps its left edge and loses its
                // right edge.
                x = b.x + b.width - w;
                if ((adjusts & ADJUST_EAST) != 0) {
                    b.width -= w + mSpacing;
                }
            } else if ((anchors & ANCHOR_WEST) != 0) {
                x = b.x;
                if ((adjusts & ADJUST_WEST) != 0) {
                    b.x += w + mSpacing;
                    b.width -= w + mSpacing;
                }
            } else {
                x = b.x + (b.width - w) / 2;
            }
            
            component.setBounds(x, y, w, h);
        }
    }

    private final Dimension computeSize(Container container) {
        // Our size is computed by starting with a zero rectangle, and
        // growing it to contain all our components.
        int w = 0, h = 0;

        // Size starts at zero and grows by each component that takes space, plus spacing; the
        // result is at least the largest single component.
        for (int i = container.getComponentCount() - 1; i >= 0; --i) {
            Component component = container.getComponent(i);
            Constraint constraint = getConstraint(component);

            if (constraint == null) {
                continue;
            }
            // Hidden components add nothing to the computed size.
            if (!component.isVisible()) {
                continue;
            }

            int adjusts = constraint.mAdjusts;

            Dimension s = component.getPreferredSize();
            int ch = s.height;
            int cw = s.width;
            if ((adjusts & (ADJUST_NORTH | ADJUST_SOUTH)) != 0) {
                h += ch + mSpacing;
            }
            if ((adjusts & (ADJUST_WEST | ADJUST_EAST)) != 0) {
                w += cw + mSpacing;
            }
            if (h < ch) {
                h = ch;
            }
            if (w < cw) {
                w = cw;
            }
        }

        Insets insets = container.getInsets();
        
        // Matches the perimeter spacing removed in layoutContainer.
        if (mPerimeter) {
            h += mSpacing * 2;
            w += mSpacing * 2;
        }

        return new Dimension(
            insets.left + w + insets.right,
            insets.top + h + insets.bottom);
    }

    private Constraint getConstraint(Component component) {
        Constraint constraint = mConstraints.get(component);
        if (constraint == null) {
            constraint = new Constraint(null);
        }
        return constraint;
    }
    
}
