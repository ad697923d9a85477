/*
 * Checks that save writes an item that reads back equal, tells listeners only of saves that change
 * it, and that a missing folder, a missing file name or a folder that is a plain file makes save
 * return false.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StoredItemTest {
   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   @Test
   public void saveTellsListenersOnlyOfChanges() throws Exception {
      GeneralSettings item = new GeneralSettings();
      // The items subfolder does not exist yet, so the first save has to create it.
      item.folder = new File(temp.getRoot(), "items").getPath();
      item.fileName = "general.item";
      item.title = "General";
      AtomicInteger heard = new AtomicInteger();
      item.addChangeListener(event -> heard.incrementAndGet());

      assertTrue(item.save());
      assertEquals(1, heard.get());
      // Nothing has changed since the first save, so the listener count stays at 1.
      assertTrue(item.save());
      assertEquals(1, heard.get());
      item.incrementUsage();
      assertTrue(item.save());
      assertEquals(2, heard.get());
      item.dbPath = "site.db";
      assertTrue(item.save());
      assertEquals(3, heard.get());

      // Reading back must also fill in the folder, which the next assertion checks.
      StoredItem stored = ItemStore.read(item.folder, item.fileName);
      assertEquals(item, stored);
      assertEquals(item.folder, stored.folder);
      assertEquals(1, ItemStore.readAll(item.folder).size());
   }

   @Test
   public void withoutAFolderOrFileNothingIsWritten() throws Exception {
      StoredItem item = new StoredItem();
      item.fileName = "a.item";
      assertFalse(item.save());
      item.folder = temp.getRoot().getPath();
      item.fileName = null;
      assertFalse(item.save());
      assertEquals(0, temp.getRoot().list().length);

      // a folder that can't be made
      item.folder = temp.newFile("plain").getPath();
      item.fileName = "a.item";
      // The folder path names an existing file, so no folder can be made there, and reading from
      // it gives null.
      assertFalse(item.save());
      assertNull(ItemStore.read(item.folder, item.fileName));
      assertTrue(ItemStore.readAll(temp.getRoot() + "/none").isEmpty());
   }
}
