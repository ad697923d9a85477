package googlesearch;

import java.io.File;
import java.util.HashMap;

public final class IconResolver {
   /**
    * The code base joined with the resource path that the bundle gives for the key.
    */
   public static final String resolve(String key, String codeBase, MessageBundle strings) {
      return codeBase + strings.getString(key);
   }

   public static final int parseHex(String hex) {
      return Integer.parseInt(hex, 16);
   }

   /**
    * Two lowercase hex digits, so 10 gives "0a".
    */
   public static final String toHex(int value) {
      String hex = Integer.toHexString(value);
      return hex.length() < 2 ? "0" + hex : hex;
   }

   /**
    * Maps each file's name without its extension to its path. No folder gives an empty map.
    */
   public static final HashMap loadProfiles(String profilesPath) {
      HashMap profiles = new HashMap();
      File[] files = new File(profilesPath).listFiles();

      for(int i = 0; files != null && i < files.length; ++i) {
         if (files[i].isFile()) {
            String name = files[i].getName();
            int dot = name.lastIndexOf('.');
            profiles.put(dot < 0 ? name : name.substring(0, dot), files[i].getPath());
         }
      }

      return profiles;
   }

   /**
    * Null equals only null.
    */
   public static final boolean areEqual(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }
}
