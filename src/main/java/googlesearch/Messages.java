package googlesearch;

/**
 * The module's strings, shared by its dialogs and lists.
 */
public final class Messages {
   public static final MessageBundle bundle = new MessageBundle("com.almenix.nfxcomp.googlesearch.GoogleSearch");
   /**
    * The entries that an editable style list starts with.
    */
   public static final String[] defaultItems = bundle.getString("options.editabletextfield.defaultitems").split(";");
}
