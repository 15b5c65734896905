package wxzd.com.maincostume.views.avtivity.aftersale

/**
 * This returns the text after the last "/", e.g. "a/b/c.mp3" gives "c.mp3".
 */
fun String?.audioName(): String {
    if (this == null) return ""
    // With no "/" the index is -1 + 1 = 0, so the whole string is returned. A trailing "/" gives
    // "".
    return this.substring(this.lastIndexOf("/") + 1, this.length)
}
