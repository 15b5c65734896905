/*
 * Item action kinds keyed by integer value; declaration order differs from value order.
 */
package wxzd.com.maincostume.model

enum class ItemAction(val value:Int) {
    ACTION_NORMAL(20),ACTION_INPUT(30), ACTION_OPTIONS(40), ACTION_REMARK(50), ACTION_INTENT(70),ACTION_DATE_ALL(60),YEAR_MONTH_DAY(80),HOURS_MINUTES_PERIOD(90),MAKE_CALL(100)
}
