package unnamed

import java.io.DataInputStream
import java.io.DataOutputStream

/** A string that may be null: a presence flag, then the string. */
fun DataOutputStream.writeNullableString(value: String?) {
    writeBoolean(value != null)
    if (value != null) writeUTF(value)
}

fun DataInputStream.readNullableString(): String? = if (readBoolean()) readUTF() else null
