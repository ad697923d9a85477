/*
 * Checks GeneralSettings against a bundle of defaults, an XML component store and Java
 * serialization. Each test builds settings from the bundle, changes some fields, then reads them
 * back through a store or a byte stream to see which values survive. The script language is read
 * from the system property nfx.site.scriptLanguage, which clearSite removes after each test so
 * that one test's setting cannot reach the next.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneralSettingsTest {
   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   /**
    * Passed as the first constructor argument when fresh settings are wanted; a null there with a
    * store as the second argument loads the settings from the store instead.
    */
   private final MessageBundle defaults = new MessageBundle("googlesearch.GeneralDefaults");

   @After
   public void clearSite() {
      System.clearProperty("nfx.site.scriptLanguage");
   }

   /**
    * The stream is closed before the bytes are taken, so the buffer holds the whole serialized
    * object.
    */
   private static byte[] serialize(Object object) throws Exception {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         out.writeObject(object);
      }
      return bytes.toByteArray();
   }

   private static GeneralSettings deserialize(byte[] bytes) throws Exception {
      return (GeneralSettings)new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
   }

   @Test
   public void defaultsSaveToAndLoadFromAStore() throws Exception {
      GeneralSettings settings = new GeneralSettings(defaults, null);
      assertEquals("mail.example.com", settings.emailServer);
      assertEquals("English", settings.language);
      assertTrue(settings.sendEmail && settings.writeToDB);
      settings.dbPath = "other.db";
      settings.dbColumns.add("name");
      settings.publishInDebugMode = true;

      String path = new File(temp.getRoot(), "general.xml").getPath();
      XmlComponentStore store = new XmlComponentStore("general", "1", path);
      // Saving twice before store.save must still leave a single dbColumns node, which the node
      // count on the reread store checks.
      settings.saveTo(store);
      settings.saveTo(store);
      store.save();
      XmlComponentStore reread = new XmlComponentStore("general", "1", path);
      assertEquals("JavaScript", reread.getNodeText("scriptVersion"));
      assertEquals("true", reread.getNodeText("dbPath/@isGeneralSetting"));
      assertEquals(1, reread.document.selectNodes("//dbColumns").size());

      // Null defaults with a store: every value comes from the reread file, including ones this
      // test never set, such as the upload folder and the recipient address.
      GeneralSettings loaded = new GeneralSettings(null, reread);
      assertEquals("other.db", loaded.dbPath);
      assertEquals("uploads", loaded.dbFileUploadDir);
      assertEquals("owner@example.com", loaded.emailToAddress);
      assertTrue(loaded.publishInDebugMode && loaded.sendEmail && loaded.writeToDB);

      // turning debug publishing off again is stored too
      settings.publishInDebugMode = false;
      // saveTo on a store that already holds the settings must overwrite the flag rather than keep
      // the old true.
      settings.saveTo(reread);
      assertFalse(new GeneralSettings(null, reread).publishInDebugMode);
   }

   @Test
   public void serializesVersionsOneAndTwo() throws Exception {
      GeneralSettings settings = new GeneralSettings(defaults, null);
      settings.dbColumns.add("email");
      settings.publishInDebugMode = true;
      settings.getScriptLanguage();
      byte[] version2 = serialize(settings);
      // A version 2 round trip gives an equal object and keeps both the debug flag and the
      // language.
      GeneralSettings copy = deserialize(version2);
      assertEquals(settings, copy);
      assertTrue(copy.publishInDebugMode);
      assertEquals("English", copy.language);

      // a version 1 stream has neither the debug flag nor the language
      int at = indexOf(version2, new byte[] {0x77, 2, 0, 2});
      version2[at + 3] = 1;
      GeneralSettings old = deserialize(version2);
      // A version 1 read leaves the debug flag false and the language null, while fields written
      // in both versions, such as dbColumns and the sender address, still arrive.
      assertFalse(old.publishInDebugMode);
      assertNull(old.language);
      assertEquals("email", old.dbColumns.get(0));
      assertEquals("site@example.com", old.emailFromAddress);
   }

   /**
    * Returns the first offset at which part matches data byte for byte, or fails the test when
    * there is none; for data {1, 2, 3} and part {2, 3} it returns 1.
    */
   private static int indexOf(byte[] data, byte[] part) {
      for (int i = 0; i + part.length <= data.length; i++) {
         int j = 0;
         while (j < part.length && data[i + j] == part[j]) j++;
         if (j == part.length) return i;
      }
      throw new AssertionError("not found");
   }

   @Test
   public void equalityAndScriptLanguage() {
      GeneralSettings one = new GeneralSettings(defaults, null);
      GeneralSettings two = new GeneralSettings(defaults, null);
      // Settings built from the same defaults are equal; each later change breaks equality until
      // undone, so dbColumns, emailServer, publishInDebugMode and title all take part in equals.
      assertEquals(one, two);
      two.dbColumns.add("name");
      assertFalse(one.equals(two));
      two.dbColumns.clear();
      two.emailServer = null;
      // A null emailServer must compare unequal in both directions, so equals copes with null on
      // either side.
      assertFalse(one.equals(two));
      assertFalse(two.equals(one));
      two.emailServer = one.emailServer;
      two.publishInDebugMode = true;
      assertFalse(one.equals(two));
      two.publishInDebugMode = false;
      two.title = "Other";
      assertFalse(one.equals(two));

      System.setProperty("nfx.site.scriptLanguage", "4");
      // A known code maps to a language name, and an unknown one, 9 here, maps to an empty string.
      assertEquals("PHP", one.getScriptLanguage());
      System.setProperty("nfx.site.scriptLanguage", "9");
      assertEquals("", one.getScriptLanguage());
   }
}
