/*
 * Holds one record (a sequence number, a numeric code, a name and a text) with setters, a few
 * getters and a toString that joins them behind labels from c$b.l. It also carries an
 * invokedynamic bootstrap method. That method decodes a char sequence with an eight-char key into
 * an owner class, a member name and a descriptor, then looks the member up through the caller's
 * lookup and links it permanently.
 */
package es.zensavia.transport.a;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class Entry {

    private long seq;
    private int code;
    private String name;
    private String text;

    public final long getSeq() {
        return seq;
    }

    public final void setSeq(final long seq) {
        this.seq = seq;
    }

    public final void setCode(final int code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return c$b.l("") +
                seq +
                c$b.l("") + code +
                c$b.l("") + name +
                c$b.l("") + text +
                '}';
    }

    // Decodes an encoded owner/name/descriptor with the given key and links a constant call site to it.
    private static Object bootstrap(Object lookup, Object keySource, Object type, Object encoded) {
        boolean attempted = false;

        // The flag is set at the top of the first pass, so the body runs once and any exception
        // ends in BootstrapMethodError.
        while (!attempted) {
            try {
                attempted = true;
                int mixA = 0, mixB = 0, mixC = 0, mixD = 0;
                int[] key = new int[4];
                char[] keyChars;
                // Both key and payload may arrive as a char[] or a String; a failed cast falls
                // back to toCharArray.
                try {
                    keyChars = (char[]) keySource;
                } catch (Exception ex) {
                    keyChars = ((String) keySource).toCharArray();
                }
                // Packs the first eight key chars into four 32-bit words, with the low char in the
                // low half; a shorter key throws, so the bootstrap fails.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars;
                try {
                    // A char[] payload is decoded in place, overwriting the caller's array.
                    chars = (char[]) encoded;
                } catch (Exception ex) {
                    chars = ((String) encoded).toCharArray();
                }
                int length = chars.length;
                for (int i = 0; i < length; i++) {
                    // Before each block of eight chars, 48 rounds advance the four mix words; they
                    // are never reset, so every block's keystream depends on all earlier blocks.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (key[round % 4] + round);
                            mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (key[round % 4] + round);
                            mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (key[round % 4] + round);
                            mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (key[round % 4] + round);
                        }
                    }
                    switch (i % 8) {
                        case 0: chars[i] = (char)(chars[i] ^ (mixA >> 16)); break;
                        case 1: chars[i] = (char)(chars[i] ^ mixB); break;
                        case 2: chars[i] = (char)(chars[i] ^ (mixC >> 16)); break;
                        case 3: chars[i] = (char)(chars[i] ^ mixD); break;
                        case 4: chars[i] = (char)(chars[i] ^ (mixA >> 16)); break;
                        case 5: chars[i] = (char)(chars[i] ^ mixB); break;
                        case 6: chars[i] = (char)(chars[i] ^ (mixC >> 16)); break;
                        case 7: chars[i] = (char)(chars[i] ^ mixD); break;
                    }
                }

                // Decoded layout is the kind, the owner length L, the owner name, the name length
                // N, the name, then the descriptor. With L=5 and N=3 the owner is chars 2..6, N is
                // at 7, the name at 8..10 and the descriptor runs from 11 to the end.
                Class owner = Class.forName(new String(chars, 2, chars[1]));

                MethodHandle handle;
                // 184 is the JVM invokestatic opcode, so it selects findStatic; any other kind
                // resolves a virtual method.
                switch (chars[0]) {

                    case (char)184: handle = ((MethodHandles.Lookup)lookup).findStatic(owner,
                                              new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                              MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Entry.class.getClassLoader()));
                                 break;
                    default: handle = ((MethodHandles.Lookup)lookup).findVirtual(owner,
                                              new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                              MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Entry.class.getClassLoader()));
                                 break;
                }
                // Adapts the handle to the call site's type before it is bound for good.
                handle = handle.asType((MethodType) type);
                return new ConstantCallSite(handle);
            } catch (Exception e) {
                // linking failed; reported as BootstrapMethodError below
            }
        }
        throw new BootstrapMethodError();
    }

}
