package es.zensavia.transport.a;

// Stand-in for the code's string decoder: returns its argument unchanged (no decoding).
public final class c$b {

    public static String l(String s) {
        return s;
    }
}
