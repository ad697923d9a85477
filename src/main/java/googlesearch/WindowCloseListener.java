package googlesearch;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the color chooser's window hides it, so that ColorChooserDialog.show returns. The
 * chosen color is left as it was.
 */
public final class WindowCloseListener extends WindowAdapter {
   public WindowCloseListener(ColorChooserDialog chooser) {
   }

   public final void windowClosing(WindowEvent event) {
      event.getWindow().setVisible(false);
   }
}
