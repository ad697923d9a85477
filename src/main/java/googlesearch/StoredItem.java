/*
 * Base for items that are persisted and listened to. The title and usage count are serialized. The
 * folder and file name are transient, so they must be set again after deserialization before save
 * can succeed. save reads the stored copy, writes this one through ItemStore, and notifies
 * listeners only if the two differ.
 */
package googlesearch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class StoredItem implements Serializable {
   public static final long serialVersionUID = 3495198888718015715L;
   public String title;
   public int usageCount;
   public transient String folder;
   public transient String fileName;
   /**
    * Transient and created on demand. Listeners are therefore not serialized, and getChangeSupport
    * builds a new instance after deserialization.
    */
   private transient PropertyChangeSupport changeSupport = null;

   public StoredItem() {
      this.usageCount = 0;
   }

   public final int incrementUsage() {
      // Returns the new count: a count of 0 becomes 1.
      return ++this.usageCount;
   }

   public final int decrementUsage() {
      return --this.usageCount;
   }

   /**
    * Items of one class with the same title and usage count are equal.
    */
   public boolean equals(Object object) {
      // Compares exact runtime classes, so an instance of a subclass never equals one of this
      // class.
      if (object == null || object.getClass() != this.getClass()) {
         return false;
      } else {
         StoredItem other = (StoredItem)object;
         return IconResolver.areEqual(this.title, other.title) && this.usageCount == other.usageCount;
      }
   }

   // writes the item and notifies listeners when it differs from the stored copy
   public final boolean save() {
      if (this.folder != null && this.fileName != null) {
         // The previous copy is read before the write, so the comparison is with the old file. If
         // previous is null, equals returns false and listeners are notified.
         StoredItem previous = ItemStore.read(this.folder, this.fileName);
         if (ItemStore.write(this.folder, this.fileName, this)) {
            if (!this.equals(previous)) {
               // PropertyChangeSupport skips an event only when the old and new values are equal
               // and non-null. With both null, every listener is called.
               this.getChangeSupport().firePropertyChange(null, null, null);
            }

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public final PropertyChangeSupport getChangeSupport() {
      if (this.changeSupport == null) {
         this.changeSupport = new PropertyChangeSupport(this);
      }

      return this.changeSupport;
   }

   public final void addChangeListener(PropertyChangeListener listener) {
      this.getChangeSupport().addPropertyChangeListener(listener);
   }
}
