package lookup;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Dialog that closes on Esc; the base of the lookup dialogs and the window that shows a record's panel.
 */
public class BaseDialog extends javax.swing.JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever child of the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Esc sends a closing event instead of disposing directly. It then takes the same
                // path as the close box, with DISPOSE_ON_CLOSE and any window listeners.
                dispatchEvent(new WindowEvent(BaseDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
