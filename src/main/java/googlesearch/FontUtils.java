package googlesearch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JPanel;

public final class FontUtils {
   // sets every component to the plain style, descending into nested panels
   public static final void resetFonts(Container container) {
      // Panels are not restyled themselves; only the components inside them are.
      for(int index = container.getComponentCount() - 1; index >= 0; --index) {
         Component component = container.getComponent(index);
         if (component != null) {
            if (!(component instanceof JPanel)) {
               // The family and size are kept.
               component.setFont(component.getFont().deriveFont(Font.PLAIN));
            } else {
               resetFonts((Container)component);
            }
         }
      }

   }
}
