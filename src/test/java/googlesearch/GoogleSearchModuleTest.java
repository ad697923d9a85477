/*
 * Drives GoogleSearchModule as the host does: it installs the module, opens the settings dialog on
 * a background thread, edits the SearchSettingsPanel on the event thread, presses OK or closes the
 * window, then publishes. Publishing fills htmlBefore and htmlAfter, and publish checks that
 * together they wrap a comment around the host's tag and returns the form HTML that follows.
 * Comparing that HTML shows which edits were kept, that closing keeps none, and that a serialized
 * module and the colour chooser keep the same rules.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfxcomp.googlesearch.module.GoogleSearchModule;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.Test;

public class GoogleSearchModuleTest {
   private final MessageBundle strings = Messages.bundle;

   /**
    * Lets an edit throw checked exceptions; the edit runs on the calling thread, so it must wrap
    * its own Swing work in Swing.edt.
    */
   interface PanelEdit {
      void apply(SearchSettingsPanel panel) throws Exception;
   }

   /** Opens the module's dialog as the host does, edits the panel, then presses OK or Cancel. */
   private static boolean edit(GoogleSearchModule module, PanelEdit edit, boolean ok) throws Exception {
      // editProperties blocks until the dialog closes, so it runs through Swing.start, and the
      // test waits for the dialog window to appear before looking up its panel.
      Future<Boolean> result = Swing.start(module::editProperties);
      SearchBeanDialog dialog = Swing.window(SearchBeanDialog.class, null);
      SearchSettingsPanel panel = Swing.find(dialog, SearchSettingsPanel.class);
      edit.apply(panel);
      Swing.edt(() -> {
         // OK goes through okButton so that validateSelection runs; the other path sends
         // WINDOW_CLOSING, as a user closing the window would.
         if (ok) dialog.okButton.doClick();
         else dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
      });
      // True after OK and false after a close in these tests; the ten-second limit stops a dialog
      // that never closes from hanging the test.
      return result.get(10, TimeUnit.SECONDS);
   }

   private static String publish(GoogleSearchModule module) {
      module.onPublish(new DAssetManager(), 0);
      // htmlBefore opens a comment that it does not close, and htmlAfter closes it with "--> ", so
      // the four characters stripped below are that closing mark.
      assertTrue(module.getHtmlBefore().startsWith("<!--"));
      assertFalse(module.getHtmlBefore().contains("-->"));
      assertTrue(module.getHtmlAfter().startsWith("--> "));
      return module.getHtmlAfter().substring(4);
   }

   @Test
   public void installsWithTheBundlesDefaults() {
      GoogleSearchModule module = new GoogleSearchModule();
      // onInstall returns the name to use, not the one passed in.
      assertEquals("NOF Google Search", module.onInstall(new DAssetManager(), "GoogleSearch1"));
      String html = publish(module);
      // With no edits, the form's action, logo and button label come from the defaults.
      assertTrue(html.startsWith("<form method=\"get\" action=\"http://" + strings.getString("default.domain") + "/search\" target=\"_top\">"));
      assertTrue(html.contains("<img src=\"http://www.google.com/logos/Logo_40wht.gif\""));
      assertTrue(html.contains("value=\"" + strings.getString("default.submitLabel") + "\""));
   }

   @Test
   public void namesItselfAndAnIconThatExists() throws Exception {
      GoogleSearchModule module = new GoogleSearchModule();
      assertEquals(strings.getString("LABEL.GOOGLESEARCHMODULE.INSPECTOR.NAME"), module.getInspectorName());
      // The icon URL must lie under the code base, which ends in a slash, and must name a readable
      // resource; reading one byte proves that it exists.
      String icon = module.getIconUrl();
      assertTrue(icon.startsWith(module.getNFXCodeBase()));
      assertTrue(module.getNFXCodeBase().endsWith("/"));
      try (InputStream in = new URL(icon).openStream()) {
         assertTrue(in.read() >= 0);
      }
   }

   @Test
   public void dialogEditsTheSettingsOnlyOnOk() throws Exception {
      GoogleSearchModule module = new GoogleSearchModule();
      String before = publish(module);
      // An edit followed by a close returns false and leaves the published HTML unchanged.
      assertFalse(edit(module, panel -> Swing.edt(() -> panel.setSearchButtonText("Lost")), false));
      assertEquals(before, publish(module));

      assertTrue(edit(module, panel -> Swing.edt(() -> {
         // The panel's first three children are the business, site search and optional sections;
         // index 0 hides site search and optional child 1, index 1 hides the optional section, and
         // index 2 shows all three.
         JPanel business = (JPanel)panel.getComponent(0);
         JPanel siteSearch = (JPanel)panel.getComponent(1);
         JPanel optional = (JPanel)panel.getComponent(2);
         assertEquals(0, panel.getSolutionIndex());
         assertFalse(siteSearch.isVisible());
         assertTrue(optional.isVisible());
         assertFalse(optional.getComponent(1).isVisible());
         assertTrue(optional.getComponent(5).isVisible());
         panel.setSolutionIndex(1);
         assertFalse(optional.isVisible());
         panel.setSolutionIndex(2);
         assertTrue(siteSearch.isVisible() && optional.isVisible() && optional.getComponent(1).isVisible());
         // a country fills the domain
         ((JComboBox)business.getComponent(3)).setSelectedIndex(2);
         assertEquals("www.google.de", panel.getDomain());
         // Back to solution 0 before OK, so the published form is the plain search with the chosen
         // domain, target and label.
         panel.setSolutionIndex(0);
         panel.setSearchButtonText("Find it");
         panel.setTarget("_blank");
         // A Black background selects the blk logo on the chosen domain, as the image source
         // checked below shows.
         panel.setGoogleBkColor("Black");
      }), true));
      String html = publish(module);
      assertTrue(html.contains("action=\"http://www.google.de/search\" target=\"_blank\""));
      assertTrue(html.contains("value=\"Find it\""));
      assertTrue(html.contains("src=\"http://www.google.de/logos/Logo_40blk.gif\""));

      // the dialog reopens on the current settings; closing it keeps them
      assertFalse(edit(module, panel -> Swing.edt(() -> {
         assertEquals("Find it", panel.getSearchButtonText());
         assertEquals("Black", panel.getGoogleBkColor());
         assertEquals("_blank", panel.getTarget());
         panel.setDomain("search.example.net");
      }), false));
      assertEquals(html, publish(module));
   }

   /** Site search on two domains, one colour left blank and the rest from the defaults. */
   private static GoogleSearchModule siteSearchModule() throws Exception {
      GoogleSearchModule module = new GoogleSearchModule();
      assertTrue(edit(module, panel -> Swing.edt(() -> {
         panel.setSolutionIndex(2);
         // The empty entry between the two domains stays in the hidden value but gets no radio
         // button.
         panel.setDomains("a.com;;b.org");
         panel.setLogoUrl("http://x/logo.png");
         panel.setLogoAlignment("Right");
         // An empty background colour leaves no background entry in the cof value checked later.
         panel.setBkColor("");
         panel.setLinkColor("#111111");
         panel.setBkUrlColor("http://x/bg.png");
      }), true));
      return module;
   }

   @Test
   public void publishesSafeSearchAndSiteSearchForms() throws Exception {
      GoogleSearchModule module = new GoogleSearchModule();
      assertTrue(edit(module, panel -> Swing.edt(() -> panel.setSolutionIndex(1)), true));
      String safe = publish(module);
      // Solution 1 adds the safe search hidden input and the safe search logo.
      assertTrue(safe.contains("<input type=\"hidden\" name=\"safe\" value=\"active\">"));
      assertTrue(safe.contains("<img src=\"http://www.google.com/logos/Google_Safe.gif\""));

      String site = publish(siteSearchModule());
      assertTrue(site.contains("<input type=\"hidden\" name=\"domains\" value=\"a.com;;b.org\">"));
      // The cof value lists each option as a code, a colon, its value and a semicolon; the Right
      // alignment appears lowercased as AH:right.
      assertTrue(site.contains("<input type=\"hidden\" name=\"cof\" value=\"GALT:#008000;VLC:#551a8b;AH:right;LC:#111111;"
         + "GFNT:#666666;L:http://x/logo.png;ALC:#ff0000;BIMG:http://x/bg.png;T:#000000;GIMP:#000000;\">"));
      // Each non-empty domain becomes a checked radio button, and the form ends after the last
      // one.
      assertTrue(site.endsWith("<input type=radio name=sitesearch value=\"a.com\" checked>a.com"
         + "<input type=radio name=sitesearch value=\"b.org\" checked>b.org</form>"));
   }

   @Test
   public void savedModuleReopensWithEverySetting() throws Exception {
      GoogleSearchModule module = siteSearchModule();
      String html = publish(module);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         out.writeObject(module);
      }
      GoogleSearchModule reopened = (GoogleSearchModule)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
      // The reread module must publish the same HTML and give the same icon URL, although its
      // bundle field is transient and is recreated when first needed.
      assertEquals(html, publish(reopened));
      assertEquals(module.getIconUrl(), reopened.getIconUrl());
   }

   @Test
   public void colourChooserWritesTheFieldOnlyOnOk() throws Exception {
      GoogleSearchModule module = new GoogleSearchModule();
      // This edit runs on the test thread and wraps each Swing step itself, because pick must wait
      // for the chooser window while the event thread shows it.
      assertFalse(edit(module, panel -> {
         Swing.edt(() -> panel.setBkColor("#102030"));
         ColorButton button = Swing.find(panel, ColorButton.class);
         // Cancel and closing each leave the field at #102030; only OK writes the picked colour,
         // and 10, 11, 12 become #0a0b0c.
         pick(button, new Color(0x102030), "label.button.cancel");
         assertEquals("#102030", panel.getBkColor());
         // closing after a Cancel leaves the field too
         pick(button, new Color(0x102030), null);
         assertEquals("#102030", panel.getBkColor());
         pick(button, new Color(0x102030), "label.button.ok");
         assertEquals("#0a0b0c", panel.getBkColor());
         // The button's icon is a swatch image; its pixel at 8, 8 with alpha masked off must equal
         // the picked colour.
         BufferedImage swatch = (BufferedImage)((ImageIcon)button.getIcon()).getImage();
         assertEquals(0x0a0b0c, swatch.getRGB(8, 8) & 0xffffff);
      }, false));
   }

   /** Clicks the colour button, checks the colour the chooser opens on, picks 0a0b0c and leaves. */
   private void pick(ColorButton button, Color opensOn, String pressKey) throws Exception {
      // doClick opens the chooser and does not return until it closes, so the click runs on the
      // event thread from a background task.
      Future<Object> click = Swing.start(() -> { Swing.edt(button::doClick); return null; });
      JDialog chooser = Swing.window(JDialog.class, strings.getString("label.googlesearchsettingspanel.colorchooser"));
      Swing.edt(() -> {
         JColorChooser colors = Swing.find(chooser, JColorChooser.class);
         // The chooser opens on the colour parsed from the field's current hex text.
         assertEquals(opensOn, colors.getColor());
         colors.setColor(new Color(10, 11, 12));
         // A null key closes the window, which WindowCloseListener turns into hiding it; otherwise
         // the button with that bundle label is pressed.
         if (pressKey == null) chooser.dispatchEvent(new WindowEvent(chooser, WindowEvent.WINDOW_CLOSING));
         else Swing.button(chooser, strings.getString(pressKey)).doClick();
      });
      click.get(10, TimeUnit.SECONDS);
   }
}
