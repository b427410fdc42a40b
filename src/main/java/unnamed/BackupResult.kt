/*
 * Holds a response handler, a status code and an optional file as one value, with equality and
 * hashing over all three, so two results built from equal parts compare equal.
 */
package unnamed

class BackupResult(val response: ActionHandler, val code: BackupStatus, val file: NoteFile?)
{

    override fun equals(other: Any?): Boolean
    {
        if(this === other) return true
        if(other !is BackupResult) return false

        if(this.response != other.response) return false
        if(this.code != other.code) return false
        if(this.file != other.file) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = this.response.hashCode()
        result = result * 31 + this.code.hashCode()
        // A null file adds 0, which matches equals treating two null files as equal.
        result = result * 31 + (this.file?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Bck2BackupReturn(response=$response, code=$code, file=$file)"
}
