package ufe.xik;

import java.io.FilterInputStream;
import java.io.InputStream;

// Stand-in for outside code that hides resources: hands the wrapped stream on unchanged.
public class ut extends FilterInputStream {

    public ut(InputStream in) {
        super(in);
    }
}
