package unnamed

/**
 * What a viewer window pages through; mimeTypes are the types its pager keeps (empty keeps all).
 */
enum class DocumentType(val mimeTypes: List<String>) {
    MUSIC(listOf("audio/")),
    VIDEO(listOf("video/")),
    IMAGE(listOf("image/")),
    PDF(listOf("application/pdf")),
    DOCS(listOf("application/pdf", "text/")),
    NONE(emptyList())
}
