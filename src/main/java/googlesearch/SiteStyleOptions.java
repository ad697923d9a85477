/*
 * Fills a StyleComboBox with the base entries, an empty style, and the site's class-selector names
 * without their dot, then inserts a default entry at position 1.
 */
package googlesearch;

import com.almenix.nfc.api.DSite;

/** Populates a style combo with the styles found in site's css file. */
public final class SiteStyleOptions extends SearchOptionsBase
{
   private String[] cssStyleNames = null;

   public final void loadCssStyleNames()
   {
      // Must run before populate; otherwise only the base, empty and default entries appear.
      cssStyleNames = new DSite().getCssStyleNames();
   }

   public final void populate(StyleComboBox combo)
   {
		super.populate(combo);

      combo.addStyle("", true);
      if(cssStyleNames != null && cssStyleNames.length > 0)
      {
         for(int cnt = 0; cnt < cssStyleNames.length; ++cnt)
         {
            // Only names starting with '.' are added, so ".header" becomes "header"; empty and
            // other names are skipped.
            if(cssStyleNames[cnt].length() > 0 && cssStyleNames[cnt].charAt(0) == '.')
            {
               combo.addStyle(cssStyleNames[cnt].substring(1), true);
            }
         }
      }
      combo.insertItemAt(Messages.bundle.getStringOrDefault("default.css.option", "SiteStyle"), 1);
   }
}
