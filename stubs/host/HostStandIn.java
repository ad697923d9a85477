// Stand-in for the host program that loads the module: it does the host's part and no more.
// It reopens the module from the site file, or creates and installs it, shows it in the
// inspector, opens its properties dialog, publishes it and saves it with the site.
// Usage: java host.HostStandIn SITE_FILE
package host;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfxcomp.googlesearch.module.GoogleSearchModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HostStandIn {
   public static void main(String[] args) throws Exception {
      File site = new File(args[0]);
      GoogleSearchModule module;
      if (site.exists()) {
         ObjectInputStream in = new ObjectInputStream(new FileInputStream(site));
         module = (GoogleSearchModule)in.readObject();
         in.close();
      } else {
         module = new GoogleSearchModule();
         System.out.println("installed: " + module.onInstall(new DAssetManager(), "GoogleSearch1"));
      }
      System.out.println("inspector name: " + module.getInspectorName());
      System.out.println("icon: " + module.getIconUrl());
      System.out.println("properties changed: " + module.editProperties());
      module.onPublish(new DAssetManager(), 0);
      System.out.println(module.getHtmlBefore() + "<img src=\"module.gif\">" + module.getHtmlAfter());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(site));
      out.writeObject(module);
      out.close();
      // The host ends here, whatever windows are still open.
      System.exit(0);
   }
}
