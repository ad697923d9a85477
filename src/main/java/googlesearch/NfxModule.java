package googlesearch;

import com.almenix.nfc.api.DAssetManager;

import java.io.Serializable;

/**
 * The base of a module that the host loads. It keeps the module's name, its code base and the
 * HTML that the host places before and after the module's own tag when the site is published.
 */
public class NfxModule implements Serializable {
   public static final long serialVersionUID = 4213176516338424702L;
   private String name;
   private String codeBase;
   private String htmlBefore;
   private String htmlAfter;
   /**
    * Created by the module when first needed. Not serialized, as a bundle cannot be.
    */
   protected transient MessageBundle strings;

   /**
    * A null code base stands for the place that the module's classes were loaded from.
    */
   public NfxModule(String codeBase) {
      this.codeBase = codeBase;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public String onInstall(DAssetManager mgr, String name) {
      return name;
   }

   public void onPublish(DAssetManager mgr, int pass) {
   }

   public final void setHtmlBefore(String html) {
      this.htmlBefore = html;
   }

   public final String getHtmlBefore() {
      return this.htmlBefore;
   }

   public final void setHtmlAfter(String html) {
      this.htmlAfter = html;
   }

   public final String getHtmlAfter() {
      return this.htmlAfter;
   }

   /**
    * The URL of the folder or archive that holds the module's classes, ending in "/".
    */
   public final String getNFXCodeBase() {
      if (this.codeBase != null) {
         return this.codeBase;
      }

      String classFile = this.getClass().getName().replace('.', '/') + ".class";
      String url = this.getClass().getResource("/" + classFile).toString();
      return url.substring(0, url.length() - classFile.length());
   }
}
