package wxzd.com.maincostume.views.avtivity

/**
 * Stateless singleton, so one shared instance serves every caller.
 */
internal object SamplesHandler : (String) -> Unit {
    // The chosen samples need no further handling here.
    override fun invoke(samples: String) {}
}
