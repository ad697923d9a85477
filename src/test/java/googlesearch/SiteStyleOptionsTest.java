/*
 * Checks that SiteStyleOptions fills a style list from the class names in the stylesheet named by
 * the system property nfx.site.css, after an empty entry and the bundle's default option.
 * clearSite removes the property after each test.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SiteStyleOptionsTest {
   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   private final String siteStyle = Messages.bundle.getString("default.css.option");

   @After
   public void clearSite() {
      System.clearProperty("nfx.site.css");
   }

   private static List<Object> items(StyleComboBox combo) {
      List<Object> items = new ArrayList<Object>();
      for (int i = 0; i < combo.getItemCount(); i++) items.add(combo.getItemAt(i));
      return items;
   }

   @Test
   public void listsTheClassesOfTheSitesStylesheet() throws Exception {
      File css = temp.newFile("site.css");
      // The stylesheet names note twice and warn in a rule with h1; body and h1 are not classes
      // and stay out of the list, and the second note is not added again.
      Files.write(css.toPath(), ("body { margin: 0 }\n.note { color: red }\n"
         + "h1, .warn { font-weight: bold }\n.note { font-size: small }\n").getBytes("UTF-8"));
      System.setProperty("nfx.site.css", css.getPath());

      SiteStyleOptions options = new SiteStyleOptions();
      options.loadCssStyleNames();
      EditableTextField combo = new EditableTextField();
      options.populate(combo);
      // The empty entry and the default option come first, then the classes in the order the file
      // gives them.
      assertEquals(Arrays.asList("", siteStyle, "note", "warn"), items(combo));
      // filled again, it keeps none of its old entries
      options.populate(combo);
      assertEquals(Arrays.asList("", siteStyle, "note", "warn"), items(combo));
   }

   @Test
   public void withoutStylesOnlyTheEmptyAndDefaultEntries() {
      // With no stylesheet property set, populating drops the old entry and leaves only the two
      // fixed entries.
      StyleComboBox combo = new StyleComboBox(new Object[] {"old"});
      new SiteStyleOptions().populate(combo);
      assertEquals(Arrays.asList("", siteStyle), items(combo));

      // An EditableTextField is editable and starts with Messages.defaultItems.
      EditableTextField field = new EditableTextField();
      assertTrue(field.isEditable());
      assertEquals(Arrays.asList((Object[])Messages.defaultItems), items(field));
   }
}
