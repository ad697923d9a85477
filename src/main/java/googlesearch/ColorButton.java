/*
 * Gives a button a solid-colour square icon and converts colours to and from "#rrggbb" text. The
 * icon is rebuilt on each setColor call. Each two-digit channel is passed through the IconResolver
 * helpers.
 */
package googlesearch;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class ColorButton extends JButton {
   public ColorButton(Color color) {
      // setColor skips null, so a button built with null starts with no icon.
      this.setColor(color);
      // With no gap, the square sits right against any button text.
      this.setIconTextGap(0);
   }

   /**
    * The image is TYPE_INT_RGB, so alpha is dropped. A 16 by 16 icon fills 256 pixels.
    */
   private static final Icon createColorIcon(int width, int height, int rgb) {
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      // A flat array with one int per pixel, row by row: pixel (x, y) is at index y * width + x.
      int[] pixels = new int[width * height];

      for(int i = 0; i < pixels.length; ++i) {
         pixels[i] = rgb;
      }

      // Passing width as the scan size makes setRGB read the array one row of width pixels at a
      // time.
      image.setRGB(0, 0, width, height, pixels, 0, width);
      return new ImageIcon(image);
   }

   public final void setColor(Color color) {
      if (color != null) {
         this.setIcon(createColorIcon(16, 16, color.getRGB()));
      }

   }

   // expects the form "#rrggbb"
   public static final Color parseHexColor(String hex) {
      // Only the length is checked. "#ff8000" is split at offsets 1, 3 and 5 into "ff", "80" and
      // "00", and each part goes to IconResolver.parseHex.
      if (hex != null && hex.length() == 7) {
         return new Color(IconResolver.parseHex(hex.substring(1, 3)), IconResolver.parseHex(hex.substring(3, 5)), IconResolver.parseHex(hex.substring(5, 7)));
      } else {
         return null;
      }
   }

   public static final String toHexString(int red, int green, int blue) {
      // The result is "#" followed by red, green and blue in that order. Each part's width is
      // whatever IconResolver.toHex returns.
      String result = "#";
      result = result.concat(IconResolver.toHex(red));
      result = result.concat(IconResolver.toHex(green));
      result = result.concat(IconResolver.toHex(blue));
      return result;
   }
}
