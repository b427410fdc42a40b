/*
 * Extends BaseRequest with its source EmojiMetadataRepo and a string tag; the offset, id and
 * callback go to the superclass.
 */
package unnamed;

public final class TaggedRequest extends BaseRequest {

    public final EmojiMetadataRepo source;


    public TaggedRequest(EmojiMetadataRepo metadataRepo, String value, RequestListener callback, int offset, int id) {
        super(offset, id, callback);
        this.source = metadataRepo;
        this.tag = value;
    }

    public final String tag;
}
