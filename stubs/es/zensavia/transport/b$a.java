package es.zensavia.transport;

// Stand-in for the code's string decoder: returns its argument unchanged (no decoding).
public final class b$a {

    public static String w(String s) {
        return s;
    }
}
