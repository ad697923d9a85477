/*
 * Holds the email and database publishing options for a component. The constructor fills them from
 * message defaults and then overrides them with any values found in an XmlComponentStore. saveTo
 * writes them back to that store as elements marked isGeneralSetting. Java serialization writes a
 * version short followed by the fields in a fixed order, and equals extends the StoredItem check
 * with every field except extras.
 */
package googlesearch;

import com.almenix.nfc.api.DSite;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public final class GeneralSettings extends StoredItem implements Cloneable, Serializable {
   public static final long serialVersionUID = -1984473569398482161L;
   /**
    * This is a cache filled by getScriptLanguage. Serialization and equals see whatever value the
    * last call stored.
    */
   private String scriptLanguage;
   /**
    * saveTo passes this list to addDbColumns, which casts each element to String, so it must hold
    * only Strings.
    */
   public ArrayList dbColumns = new ArrayList();
   public boolean sendEmail;
   public String emailServer;
   public String emailServerPort;
   public String emailToAddress;
   public String emailFromAddress;
   public boolean writeToDB;
   public String dbPath;
   public String dbFileUploadDir;
   public String language;
   public boolean publishInDebugMode;
   /**
    * extras is only serialized. equals does not compare it and the XML store does not hold it.
    */
   private SettingsExtras extras = new SettingsExtras();

   public GeneralSettings() {
      super();
   }

   /**
    * Defaults are applied first and the store is read second. A value present in the store wins,
    * and a node missing from the store keeps its default.
    */
   public GeneralSettings(MessageBundle defaults, XmlComponentStore store) {
      this();
      if (defaults != null) {
         defaults.getString("php");
         this.sendEmail = true;
         this.emailServer = defaults.getString("default.emailServer");
         this.emailServerPort = defaults.getString("default.emailServerPort");
         this.emailToAddress = defaults.getString("default.emailToAddress");
         this.emailFromAddress = defaults.getString("default.emailFromAddress");
         this.writeToDB = true;
         this.dbPath = defaults.getString("default.dbPath");
         this.dbFileUploadDir = defaults.getString("default.dbFileUploadDir");
         this.publishInDebugMode = false;
         // The default language is the first labelled language entry in the bundle.
         this.language = defaults.getString("label.language.0");
      }

      if (store != null) {
         this.loadFrom(store);
      }

   }

   /**
    * Object.clone gives a shallow copy, so the clone shares the same dbColumns list and extras
    * object as the original.
    */
   public final Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         // The class implements Cloneable, so Object.clone does not throw here.
         throw new InternalError();
      }
   }

   public final boolean equals(Object object) {
      // The superclass already requires the same runtime class, equal titles and equal usage
      // counts before any field here is compared.
      if (!super.equals(object)) {
         return false;
      } else {
         // After the superclass check, the runtime classes match, so this instanceof test passes
         // whenever it is reached.
         if (object instanceof GeneralSettings) {
            GeneralSettings other = (GeneralSettings)object;
            if (!IconResolver.areEqual(this.scriptLanguage, other.scriptLanguage)) {
               return false;
            }

            if (this.sendEmail != other.sendEmail) {
               return false;
            }

            if (!IconResolver.areEqual(this.emailServer, other.emailServer)) {
               return false;
            }

            if (!IconResolver.areEqual(this.emailServerPort, other.emailServerPort)) {
               return false;
            }

            if (!IconResolver.areEqual(this.emailToAddress, other.emailToAddress)) {
               return false;
            }

            if (!IconResolver.areEqual(this.emailFromAddress, other.emailFromAddress)) {
               return false;
            }

            if (this.writeToDB != other.writeToDB) {
               return false;
            }

            if (!IconResolver.areEqual(this.dbPath, other.dbPath)) {
               return false;
            }

            if (!IconResolver.areEqual(this.dbFileUploadDir, other.dbFileUploadDir)) {
               return false;
            }

            if (this.publishInDebugMode != other.publishInDebugMode) {
               return false;
            }

            if (!IconResolver.areEqual(this.language, other.language)) {
               return false;
            }

            if (!IconResolver.areEqual(this.dbColumns, other.dbColumns)) {
               return false;
            }
         } else {
            return false;
         }

         return true;
      }
   }

   public final String getScriptLanguage() {
      // Maps a numeric code to a script name. For example, 4 gives "PHP". Any code outside 0 to 5
      // gives the empty string.
      switch(new DSite().getGetServerScriptLanguage()) {
      case 0:
         this.scriptLanguage = "JavaScript";
         break;
      case 1:
         this.scriptLanguage = "JScript";
         break;
      case 2:
         this.scriptLanguage = "JS";
         break;
      case 3:
         this.scriptLanguage = "Java";
         break;
      case 4:
         this.scriptLanguage = "PHP";
         break;
      case 5:
         this.scriptLanguage = "ASP";
         break;
      default:
         this.scriptLanguage = "";
      }

      // Every branch assigns a literal, so the result is never null.
      return this.scriptLanguage;
   }

   private final void writeObject(ObjectOutputStream stream) throws IOException {
      // The version is written first, and readObject reads the fields back in exactly this order.
      // Adding, removing or reordering a write breaks old streams unless readObject changes to
      // match.
      stream.writeShort(2);
      // The title and usage count of StoredItem are written by default serialization for that
      // class, not by this method.
      stream.writeObject(this.scriptLanguage);
      stream.writeBoolean(this.writeToDB);
      stream.writeObject(this.dbPath);
      stream.writeObject(this.dbFileUploadDir);
      stream.writeObject(this.dbColumns);
      stream.writeBoolean(this.sendEmail);
      stream.writeObject(this.emailServer);
      stream.writeObject(this.emailServerPort);
      stream.writeObject(this.emailToAddress);
      stream.writeObject(this.emailFromAddress);
      // extras is written before the version 2 fields, so a version 1 stream ends right after it.
      stream.writeObject(this.extras);
      stream.writeBoolean(this.publishInDebugMode);
      stream.writeObject(this.language);
   }

   private final void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      short version;
      // Deserialization does not run this class's field initializers. A version below 1 therefore
      // leaves dbColumns and extras null and the strings null.
      if ((version = stream.readShort()) >= 1) {
         this.scriptLanguage = (String)stream.readObject();
         this.writeToDB = stream.readBoolean();
         this.dbPath = (String)stream.readObject();
         this.dbFileUploadDir = (String)stream.readObject();
         // The cast throws ClassCastException if the stream holds anything other than an
         // ArrayList.
         this.dbColumns = (ArrayList)stream.readObject();
         this.sendEmail = stream.readBoolean();
         this.emailServer = (String)stream.readObject();
         this.emailServerPort = (String)stream.readObject();
         this.emailToAddress = (String)stream.readObject();
         this.emailFromAddress = (String)stream.readObject();
         this.extras = (SettingsExtras)stream.readObject();
      }

      // version 2 added the debug flag and the language
      if (version >= 2) {
         this.publishInDebugMode = stream.readBoolean();
         this.language = (String)stream.readObject();
      }

   }

   public final void saveTo(XmlComponentStore store) {
      // Every element written by this method carries the attribute isGeneralSetting="true".
      Hashtable attributes = new Hashtable();
      attributes.put("isGeneralSetting", "true");
      // getScriptLanguage never returns null, so scriptVersion is always written. Each call also
      // refreshes the cached field.
      if (this.getScriptLanguage() != null) {
         store.setValueWithAttributes("scriptVersion", this.getScriptLanguage(), attributes);
      }

      // Booleans are always written, as "true" or "false".
      store.setValueWithAttributes("writeToDB", String.valueOf(this.writeToDB), attributes);
      // A null string is skipped, so any older value already in the store stays in place.
      if (this.dbPath != null) {
         store.setValueWithAttributes("dbPath", this.dbPath, attributes);
      }

      if (this.dbFileUploadDir != null) {
         store.setValueWithAttributes("dbFileUploadDir", this.dbFileUploadDir, attributes);
      }

      Collection columns = this.dbColumns;
      // Old column elements are removed before the new ones are added, so repeated saves do not
      // pile up dbColumns elements. An empty list leaves none at all.
      store.removeDbColumns();
      if (columns != null && columns.size() > 0) {
         store.addDbColumns(columns);
      }

      store.setValueWithAttributes("sendEmail", String.valueOf(this.sendEmail), attributes);
      if (this.emailServer != null) {
         store.setValueWithAttributes("emailServer", this.emailServer, attributes);
      }

      if (this.emailServerPort != null) {
         store.setValueWithAttributes("emailServerPort", this.emailServerPort, attributes);
      }

      if (this.emailToAddress != null) {
         store.setValueWithAttributes("emailToAddress", this.emailToAddress, attributes);
      }

      if (this.emailFromAddress != null) {
         store.setValueWithAttributes("emailFromAddress", this.emailFromAddress, attributes);
      }

      store.setValueWithAttributes("publishInDebugMode", String.valueOf(this.publishInDebugMode), attributes);

      if (this.language != null) {
         store.setValueWithAttributes("language", this.language, attributes);
      }

   }

   public final void loadFrom(XmlComponentStore store) {
      if (store.getNodeText("scriptVersion") != null) {
         store.getNodeText("scriptVersion");
      }

      if (store.getNodeText("writeToDB") != null) {
         // Boolean.valueOf gives true only for "true" in any letter case. Any other text, such as
         // "yes", gives false.
         this.writeToDB = Boolean.valueOf(store.getNodeText("writeToDB"));
      }

      // A missing node leaves the current value, which may be a default from the constructor.
      if (store.getNodeText("dbPath") != null) {
         this.dbPath = store.getNodeText("dbPath");
      }

      if (store.getNodeText("dbFileUploadDir") != null) {
         this.dbFileUploadDir = store.getNodeText("dbFileUploadDir");
      }

      if (store.getNodeText("sendEmail") != null) {
         this.sendEmail = Boolean.valueOf(store.getNodeText("sendEmail"));
      }

      if (store.getNodeText("emailServer") != null) {
         this.emailServer = store.getNodeText("emailServer");
      }

      if (store.getNodeText("emailServerPort") != null) {
         this.emailServerPort = store.getNodeText("emailServerPort");
      }

      if (store.getNodeText("emailToAddress") != null) {
         this.emailToAddress = store.getNodeText("emailToAddress");
      }

      if (store.getNodeText("emailFromAddress") != null) {
         this.emailFromAddress = store.getNodeText("emailFromAddress");
      }

      if (store.getNodeText("publishInDebugMode") != null) {
         this.publishInDebugMode = Boolean.valueOf(store.getNodeText("publishInDebugMode"));
      }

      if (store.getNodeText("language") != null) {
         this.language = store.getNodeText("language");
      }

   }
}
