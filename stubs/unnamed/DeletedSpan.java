// Stand-in for the deleted-text span of the media library's TTML parser, which AdLoadHandler names DeletedSpan; the library is not served here and its own class is package-private.
package unnamed;

public class DeletedSpan {
}
