package googlesearch;

import com.almenix.nfxcomp.googlesearch.bean.GoogleSearchBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class BeanLoader {
   /**
    * Each public field takes the bundle's "default.<field name>". A missing key leaves a String
    * empty, never null, since layout 2 tokenizes siteSearch.
    */
   public static final GoogleSearchBean createDefaultBean(MessageBundle strings) {
      GoogleSearchBean bean = new GoogleSearchBean();
      Field[] fields = GoogleSearchBean.class.getFields();

      try {
         for(int i = 0; i < fields.length; ++i) {
            if (!Modifier.isStatic(fields[i].getModifiers())) {
               String value = strings.getStringOrDefault("default." + fields[i].getName(), "");
               if (fields[i].getType() == Integer.TYPE) {
                  fields[i].setInt(bean, Integer.parseInt(value));
               } else {
                  fields[i].set(bean, value);
               }
            }
         }
      } catch (IllegalAccessException e) {
         // Cannot be reached, because only public fields are set.
         throw new InternalError();
      }

      return bean;
   }
}
