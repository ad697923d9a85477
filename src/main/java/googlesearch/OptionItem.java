package googlesearch;

/**
 * A stored value and the label that a list shows for it.
 */
public final class OptionItem {
   public String value;
   public String label;

   public OptionItem(String value, String label) {
      this.value = value;
      this.label = label;
   }

   public final String toString() {
      return this.label.toString();
   }

   // Hashing uses the value, but equals is not overridden, so two pairs match only if
   // they are the same object.
   public final int hashCode() {
      return this.value.hashCode();
   }
}
