import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: aapt always gives the app's resources package id 0x7f and attr the type id 1; the code
 * writes some ids as numbers of package 0x61 with attr as type 2. This moves every id that R.txt lists
 * to package 0x61 and swaps type ids 1 and 2, in R.java / R.txt, in resources.arsc (package and type
 * chunk ids, type names, references) and in the compiled XML of the resource package.
 * Usage: java PackageId.java GEN_R_DIR RESOURCES_AP_
 */
public class PackageId {
    private static final Pattern HEX = Pattern.compile("0x7f([0-9a-fA-F]{6})");

    /** The id as the code numbers it: package 0x61, types 1 and 2 swapped. */
    private static int move(int id) {
        int type = (id >> 16) & 0xff;
        int swapped = type == 1 ? 2 : type == 2 ? 1 : type;
        return 0x61000000 | (swapped << 16) | (id & 0xffff);
    }

    public static void main(String[] args) throws IOException {
        Path gen = Path.of(args[0]);
        Path apk = Path.of(args[1]);
        Set<Integer> ids = new HashSet<>();
        Matcher m = HEX.matcher(Files.readString(gen.resolve("R.txt")));
        while (m.find()) {
            ids.add(0x7f000000 | Integer.parseInt(m.group(1), 16));
        }
        List<Path> texts = new ArrayList<>();
        try (Stream<Path> files = Files.walk(gen)) {
            files.filter(p -> p.toString().endsWith("R.java") || p.toString().endsWith("R.txt")).forEach(texts::add);
        }
        for (Path p : texts) {
            Files.writeString(p, HEX.matcher(Files.readString(p)).replaceAll(
                    r -> String.format("0x%08x", move(0x7f000000 | Integer.parseInt(r.group(1), 16)))));
        }
        Path out = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                byte[] data;
                try (InputStream in = zip.getInputStream(e)) {
                    data = in.readAllBytes();
                }
                if (e.getName().equals("resources.arsc")) {
                    setPackageId(data);
                    rewriteWords(data, ids);
                } else if (e.getName().endsWith(".xml")) {
                    rewriteWords(data, ids);
                }
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                zos.putNextEntry(n);
                zos.write(data);
                zos.closeEntry();
            }
        }
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Sets the id of the package chunk (type 0x0200) to 0x61 and swaps its types 1 and 2. */
    private static void setPackageId(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int offset = b.getShort(2) & 0xffff;
        while (offset < data.length) {
            int type = b.getShort(offset) & 0xffff;
            int size = b.getInt(offset + 4);
            if (type == 0x0200 && b.getInt(offset + 8) == 0x7f) {
                b.putInt(offset + 8, 0x61);
                // type names: swap the first two entries of the type string pool's offsets
                int pool = offset + b.getInt(offset + 268);
                int offsets = pool + (b.getShort(pool + 2) & 0xffff);
                int first = b.getInt(offsets);
                b.putInt(offsets, b.getInt(offsets + 4));
                b.putInt(offsets + 4, first);
                int child = offset + (b.getShort(offset + 2) & 0xffff);
                while (child < offset + size) {
                    int childType = b.getShort(child) & 0xffff;
                    if (childType == 0x0201 || childType == 0x0202) {
                        int id = data[child + 8] & 0xff;
                        data[child + 8] = (byte) (id == 1 ? 2 : id == 2 ? 1 : id);
                    }
                    child += b.getInt(child + 4);
                }
            }
            offset += size;
        }
    }

    private static void rewriteWords(byte[] data, Set<Integer> ids) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i + 4 <= data.length; i += 4) {
            int word = b.getInt(i);
            if (ids.contains(word)) {
                b.putInt(i, move(word));
            }
        }
    }
}
