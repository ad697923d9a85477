package googlesearch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A folder of stored items, one file each, written by Java serialization.
 */
public final class ItemStore {
   /**
    * A missing or unreadable file gives null. The transient folder and file name are set on the
    * item read.
    */
   public static final StoredItem read(String folder, String fileName) {
      try {
         ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(folder, fileName)));
         try {
            StoredItem item = (StoredItem)in.readObject();
            item.folder = folder;
            item.fileName = fileName;
            return item;
         } finally {
            in.close();
         }
      } catch (IOException e) {
         return null;
      } catch (ClassNotFoundException e) {
         return null;
      }
   }

   /**
    * Creates the folder when needed and tells whether the item was written.
    */
   public static final boolean write(String folder, String fileName, StoredItem item) {
      new File(folder).mkdirs();
      try {
         ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, fileName)));
         try {
            out.writeObject(item);
         } finally {
            out.close();
         }
         return true;
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Every item stored in the folder; files that hold none are passed over. No folder gives an
    * empty collection.
    */
   public static final Collection readAll(String folder) {
      Collection items = new ArrayList();
      String[] names = new File(folder).list();

      for(int i = 0; names != null && i < names.length; ++i) {
         StoredItem item = read(folder, names[i]);
         if (item != null) {
            items.add(item);
         }
      }

      return items;
   }
}
