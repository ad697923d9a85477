package googlesearch;

import javax.swing.JComboBox;

/**
 * A list of style names.
 */
public class StyleComboBox extends JComboBox {
   private static final long serialVersionUID = 2918410569014302417L;

   public StyleComboBox(Object[] items) {
      super(items);
   }

   /**
    * With unique true, a name that the list holds already is not added again, since a stylesheet
    * can name one class in several rules.
    */
   public final void addStyle(String name, boolean unique) {
      for(int i = 0; unique && i < this.getItemCount(); ++i) {
         if (name.equals(this.getItemAt(i))) {
            return;
         }
      }

      this.addItem(name);
   }
}
