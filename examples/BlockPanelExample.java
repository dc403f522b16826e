import firstthree.desktop.BlockPanel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Shows a window laid out by a BlockPanel: a toolbar on top, a status line at the bottom, a side
 * list on the left and a centre area filling what is left.
 */
public class BlockPanelExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            BlockPanel panel = new BlockPanel(4, true);
            // Order matters: each adjusting child takes its space before the later ones.
            panel.add(new JButton("Toolbar (NEW:N)"), "NEW:N");
            panel.add(new JLabel("Status line (SEW:S)"), "SEW:S");
            panel.add(new JButton("Side list (NSW:W)"), "NSW:W");
            // Added last, the centre only gets the area left after the toolbar, status line and
            // side list have taken theirs.
            panel.add(new JButton("Centre (NSEW)"), "NSEW");

            JFrame frame = new JFrame("BlockPanel example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(panel);
            // pack sizes the frame to the panel's preferred size, so every child starts at its
            // preferred size.
            frame.pack();
            frame.setVisible(true);
        });
    }
}
