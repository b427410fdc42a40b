/*
 * Encodes each byte as two characters from a 16-character alphabet and decodes such pairs back
 * into bytes. The constructor precomputes a 512-entry table that the encoder reads for a byte's
 * high and low nibble, while decoding goes through the alphabet's own decode for each character. h
 * builds a fresh encoder for another alphabet and does not use the character argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzhaf;
import com.google.android.gms.internal.ads.zzhah;

import java.io.IOException;

public final class HexBaseEncoding extends EncodingBase {
    public final char[] hexChars;

    public HexBaseEncoding(EncodingAlphabet alphabet) {
        super(alphabet, null);
        // Slots 0..255 hold each byte's high-nibble char and slots 256..511 its low-nibble char,
        // e.g. byte 0xAB gives hexChars[0xAB] = chars[10] and hexChars[0x1AB] = chars[11].
        this.hexChars = new char[512];
        int length = alphabet.chars.length;
        zzguk.a(length == 16);
        for (int i = 0; i < 256; i++) {
            this.hexChars[i] = alphabet.chars[i >>> 4];
            this.hexChars[i | 256] = alphabet.chars[i & 15];
        }
    }

    @Override
    public final int b(byte[] bArr, CharSequence charSequence) throws zzhaf {
        CharSequence upperCase = charSequence;
        // Odd-length input cannot form whole pairs, so it is rejected before any byte is written.
        if ((upperCase.length() & 1) == 1) {
            int length = upperCase.length();
            StringBuilder sb = new StringBuilder(21 + String.valueOf(length).length());
            throw new zzhaf(MessageBuilder.build(length, sb, "Invalid input length "));
        }
        int i = 0;
        int i2 = 0;
        while (i < upperCase.length()) {
            char charAt = upperCase.charAt(i);
            EncodingAlphabet alphabet = this.alphabet;
            // The first char of each pair supplies the high four bits; bytes fill bArr from index
            // 0 and the returned count is half the input length.
            bArr[i2] = (byte) ((alphabet.decode(charAt) << 4) | alphabet.decode(upperCase.charAt(i + 1)));
            i += 2;
            i2++;
        }
        return i2;
    }

    @Override
    public final void a(StringBuilder sb, byte[] bArr, int length) throws IOException {
        zzguk.k(0, length, bArr.length);
        for (int i = 0; i < length; i++) {
            // Masking turns a negative byte such as -1 into index 255, keeping the lookup inside
            // the table.
            int i2 = bArr[i] & 255;
            char[] cArr = this.hexChars;
            sb.append(cArr[i2]);
            sb.append(cArr[i2 | 256]);
        }
    }

    @Override
    public final zzhah h(EncodingAlphabet alphabet, Character ch) {
        return new HexBaseEncoding(alphabet);
    }
}
