/*
 * Constant string names for analytics events and their parameter keys, grouped in nested objects.
 */
package pl.renteria.cerber.android

object Analytics {

    object Param {
        const val DECRYPTED = "decrypted"
        const val QR_CODE = "qr_code"
        const val REG_ID = "reg_id"
    }

    object Event {
        const val DEV_REG = "dev_reg"
        const val SCAN = "scan"
    }
}
