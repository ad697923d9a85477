/*
 * Checks a store that keeps each component's properties as a Component element, keyed by id under
 * a Components root, in one XML file written in the site's encoding. One test writes two
 * components into one file, reads values back by paths relative to a component, and checks that
 * column lists are replaced rather than added to. The other checks the fresh document made from
 * unreadable XML and the alert when the folder cannot be made.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.dom4j.Element;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlComponentStoreTest {
   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   @After
   public void clearEncoding() {
      System.clearProperty("nfx.site.encoding");
   }

   @Test
   public void keepsPropertiesInTheSitesEncoding() throws Exception {
      System.setProperty("nfx.site.encoding", "ISO-8859-1");
      String path = new File(temp.getRoot(), "site/props.xml").getPath();
      XmlComponentStore store = new XmlComponentStore("search", "7", path);
      Hashtable attributes = new Hashtable();
      attributes.put("isGeneralSetting", "true");
      store.setValueWithAttributes("title", "Caf\u00e9", attributes);
      // setValue replaces the text but keeps the attribute set just before, as the later check on
      // title/@isGeneralSetting shows.
      store.setValue("title", "Caf\u00e9s");
      store.addDbColumns(Arrays.asList("name", "email"));
      store.save();
      // A second component saved to the same file must leave component 7 in place; the count of
      // two Component elements below depends on it.
      new XmlComponentStore("other", "8", path).save();

      byte[] bytes = Files.readAllBytes(new File(path).toPath());
      assertTrue(new String(bytes, "ISO-8859-1").startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
      assertTrue(new String(bytes, "ISO-8859-1").contains("Caf\u00e9s"));

      XmlComponentStore reread = new XmlComponentStore("search", "7", path);
      assertEquals("Caf\u00e9s", reread.getNodeText("title"));
      assertEquals("true", reread.getNodeText("title/@isGeneralSetting"));
      // XPath positions start at 1, so dbColumn[2] is the second column, email.
      assertEquals("email", reread.getNodeText("dbColumns/dbColumn[2]"));
      assertNull(reread.getNodeText("missing"));
      assertEquals(2, reread.document.getRootElement().elements("Component").size());

      // columns are replaced, not piled up
      reread.removeDbColumns();
      reread.addDbColumns(Arrays.asList("phone"));
      Element component = (Element)reread.document.getRootElement().selectSingleNode("Component[@id='7']");
      assertEquals(1, component.elements("dbColumns").size());
      assertEquals("phone", reread.getNodeText("dbColumns/dbColumn"));

      // a store without an id replaces its own columns too
      XmlComponentStore noId = new XmlComponentStore("search", null, path);
      noId.addDbColumns(Arrays.asList("a"));
      noId.removeDbColumns();
      noId.addDbColumns(Arrays.asList("b"));
      assertEquals(1, noId.document.selectNodes("//Component[not(@id)]/dbColumns").size());
   }

   @Test
   public void startsAFreshDocumentAndAlertsWhenTheFolderCannotBeMade() throws Exception {
      File notXml = temp.newFile("broken.xml");
      Files.write(notXml.toPath(), "not xml".getBytes("UTF-8"));
      XmlComponentStore store = new XmlComponentStore("search", "1", notXml.getPath());
      assertEquals("Components", store.document.getRootElement().getName());
      assertNull(store.getNodeText("title"));

      // This path runs through a regular file, so its folder cannot be created.
      File blocked = new File(notXml, "sub/props.xml");
      String alert = Swing.stderr(() -> {
         new XmlComponentStore("search", "1", blocked.getPath()).save();
         return null;
      });
      assertEquals("Could not create the folder " + blocked.getParent(), alert.trim());
   }
}
