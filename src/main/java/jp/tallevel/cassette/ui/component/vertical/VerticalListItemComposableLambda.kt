package jp.tallevel.cassette.ui.component.vertical

// No-op callback used by VerticalListItemComposable
internal object VerticalListItemComposableLambda : (() -> Unit) {
    /**
     * A single shared instance, so every call site passes the same empty callback.
     */
    override fun invoke() {}
}
