/*
 * Holds a name and a list of entries, serialized as a version short followed by both fields. The
 * fields are read back only when the stored version is at least 1.
 */
package googlesearch;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class SettingsExtras implements Cloneable, Serializable {
   public static final long serialVersionUID = -27916702195067090L;
   private String name;
   private ArrayList entries;

   /**
    * The class implements Cloneable, so the catch is not reached. The shallow copy shares the
    * entries list with the original.
    */
   public final Object clone() throws CloneNotSupportedException {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new InternalError();
      }
   }

   private final void writeObject(ObjectOutputStream stream) throws IOException {
      // readObject expects this short before the two objects, in the same order.
      stream.writeShort(1);
      stream.writeObject(this.name);
      stream.writeObject(this.entries);
   }

   private final void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      // A version below 1 leaves both name and entries null.
      if (stream.readShort() >= 1) {
         this.name = (String)stream.readObject();
         this.entries = (ArrayList)stream.readObject();
      }

   }
}
