/*
 * Holds the running state of an MD5 digest: four chaining words, a two-word bit count and a
 * 64-byte input buffer. The copy constructor duplicates another context.
 */
package googlesearch;

public final class MD5Context {
   public int[] state;
   public int[] bitCount = new int[2];
   public byte[] buffer = new byte[64];

   public MD5Context() {
      // standard MD5 initial chaining values
      this.state = new int[4];
      this.state[0] = 1732584193;
      this.state[1] = -271733879;
      this.state[2] = -1732584194;
      this.state[3] = 271733878;
      this.bitCount[1] = 0;
      this.bitCount[0] = 0;
   }

   public MD5Context(MD5Context other) {
      // this() allocates fresh arrays, and the loops then copy element by element. The copy
      // therefore shares no array with other.
      this();

      for(int i = 0; i < this.buffer.length; ++i) {
         this.buffer[i] = other.buffer[i];
      }

      for(int i = 0; i < this.state.length; ++i) {
         this.state[i] = other.state[i];
      }

      for(int i = 0; i < this.bitCount.length; ++i) {
         this.bitCount[i] = other.bitCount[i];
      }

   }
}
