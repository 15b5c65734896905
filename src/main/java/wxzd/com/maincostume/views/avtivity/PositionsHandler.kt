package wxzd.com.maincostume.views.avtivity

/**
 * Stateless singleton, so one shared instance serves every caller.
 */
internal object PositionsHandler : (Int, Int) -> Unit {
    // The positions need no further handling here.
    override fun invoke(first: Int, second: Int) {}
}
