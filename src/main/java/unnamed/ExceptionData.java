/*
 * Immutable value holder for one exception in a session report: its type, reason, stack frames,
 * optional cause and overflow count. The getters expose the fields through the base type, and
 * equals and hashCode use the same five fields, so instances can serve as map keys or set members.
 * type and frames must be non-null because equals and hashCode dereference them; reason and
 * causedBy may be null.
 */
package unnamed;

import java.util.List;

public final class ExceptionData extends SessionReport.Session.Event.Application.Execution.Exception {
   public final String type;
   public final String reason;
   public final List<SessionReport.Session.Event.Application.Execution.Frames.Frame> frames;
   public final SessionReport.Session.Event.Application.Execution.Exception causedBy;
   public final int overflowCount;

   @Override
   public SessionReport.Session.Event.Application.Execution.Exception getCausedBy() {
      return this.causedBy;
   }

   @Override
   public List<SessionReport.Session.Event.Application.Execution.Frames.Frame> getFrames() {
      return this.frames;
   }

   @Override
   public int getOverflowCount() {
      return this.overflowCount;
   }

   @Override
   public String getReason() {
      return this.reason;
   }

   @Override
   public String getType() {
      return this.type;
   }

   /**
    * Prints all five fields in declaration order, for example Exception{type=T, reason=null,
    * frames=[], causedBy=null, overflowCount=0}.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      String str_type = this.type;
      StringBuilder sb = builder.append("Exception{type=").append(str_type).append(", reason=");
      String str_reason = this.reason;
      sb = sb.append(str_reason).append(", frames=");
      List<SessionReport.Session.Event.Application.Execution.Frames.Frame> str_frames = this.frames;
      StringBuilder passiveBuilder5 = sb.append(str_frames).append(", causedBy=");
      SessionReport.Session.Event.Application.Execution.Exception str_causedby = this.causedBy;
      passiveBuilder5 = passiveBuilder5.append(str_causedby).append(", overflowCount=");
      int overFlow = this.overflowCount;
      StringBuilder sb2 = passiveBuilder5.append(overFlow);
      sb2.append("}");
      String result = sb2.toString();
      return result;
   }

   /**
    * Accepts any instance of the base exception type, not only this class, and reads its values
    * through the getters. reason and causedBy are compared null-safely, and the cause is compared
    * recursively through its own equals.
    */
   @Override
   public boolean equals(Object obj) {
      if(obj == this) {
         return true;
      }
      if(obj instanceof SessionReport.Session.Event.Application.Execution.Exception) {
         SessionReport.Session.Event.Application.Execution.Exception other = (SessionReport.Session.Event.Application.Execution.Exception)obj;
         if(this.type.equals(other.getType())) {
            String reason = this.reason;
            if((reason == null ? other.getReason() == null : reason.equals(other.getReason()))
                  && this.frames.equals(other.getFrames())) {
               SessionReport.Session.Event.Application.Execution.Exception causedBy = this.causedBy;
               if((causedBy == null ? other.getCausedBy() == null : causedBy.equals(other.getCausedBy()))
                     && this.overflowCount == other.getOverflowCount()) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Each field is XORed into the running value, which is then multiplied by 1000003; a null
    * reason or cause counts as 0. The overflow count is XORed in last, with no multiply after it.
    * Two objects of this class that are equal get the same hash, because the same fields feed both
    * methods.
    */
   @Override
   public int hashCode() {
      String str_type = this.type;
      int hShift = str_type.hashCode();
      hShift = hShift ^ 1000003;
      hShift *= 1000003;
      str_type = this.reason;
      int hTemp;
      if(str_type == null) {
         hTemp = 0;
      } else {
         hTemp = str_type.hashCode();
      }

      hShift ^= hTemp;
      hShift *= 1000003;
      List frames = this.frames;
      hTemp = frames.hashCode();
      hShift = hShift ^ hTemp;
      hShift *= 1000003;
      SessionReport.Session.Event.Application.Execution.Exception ex = this.causedBy;
      if(ex == null) {
         hTemp = 0;
      } else {
         hTemp = ex.hashCode();
      }

      hShift = (hTemp ^ hShift) * 1000003;
      int overflow = this.overflowCount;
      hShift = overflow ^ hShift;
      return hShift;
   }

   /**
    * The frames list is stored by reference, so later changes to that list show up in getFrames,
    * equals and hashCode.
    */
   public ExceptionData(String type, String reason, List<SessionReport.Session.Event.Application.Execution.Frames.Frame> frames, SessionReport.Session.Event.Application.Execution.Exception causedBy, int overflowCount) {
      this.type = type;
      this.reason = reason;
      this.frames = frames;
      this.causedBy = causedBy;
      this.overflowCount = overflowCount;
   }
}
