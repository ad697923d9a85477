/*
 * Tests SharedBeanDialog, where the user names a new suite or picks one stored in a suites folder,
 * together with a profile from a profiles folder. Suites are saved as StoredItem files, and
 * profiles are plain files whose names without extension fill the profile list. Each dialog is
 * shown modally on a background thread, so the test can drive it on the event thread and then read
 * the showModal result and the selected fields.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SharedBeanDialogTest {
   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   private static void saveSuite(File folder, String fileName, String title) {
      StoredItem suite = new StoredItem();
      suite.folder = folder.getPath();
      suite.fileName = fileName;
      suite.title = title;
      // save must succeed, or the dialog's listing of the folder would not find the suite.
      assertTrue(suite.save());
   }

   @Test
   public void choosesANewOrAnExistingSuite() throws Exception {
      File suites = temp.newFolder("suites");
      File profiles = temp.newFolder("profiles");
      saveSuite(suites, "s1.suite", "Shop");
      saveSuite(suites, "s2.suite", "Blog");
      // An empty file is enough, since only its name, Basic without .xml, appears in the profile
      // list.
      new File(profiles, "Basic.xml").createNewFile();

      SharedBeanDialog dialog = new SharedBeanDialog(new JFrame(), "Search", suites.getPath(), profiles.getPath());
      Future<Integer> shown = Swing.start(dialog::showModal);
      Swing.window(SharedBeanDialog.class, "Search");
      assertEquals(2, dialog.existingSuiteCombo.getItemCount());
      assertEquals("Basic", dialog.profileCombo.getItemAt(0));
      // a blank name keeps OK disabled
      assertTrue(dialog.newNameButton.isSelected());
      assertFalse(dialog.okButton.isEnabled());

      // a name already used is warned of, and the dialog stays open
      String warning = Swing.stderr(() -> {
         Swing.edt(() -> {
            dialog.newNameField.setText("Shop");
            // Enables OK for the non-blank name before it is clicked.
            dialog.updateOkState();
            dialog.okButton.doClick();
         });
         return null;
      });
      assertTrue(warning.contains("\"Shop\""));
      assertFalse(shown.isDone());

      Swing.edt(() -> {
         dialog.newNameField.setText("Forum");
         dialog.okButton.doClick();
      });
      // A free name closes with 0; a new suite has no file name yet, and the first profile is the
      // one selected.
      assertEquals(Integer.valueOf(0), shown.get(10, TimeUnit.SECONDS));
      assertEquals("Forum", dialog.selectedName);
      assertNull(dialog.selectedFileName);
      assertEquals("Basic", dialog.selectedProfile);

      SharedBeanDialog existing = new SharedBeanDialog(new JFrame(), "Search", suites.getPath(), profiles.getPath());
      Future<Integer> second = Swing.start(existing::showModal);
      Swing.window(SharedBeanDialog.class, "Search");
      Swing.edt(() -> {
         // Choosing an existing suite disables the profile list, and OK selects that suite's title
         // and the file it was read from.
         existing.existingSuiteButton.doClick();
         existing.existingSuiteCombo.setSelectedItem("Blog");
         assertFalse(existing.profileCombo.isEnabled());
         existing.okButton.doClick();
      });
      assertEquals(Integer.valueOf(0), second.get(10, TimeUnit.SECONDS));
      assertEquals("Blog", existing.selectedName);
      assertEquals("s2.suite", existing.selectedFileName);
   }

   @Test
   public void withoutSuitesOnlyANewNameCanBeChosen() throws Exception {
      // A missing folder gives no suites and no profiles, so the existing suite option is disabled
      // and the profile list is empty.
      SharedBeanDialog dialog = new SharedBeanDialog(new JFrame(), "Search", temp.getRoot() + "/none", temp.getRoot() + "/none");
      assertFalse(dialog.existingSuiteButton.isEnabled());
      assertEquals(0, dialog.profileCombo.getItemCount());
      Future<Integer> shown = Swing.start(dialog::showModal);
      Swing.window(SharedBeanDialog.class, "Search");
      Swing.edt(() -> {
         // a new name is taken without a profile
         dialog.newNameField.setText("Forum");
         // validateSelection accepts the name without a profile and leaves the profile null;
         // Cancel still closes with -1.
         assertTrue(dialog.validateSelection());
         assertNull(dialog.selectedProfile);
         Swing.button(dialog, Messages.bundle.getString("label.button.cancel")).doClick();
      });
      assertEquals(Integer.valueOf(-1), shown.get(10, TimeUnit.SECONDS));
   }
}
