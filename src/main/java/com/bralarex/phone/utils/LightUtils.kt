/*
 * Switches the device's coloured LEDs and white light through PhController, and only when
 * DeviceUtils.is3568Device() returns true; on any other device every method does nothing. Every
 * method calls close_Led first and then opens or closes its own light.
 */
package com.bralarex.phone.utils

import android.content.Context
import com.quarirex.library.PhController

class LightUtils {
    companion object {
        /**
         * red灯 open
         */
        fun openRedLight() {
            // On a device that is not 3568, the red light is not turned on and close_Led is not
            // called.
            if (DeviceUtils.is3568Device()) {
                PhController.close_Led()
                PhController.red_Led_Open()
            }
        }


        /**
         * green灯 open
         */
        fun openGreenLight() {
            if (DeviceUtils.is3568Device()) {
                PhController.close_Led()
                PhController.green_Led_Open()
            }
        }

        /**
         * orange灯 open
         */
        fun openOrangeLight() {
            if (DeviceUtils.is3568Device()) {
                PhController.close_Led()
                PhController.orange_Led_Open()
            }
        }

        /**
         * 关闭所有灯
         */
        fun closeAllLed(context: Context) {
            if (DeviceUtils.is3568Device()) {
                PhController.close_Led()
                // The white light is closed separately from close_Led, and this call needs the
                // Context.
                PhController.whiteLight_Control_Close(context)
            }
        }

        /**
         * 白光 open
         */
        fun openWhiteLight(context: Context) {
            if (DeviceUtils.is3568Device()) {
                PhController.close_Led()
                PhController.whiteLight_Control_Open(context)
            }
        }
    }
}
