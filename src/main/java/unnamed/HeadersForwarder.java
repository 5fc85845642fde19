/*
 * Forwards one header name and its value list to a consumer, dropping Content-Length and
 * Content-Type. Names listed as multi-valued are sent once per value; any other name is sent once
 * with its values joined.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class HeadersForwarder implements Function2 {
   public final HeaderConsumer consumer;

   public HeadersForwarder(HeaderConsumer consumer) {
      this.consumer = consumer;
   }

   @Override
   public final Object invoke(Object nameArg, Object valuesArg) {
      String name = (String) nameArg;
      List values = (List) valuesArg;
      if ("Content-Length".equals(name)) {
         return Unit.INSTANCE;
      } else if ("Content-Type".equals(name)) {
         return Unit.INSTANCE;
      } else {
         if (MultiValueHeaders.multiValued.contains(name)) {
            for (String value : (List<String>) values) {
               this.consumer.invoke(name, value);
            }
         } else {
            HeaderConsumer consumer = this.consumer;
            String separator;
            // Cookie values are joined with "; " and others with ",", so ["a", "b"] becomes "a; b"
            // or "a,b".
            if ("Cookie".equals(name)) {
               separator = "; ";
            } else {
               separator = ",";
            }

            // A limit of -1 joins every value without truncation.
            consumer.invoke(name, CollectionsKt.joinToString(values, separator, "", "", -1, "...", null));
         }

         return Unit.INSTANCE;
      }
   }
}
