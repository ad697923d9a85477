/*
 * Keeps an XML document of Component elements in memory and edits the one that matches an id and a
 * name. load reads the file, or starts a new "Components" root when reading fails, and finds or
 * appends the target element. The accessors then get, set or replace that element's named
 * children. save writes the whole document back, first creating the file and its folders, and
 * reports failures in message boxes.
 */
package googlesearch;

import com.almenix.nfc.api.DMessageBox;
import com.almenix.nfc.api.DSite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class XmlComponentStore {
   public XMLWriter writer;
   public String componentId;
   public Document document;
   /**
    * Set by load. Every accessor works on it, so load must run first, which the constructor does.
    */
   private Element componentElement;
   private String componentName;
   private String filePath;
   private MessageBundle messages;

   public XmlComponentStore(String componentName, String componentId, String filePath) {
      this.componentName = componentName;
      this.componentId = componentId;
      this.filePath = filePath;
      // Loading here ensures componentElement is non-null once the object is built.
      this.load();
   }

   public final String getNodeText(String path) {
      // The path is an XPath relative to the component element. For example, "dbPath" selects its
      // <dbPath> child, and only the first match's text is returned.
      Node node = this.componentElement.selectSingleNode(path);
      return node != null ? node.getText() : null;
   }

   public final void setValue(String name, String text) {
      this.setValueWithAttributes(name, text, null);
   }

   public final void setValueWithAttributes(String name, String text, Hashtable attributes) {
      // The name must select an element, because the cast fails on any other node type.
      Element element = (Element)this.componentElement.selectSingleNode(name);
      if (element == null) {
         // A new element is appended after the component's existing children.
         element = new DOMElement(name);
         element.setText(text);
         this.componentElement.add(element);
      } else {
         element.setText(text);
      }

      if (attributes != null) {
         Iterator keys = attributes.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();
            String value = (String)attributes.get(key);
            Attribute attribute = element.attribute(key);
            if (attribute == null) {
               element.addAttribute(key, value);
            } else if (!value.equals(attribute.getValue())) {
               attribute.setValue(value);
            }
         }
      }
   }

   public final void addDbColumns(Collection columns) {
      // Each call appends a new dbColumns element, which is why callers clear the old ones first
      // with removeDbColumns.
      Element columnsElement = new DOMElement("dbColumns");
      Iterator iterator = columns.iterator();

      while(iterator.hasNext()) {
         Element column = new DOMElement("dbColumn");
         // Each column must be a String, or the cast throws ClassCastException.
         column.setText((String)iterator.next());
         columnsElement.add(column);
      }

      this.componentElement.add(columnsElement);
   }

   public final void removeDbColumns() {
      // The element this store edits: a query by id and name would miss it when the id is null.
      Collection columns = this.componentElement.selectNodes("dbColumns");
      if (columns != null && columns.size() > 0) {
         Iterator iterator = columns.iterator();

         while(iterator.hasNext()) {
            ((Node)iterator.next()).detach();
         }
      }

   }

   public final void load() {
      // A missing or unparsable file gives null, and a document with an empty "Components" root
      // replaces it.
      this.document = this.readDocument(this.filePath);
      if (this.document == null) {
         this.document = new DOMDocument();
         this.document.setRootElement(new DOMElement("Components"));
      }

      // With a null id no search is made, so a new Component element is always created.
      if (this.componentId != null) {
         // For id "c1" and name "search", this builds //Component[@id='c1' and @name='search'],
         // which searches the whole document.
         String query = (new StringBuffer()).append("//Component[@id='").append(this.componentId).append("' and @name='").append(this.componentName).append("']").toString();
         this.componentElement = (Element)this.document.getRootElement().selectSingleNode(query);
      }

      if (this.componentElement == null) {
         this.componentElement = new DOMElement("Component");
         this.componentElement.addAttribute("id", this.componentId);
         this.componentElement.addAttribute("name", this.componentName);
         this.document.getRootElement().add(this.componentElement);
      }

   }

   private static final void showAlert(String message) {
      new DMessageBox().Alert(message);
   }

   public final MessageBundle getMessages() {
      if (this.messages == null) {
         this.messages = new MessageBundle("com.almenix.nfxcomp.xml.PropertiesManagerMessages");
      }

      return this.messages;
   }

   public final void save() {
      try {
         File file = new File(this.filePath);
         if (!file.exists()) {
            // Parent folders are created only when missing. If mkdirs fails, an alert is shown and
            // nothing is written.
            if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
               showAlert(MessageFormat.format(this.getMessages().getString("couldNotCreateDirectory"), new String[]{file.getParentFile().getPath()}));
               return;
            }

            if (!file.createNewFile()) {
               showAlert(MessageFormat.format(this.getMessages().getString("couldNotCreateFile"), new String[]{file.getPath()}));
               return;
            }
         }

         // Opening the stream truncates the file. The finally block closes the writer even when
         // the write throws.
         this.writer = this.createWriter(this.filePath);
         try {
            this.writer.write(this.document);
         } finally {
            this.writer.close();
         }
      } catch (IOException e) {
         // Every IOException, including one from the write or the close, is reported with the
         // couldNotCreateFile message.
         showAlert(MessageFormat.format(this.getMessages().getString("couldNotCreateFile"), new String[]{this.filePath}));
      }
   }

   public final Document readDocument(String path) {
      try {
         SAXReader reader = new SAXReader();
         // external entities and DTDs resolve to empty content, so no outside resources are read
         reader.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
               return new InputSource(new StringReader(""));
            }
         });
         // A missing file or malformed XML raises DocumentException, which load turns into a new
         // document.
         return reader.read(path);
      } catch (DocumentException e) {
         return null;
      }
   }

   public final XMLWriter createWriter(String path) throws UnsupportedEncodingException, FileNotFoundException {
      // An empty indent with newlines off writes compact XML, and the encoding comes from
      // DSite.getEncoding.
      return new XMLWriter(new FileOutputStream(path), new OutputFormat("", false, new DSite().getEncoding()));
   }
}
