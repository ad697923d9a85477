package googlesearch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptFormatter {
   private static final Pattern ARGUMENT = Pattern.compile("\\{(\\d+)\\}");

   /**
    * Each {n} becomes String.valueOf(args[n]). Other characters, quotes and braces among them,
    * stay as they are.
    */
   public static final String format(String template, Object[] args) {
      Matcher matcher = ARGUMENT.matcher(template);
      StringBuffer result = new StringBuffer();

      while(matcher.find()) {
         matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(args[Integer.parseInt(matcher.group(1))])));
      }

      matcher.appendTail(result);
      return result.toString();
   }
}
