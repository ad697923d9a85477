package googlesearch;

/**
 * Fills a style list with options.
 */
public abstract class SearchOptionsBase {
   /**
    * Empties the list, so that a list filled again keeps none of its old entries.
    */
   public void populate(StyleComboBox combo) {
      combo.removeAllItems();
   }
}
