/*
 * Checks that getPathPrefix keeps everything up to and including the last "./", even when there
 * are several.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PathUtilsTest {
   @Test
   public void prefixEndsAtTheLastDotSlash() {
      assertEquals("x/./", PathUtils.getPathPrefix("x/./y.htm"));
      assertEquals("a/./b/./", PathUtils.getPathPrefix("a/./b/./c.htm"));
   }
}
