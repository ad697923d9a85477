// Stand-in for the host program's open site. Its settings come from system properties:
// nfx.site.css (the site's stylesheet), nfx.site.encoding and nfx.site.scriptLanguage.
package com.almenix.nfc.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DSite {
   /** The selectors of the site's stylesheet: the text before each '{', split on commas. */
   public String[] getCssStyleNames() {
      List<String> names = new ArrayList<String>();
      String path = System.getProperty("nfx.site.css");
      if (path != null) {
         try {
            String[] rules = new String(Files.readAllBytes(Paths.get(path)), "UTF-8").split("}");
            for (String rule : rules) {
               int brace = rule.indexOf('{');
               if (brace < 0) continue;
               for (String selector : rule.substring(0, brace).split(",")) {
                  names.add(selector.trim());
               }
            }
         } catch (IOException e) {
            return new String[0];
         }
      }
      return names.toArray(new String[names.size()]);
   }

   public String getEncoding() {
      return System.getProperty("nfx.site.encoding", "UTF-8");
   }

   public int getGetServerScriptLanguage() {
      return Integer.parseInt(System.getProperty("nfx.site.scriptLanguage", "0"));
   }
}
