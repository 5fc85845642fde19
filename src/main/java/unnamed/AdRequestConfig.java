/*
 * Abstract description of an ad request: its format, two settings objects and a tag URL, each
 * supplied by subclasses.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzpl;
import com.google.ads.interactivemedia.v3.internal.zzqu;

public abstract class AdRequestConfig {

    public abstract zzqu getFormat();

    public abstract zzpl getSettings();

    public abstract zzpl getTrackingSettings();

    public abstract String getTagUrl();
}
