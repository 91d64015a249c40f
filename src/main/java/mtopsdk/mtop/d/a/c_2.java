/*
 * Request body of type d that reports a URL-encoded form media type in UTF-8 and writes its stored
 * byte array to the stream as is.
 */
package mtopsdk.mtop.d.a;

import java.io.IOException;
import java.io.OutputStream;

import mtopsdk.a.b.d;

class c_2 extends d{
    final b_2 b;
    final byte[] a;

    c_2(b_2 outer, byte[] content) {
        this.b = outer;
        this.a = content;
    }

    /**
     * request mediatype
     */
    @Override
    public String a(){
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }

    @Override
    public void a(OutputStream sink) throws IOException {
        // Writes nothing when either the stream or the byte array is null.
        if(sink != null && a != null){
            sink.write(a);
        }
    }
}
