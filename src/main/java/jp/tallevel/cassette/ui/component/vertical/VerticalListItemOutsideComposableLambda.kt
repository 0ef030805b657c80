package jp.tallevel.cassette.ui.component.vertical

// No-op callback used by VerticalListItemOutsideComposable
internal object VerticalListItemOutsideComposableLambda : (() -> Unit) {
    /**
     * A single shared instance, so every call site passes the same empty callback.
     */
    override fun invoke() {}
}
