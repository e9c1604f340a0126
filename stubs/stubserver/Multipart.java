package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a multipart/form-data body: text parts become fields, the file part the call's file.
 */
class Multipart {

    static void parse(String contentType, byte[] body, ShopServer.Req q) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, next - 2);
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (split > 0) {
                String head = new String(part, 0, split, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(part, split + 4, part.length);
                String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                // Under multipart/form-data (RFC 7578) a body may carry several file parts, but
                // here each part with filename= overwrites q.file, so only the last file is kept
                // and its field name is dropped.
                if (head.contains("filename=")) {
                    q.file = value;
                } else {
                    q.params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] mark, int from) {
        outer:
        for (int i = from; i <= data.length - mark.length; i++) {
            for (int j = 0; j < mark.length; j++) {
                if (data[i + j] != mark[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
