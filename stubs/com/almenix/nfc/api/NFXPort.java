// Stand-in for the host program's port: its event queue and the events that dialogs send it.
package com.almenix.nfc.api;

public class NFXPort {
   public static boolean cueApiCalls;

   /** 0 when a dialog opens, 1 when it closes; the stand-in host has nothing to do with them. */
   public static void NFXEvent(int id, Object arg) {
   }

   /** One turn of the host's event queue: the stand-in only waits a few milliseconds. */
   public static void pumpNFX() {
      try {
         Thread.sleep(5);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }
}
