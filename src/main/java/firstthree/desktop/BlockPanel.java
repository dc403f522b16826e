/*
 * Swing panel laid out by a BlockLayout; each constructor passes its spacing and perimeter
 * arguments straight to that layout.
 */
package firstthree.desktop;

import javax.swing.JPanel;

public class BlockPanel extends JPanel {
    public BlockPanel() {
        super(new BlockLayout());
    }

    public BlockPanel(int spacing) {
        super(new BlockLayout(spacing));
    }

    public BlockPanel(int spacing, boolean perimeter) {
        super(new BlockLayout(spacing, perimeter));
    }
}
