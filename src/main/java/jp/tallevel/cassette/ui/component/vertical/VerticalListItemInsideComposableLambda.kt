package jp.tallevel.cassette.ui.component.vertical

// No-op callback used by VerticalListItemInsideComposable
internal object VerticalListItemInsideComposableLambda : (() -> Unit) {
    /**
     * A single shared instance, so every call site passes the same empty callback.
     */
    override fun invoke() {}
}
