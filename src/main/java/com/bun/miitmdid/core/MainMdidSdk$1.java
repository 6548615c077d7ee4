/*
 * Builds a fixed table, once at class load, that turns a ProviderList.DEVICE_PROVIDER ordinal into
 * a small case number. Code that switches on a provider reads the entry at the constant's ordinal
 * and branches on that number. The table is public and static, so all readers share one array.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.content.ProviderList;

public class MainMdidSdk$1 {
    // Maps provider ordinals to the case labels of the provider switch
    public static final int[] $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER;

    static {
        // Touches the provider enum so it is loaded before the table is built; the returned array
        // is unused.
        ProviderList.DEVICE_PROVIDER.values();
        // Sixteen slots cover ordinals 0 to 15; slot 0 is never assigned and stays 0, so ordinal 0
        // matches no numbered case.
        $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER = new int[16];
        try {
            // Case numbers follow a fixed order, not the ordinal: ordinal 2 gets 1, 13 gets 2, 3
            // gets 3.
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[12] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[8] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // The last two entries map ordinals 14 and 15 to themselves.
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bun$miitmdid$content$ProviderList$DEVICE_PROVIDER[15] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
