/*
 * Writes two library names into a byte stream, reads them back through MultiRoleHolder.fromStream
 * and prints the holder's primary and secondary values. It then parses two Content-Range headers
 * and prints each start and printed end. The stream holds one byte, a short count, then a short
 * byte length and the UTF-8 bytes for each name.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The README's example: writes a native-library list and reads it back, then parses a
 * Content-Range header.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        String[] libraries = {"libmain.so", "libc++_shared.so"};
        out.writeByte(3);
        out.writeShort(libraries.length);
        for (String library : libraries) {
            byte[] name = library.getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, not characters; for ASCII names they match, e.g. 10
            // for libmain.so.
            out.writeShort(name.length);
            out.write(name);
        }
        MultiRoleHolder list = MultiRoleHolder.fromStream(new ByteArrayInputStream(bytes.toByteArray()));
        System.out.println("arch " + list.primary + ", libraries " + list.secondary);
        for (String header : new String[] {"bytes 0-99/200", "bytes 100-199/200"}) {
            ContentRange range = NativeBridgeHelper.parseContentRange(header);
            System.out.println(header + " -> start " + range.start + ", end \""
                    + NativeBridgeHelper.toEndString(range.end) + "\"");
        }
    }
}
