// Stand-in for the host program's message box: it prints the message to standard error.
package com.almenix.nfc.api;

public class DMessageBox {
   public void Warning(String message) {
      System.err.println(message);
   }

   public void Alert(String message) {
      System.err.println(message);
   }
}
