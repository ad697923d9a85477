/*
 * Returns a path up to and including its last "./".
 */
package googlesearch;

public final class PathUtils {
   public static final String getPathPrefix(String path) {
      // When "./" is absent, lastIndexOf gives -1 and the result is only the first character.
      return path.substring(0, path.lastIndexOf("./") + 2);
   }
}
