/*
 * Reports SDK extension versions and returns 0 where the API level rules a query out. One method
 * queries only when SDK_INT is 33 or higher; the other only when it is exactly 31 or 32. Each
 * query sits in its own singleton nested class and passes a fixed number to
 * SdkExtensions.getExtensionVersion.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensions2 {
    public static final SdkExtensions2 INSTANCE = new SdkExtensions2();


    public final int getAdServicesExtensionVersion() {
        if (Build.VERSION.SDK_INT >= 33)
            return AdServicesExtension.INSTANCE.getVersion();
        else
            return 0;
    }

    public final int getSExtensionVersion() {
        int sdkInt = Build.VERSION.SDK_INT;
        // For example, SDK_INT 33 returns 0 here, while the AdServices method does query on 33.
        if (sdkInt != 31 && sdkInt != 32)
            return 0;
        else
            return SExtension.INSTANCE.getVersion();
    }

    public static final class AdServicesExtension {
        public static final AdServicesExtension INSTANCE = new AdServicesExtension();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }
    }


    public static final class SExtension {
        public static final SExtension INSTANCE = new SExtension();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(31);
        }
    }


}
