/*
 * Defines three integer constants, 0 to 2, which Java code sees under the AfterSaleAdapterKt class
 * name.
 */
@file:JvmName("AfterSaleAdapterKt")

package wxzd.com.maincostume.adapter

const val TO_BE_HANDLE = 0
const val AFTER_SALE = 1
const val PAUSE = 2
