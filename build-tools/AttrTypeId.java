// Build step after aapt: Debian's aapt (v1) always gives attr the first type id (0x7f01), while the
// committed androidx/core/R.java carries the attr ids of type 0x7f04. This swaps type ids 0x01 and
// 0x04 of the app package in the linked table (resources.arsc), in every compiled XML file of the
// resource package and in the generated R.java files, so that the committed ids are the real ones.
// Args: resources.ap_ generatedRDir
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class AttrTypeId {
    static final int A = 0x01;
    static final int B = 0x04;

    public static void main(String[] args) throws Exception {
        File apk = new File(args[0]);
        File tmp = new File(args[0] + ".tmp");
        try (ZipFile in = new ZipFile(apk); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp.toPath()))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(e)) {
                    data = is.readAllBytes();
                }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    table(b);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    xml(b, 0);
                }
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Pattern id = Pattern.compile("0x7f0([14])([0-9a-f]{4})");
        try (Stream<Path> files = Files.walk(Path.of(args[1]))) {
            for (Path p : files.filter(f -> f.toString().endsWith("R.java")).collect(Collectors.toList())) {
                Matcher m = id.matcher(Files.readString(p));
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? B : A) + m.group(2));
                }
                m.appendTail(sb);
                Files.writeString(p, sb.toString());
            }
        }
    }

    static int ref(int v) {
        int type = (v >>> 16) & 0xff;
        if ((v >>> 24) == 0x7f && (type == A || type == B)) {
            return (v & 0xff00ffff) | ((type == A ? B : A) << 16);
        }
        return v;
    }

    /** Res_value at offset p: size u16, res0 u8, dataType u8, data u32. */
    static void value(ByteBuffer b, int p) {
        int dataType = b.get(p + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(p + 4, ref(b.getInt(p + 4)));
        }
    }

    static void table(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff;
        for (int p = headerSize; p < b.limit(); p += b.getInt(p + 4)) {
            if (b.getShort(p) == 0x0200 && b.getInt(p + 8) == 0x7f) {
                pkg(b, p);
            }
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // swap the names of types A and B in the type string pool's offset array
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int oa = b.getInt(offsets + 4 * (A - 1));
        b.putInt(offsets + 4 * (A - 1), b.getInt(offsets + 4 * (B - 1)));
        b.putInt(offsets + 4 * (B - 1), oa);
        int end = start + b.getInt(start + 4);
        for (int p = start + (b.getShort(start + 2) & 0xffff); p < end; p += b.getInt(p + 4)) {
            int type = b.getShort(p) & 0xffff;
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(p + 8) & 0xff;
                if (id == A || id == B) {
                    b.put(p + 8, (byte) (id == A ? B : A));
                }
            }
            if (type == 0x0201) {
                type(b, p);
            }
        }
    }

    static void type(ByteBuffer b, int p) {
        int headerSize = b.getShort(p + 2) & 0xffff;
        int count = b.getInt(p + 12);
        int entriesStart = p + b.getInt(p + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(p + headerSize + 4 * i);
            if (off == -1) {
                continue;
            }
            int e = entriesStart + off;
            int size = b.getShort(e) & 0xffff;
            int flags = b.getShort(e + 2) & 0xffff;
            if ((flags & 0x0001) != 0) {
                b.putInt(e + 8, ref(b.getInt(e + 8)));
                int n = b.getInt(e + 12);
                for (int k = 0, m = e + size; k < n; k++, m += 12) {
                    b.putInt(m, ref(b.getInt(m)));
                    value(b, m + 4);
                }
            } else {
                value(b, e + size);
            }
        }
    }

    static void xml(ByteBuffer b, int start) {
        int end = start + b.getInt(start + 4);
        for (int p = start + (b.getShort(start + 2) & 0xffff); p < end; p += b.getInt(p + 4)) {
            int type = b.getShort(p) & 0xffff;
            if (type == 0x0180) {
                for (int q = p + 8; q < p + b.getInt(p + 4); q += 4) {
                    b.putInt(q, ref(b.getInt(q)));
                }
            } else if (type == 0x0102) {
                int ext = p + (b.getShort(p + 2) & 0xffff);
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    value(b, ext + attrStart + i * attrSize + 12);
                }
            }
        }
    }
}
