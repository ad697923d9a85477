/*
 * Wraps a ResourceBundle so that a missing key yields null instead of an exception. It also splits
 * a delimited entry into OptionItem value/label pairs.
 */
package googlesearch;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public final class MessageBundle {
   private ResourceBundle bundle;

   public MessageBundle(String baseName) {
      this(baseName, getDefaultLocale());
   }

   public MessageBundle(String baseName, Locale locale) {
      // getBundle throws MissingResourceException when no bundle matches, and that exception
      // leaves this constructor.
      this.bundle = ResourceBundle.getBundle(baseName, locale);
   }

   public final String getStringOrDefault(String key, String defaultValue) {
      String value = this.getString(key);
      if (value == null) {
         value = defaultValue;
      }

      return value;
   }

   public final String getString(String key) {
      try {
         return this.bundle.getString(key);
      } catch (MissingResourceException e) {
         return null;
      }
   }

   public static final Locale getDefaultLocale() {
      return Locale.getDefault();
   }

   // tokens alternate between a value and its display label
   public final Vector getPairs(String key, String delimiter) {
      // The key must exist: a missing key gives null, and StringTokenizer throws
      // NullPointerException on a null string.
      StringTokenizer tokenizer = new StringTokenizer(this.getString(key), delimiter);
      Vector pairs = new Vector();
      String currentValue = null;
      boolean expectValue = true;

      while(tokenizer.hasMoreTokens()) {
         if (expectValue) {
            currentValue = tokenizer.nextToken();
         } else {
            // For "a|Alpha|b|Beta" with delimiter "|", this yields (a, Alpha) and (b, Beta). A
            // trailing value with no label is dropped.
            pairs.add(new OptionItem(currentValue, tokenizer.nextToken()));
         }

         expectValue = !expectValue;
      }

      return pairs;
   }
}
