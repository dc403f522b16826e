/*
 * Builds BlockPanels the way a caller would, lays them out with doLayout on a set size and
 * compares each child's bounds, or the panel's sizes, with values worked out by hand. Children
 * have fixed preferred sizes, so every expected number follows from those sizes, the spacing and
 * the border. The cases cover anchor placement, adjusting children using up the free area in add
 * order, size totals with a hidden child, and rejected adjust specs.
 */
package firstthree.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import org.junit.Test;

/**
 * Lays out BlockPanels as a caller would and checks the bounds and sizes worked out by hand from
 * the rules in BlockLayout.
 */
public class BlockLayoutTest {
    /** A child with a fixed preferred size, so no fonts are involved. */
    private static JPanel child(int width, int height) {
        JPanel child = new JPanel();
        child.setPreferredSize(new Dimension(width, height));
        return child;
    }

    @Test
    public void anchorsPlaceStretchOrCentre() {
        BlockPanel panel = new BlockPanel();
        JPanel northWest = child(20, 10), southEast = child(20, 10), fill = child(20, 10);
        JPanel none = child(20, 10), unnamed = child(20, 10);
        panel.add(northWest, "NW");
        panel.add(southEast, "SE");
        panel.add(fill, "NSEW");
        panel.add(none, "");
        panel.add(unnamed);
        // No frame is needed: setSize gives the 100 by 80 area and doLayout places the children
        // directly.
        panel.setSize(100, 80);
        panel.doLayout();

        assertEquals(new Rectangle(0, 0, 20, 10), northWest.getBounds());
        // SE anchors the right and bottom edges: x = 100 - 20 = 80, y = 80 - 10 = 70.
        assertEquals(new Rectangle(80, 70, 20, 10), southEast.getBounds());
        assertEquals(new Rectangle(0, 0, 100, 80), fill.getBounds());
        // With no anchors the child is centred: (100 - 20) / 2 = 40 and (80 - 10) / 2 = 35. An
        // empty spec and no constraint give the same result.
        assertEquals(new Rectangle(40, 35, 20, 10), none.getBounds());
        assertEquals(new Rectangle(40, 35, 20, 10), unnamed.getBounds());
    }

    @Test
    public void adjustingChildrenTakeSpaceFromLaterOnes() {
        BlockPanel panel = new BlockPanel(5, true);
        JPanel toolbar = child(30, 20), status = child(30, 10), side = child(40, 30);
        JPanel east = child(25, 30), centre = child(10, 10);
        panel.add(toolbar, "NEW:N");
        panel.add(status, "SEW:S");
        panel.add(side, "NSW:W");
        panel.add(east, "NSE:E");
        panel.add(centre, "NSEW");
        panel.setSize(200, 150);
        panel.doLayout();

        // The free area starts at (5, 5, 190, 140) inside the perimeter spacing.
        assertEquals(new Rectangle(5, 5, 190, 20), toolbar.getBounds());
        // The status line sits on the bottom edge: y = 145 - 10 = 135.
        assertEquals(new Rectangle(5, 135, 190, 10), status.getBounds());
        assertEquals(new Rectangle(5, 30, 40, 100), side.getBounds());
        // x = 195 - 25 = 170.
        assertEquals(new Rectangle(170, 30, 25, 100), east.getBounds());
        // Centre gets what is left: x = 5 + 40 + 5 = 50, width = 170 - 5 - 50 = 115.
        assertEquals(new Rectangle(50, 30, 115, 100), centre.getBounds());
    }

    @Test
    public void sizeSumsAdjustingChildrenAndLargestOther() {
        BlockPanel panel = new BlockPanel(5, true);
        panel.setBorder(new EmptyBorder(1, 2, 3, 4));
        JPanel toolbar = child(30, 20), status = child(30, 10), side = child(40, 30);
        JPanel centre = child(60, 50), hidden = child(100, 100);
        hidden.setVisible(false);
        // Added first, the hidden child would push every later one aside if it took space.
        panel.add(hidden, "NSW:W");
        panel.add(toolbar, "NEW:N");
        panel.add(status, "SEW:S");
        panel.add(side, "NSW:W");
        panel.add(centre, "NSEW");

        // Width 2 + 5 + (40 + 5) + 60 + 5 + 4; height 1 + 5 + (20 + 5) + (10 + 5) + 50 + 5 + 3.
        assertEquals(new Dimension(121, 104), panel.getPreferredSize());
        assertEquals(new Dimension(121, 104), panel.getMinimumSize());

        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        // x = 2 + 5 = 7, y = 1 + 5 = 6, width = 121 - 2 - 4 - 10 = 105.
        assertEquals(new Rectangle(7, 6, 105, 20), toolbar.getBounds());
        assertEquals(new Rectangle(7, 86, 105, 10), status.getBounds());
        // y = 6 + 20 + 5 = 31, height = (104 - 3 - 5 - 10 - 5) - 31 = 50.
        assertEquals(new Rectangle(7, 31, 40, 50), side.getBounds());
        assertEquals(new Rectangle(52, 31, 60, 50), centre.getBounds());
    }

    @Test
    public void adjustNeedsExactlyOneAnchorOnItsAxis() {
        // Each spec has either two anchors on its adjust axis or none. The exception message must
        // be the spec itself.
        for (String spec : new String[] {"NS:N", "S:N", "EW:E", "E:W"}) {
            try {
                new BlockPanel().add(child(10, 10), spec);
                fail(spec + " was accepted");
            } catch (IllegalArgumentException e) {
                assertEquals(spec, e.getMessage());
            }
        }
    }
}
