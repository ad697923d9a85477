/*
 * Checks Md5Digest against known digests of whole strings, of data fed in several parts, and of
 * input longer than 2^31 bits.
 */
package googlesearch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5DigestTest {
   private static String md5(String text) {
      Md5Digest digest = new Md5Digest();
      digest.updateText(text);
      return digest.digest();
   }

   @Test
   public void givesTheStandardDigests() {
      assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5(""));
      assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"));
      assertEquals("c3fcd3d76192e4007dfb496cca67e13b", md5("abcdefghijklmnopqrstuvwxyz"));
      assertEquals("57edf4a22be3c955ac49da2e2107b67a",
         md5("12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
   }

   @Test
   public void digestsDataFedInParts() {
      Md5Digest digest = new Md5Digest();
      digest.updateText("message ");
      digest.updateText("digest");
      assertEquals("f96b697d7cb7938d525a2f31aaf161d0", digest.digest());
      // a digest taken midway leaves the data open to more
      digest.updateText("s");
      assertEquals(md5("message digests"), digest.digest());
      digest.reset();
      assertEquals(md5(""), digest.digest());

      byte[] block = new byte[100];
      java.util.Arrays.fill(block, (byte)'a');
      // Updates of 30 and then 70 bytes from an array of 'a' must match the digest of one
      // 100-character string.
      digest.update(block, 30);
      digest.update(block, 70);
      assertEquals(md5(new String(block)), digest.digest());
   }

   @Test
   public void countsPastTwoToTheThirtyOneBits() {
      // 257 MiB of zeros: the low word of the bit count wraps past its sign bit
      Md5Digest digest = new Md5Digest();
      // 257 MiB is 269,484,032 bytes, or 2,155,872,256 bits, more than 2^31 = 2,147,483,648, so a
      // signed 32-bit bit count would turn negative.
      byte[] mebibyte = new byte[1 << 20];
      for (int i = 0; i < 257; i++) digest.update(mebibyte, mebibyte.length);
      assertEquals("d5e338cfc077dd70d65d1c6139cbc8a8", digest.digest());
   }
}
