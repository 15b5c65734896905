/*
 * Stores the application Context and, on initialize, prefetches several config codes and pile type
 * "01" into Config.
 */
package wxzd.com.maincostume.global

import android.content.Context

class ConfigContext {
    companion object {
        lateinit var context: Context

        fun initialize(c: Context) {
            context = c
            Config.requestConfig( "014", "016","017", "018", "021", "201", "020","025")
            Config.requestPiles( "01")
        }
    }
}
