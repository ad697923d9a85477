package googlesearch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/** Drives the dialogs as a user would: the host's call on its own thread, clicks on the EDT. */
final class Swing {
   static <T> Future<T> start(Callable<T> call) {
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Future<T> result = executor.submit(call);
      executor.shutdown();
      return result;
   }

   /** The showing window of the type, and of the title where one is given, once it is shown. */
   static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
      for (int i = 0; i < 200; i++) {
         for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((Dialog)w).getTitle()))) {
               return type.cast(w);
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no " + type.getSimpleName() + " was shown");
   }

   /** The first component of the type, depth first. */
   static <T> T find(Container container, Class<T> type) {
      return type.cast(find(container, type::isInstance));
   }

   /** The button with the label. */
   static JButton button(Container container, String label) {
      return (JButton)find(container, c -> c instanceof JButton && label.equals(((JButton)c).getText()));
   }

   private static Component find(Container container, Predicate<Component> wanted) {
      for (Component c : container.getComponents()) {
         if (wanted.test(c)) return c;
         if (c instanceof Container) {
            Component found = find((Container)c, wanted);
            if (found != null) return found;
         }
      }
      return null;
   }

   static void edt(Runnable action) throws Exception {
      SwingUtilities.invokeAndWait(action);
   }

   /** What the action prints to standard error, where the host's message box writes. */
   static String stderr(Callable<?> action) throws Exception {
      PrintStream old = System.err;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      System.setErr(new PrintStream(out, true));
      try {
         action.call();
      } finally {
         System.setErr(old);
      }
      return out.toString();
   }
}
