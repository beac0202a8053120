package es.zensavia.transport;

// Stand-in for the code's string decoder: returns its argument unchanged (no decoding).
public final class c$e {

    public static String o(String s) {
        return s;
    }
}
