/*
 * Supplies one serializer chosen by type. Type 0 returns USNatCampaign's a() result, and any other
 * value builds an enum serializer over every WeekDay constant.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.requests.ConsentStatusRequest;
import kotlin.jvm.functions.Function0;

public final class SerializerSupplier implements Function0 {
    public final int type;

    public SerializerSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ConsentStatusRequest.MetaData.USNatCampaign.a();
            default:
                WeekDay[] values = WeekDay.values();
                values.getClass();
                // Each call builds a new serializer with the serial name
                // "io.ktor.util.date.WeekDay" and the full values array.
                return new EnumValuesSerializer<>("io.ktor.util.date.WeekDay", values);
        }
    }
}
