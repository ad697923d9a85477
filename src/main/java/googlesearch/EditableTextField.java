/*
 * An editable combo box seeded with the shared default items from Messages.
 */
package googlesearch;

public final class EditableTextField extends StyleComboBox {
   private static final long serialVersionUID = -1746631324907266842L;

   public EditableTextField() {
      super(Messages.defaultItems);
      this.setEditable(true);
   }
}
