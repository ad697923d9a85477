package googlesearch;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

public final class FontUtils {
   // sets every component to the plain style, descending into nested panels
   public static final void resetFonts(Container container) {
      // Panels are not restyled themselves; only the components inside them are.
      for(int index = container.getComponentCount() - 1; index >= 0; --index) {
         Component component;
         if ((component = container.getComponent(index)) != null) {
            if (!(component instanceof JPanel)) {
               // Style 0 is Font.PLAIN; the family and size are kept.
               component.setFont(component.getFont().deriveFont(0));
            } else {
               resetFonts((Container)component);
            }
         }
      }

   }
}
