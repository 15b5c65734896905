/*
 * Immutable supplier record of id, name and number, compared by value.
 */
package wxzd.com.maincostume.model

data class  InstallationProvider(val supplierId:String, val supplierName:String, val supplierNo:String)
