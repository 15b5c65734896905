/*
 * Immutable value holder for one area record: its name, numbering, zone, level, parent links and
 * audit fields, all kept as strings.
 */
package wxzd.com.maincostume.model

/**
 * As a data class, equality, hashCode and copy cover all fourteen properties, audit timestamps
 * included.
 */
data class Area(
    val areaLevel: String,
    val areaName: String,
    val areaNo: String,
    val areaZone: String,
    val createdByName: String,
    val createdWhen: String,
    val firstLetter: String,
    val id: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val parentAreaName: String,
    val parentPostCode: String,
    val postCode: String
)
