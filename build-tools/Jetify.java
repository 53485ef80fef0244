// Build step: unpacks each AAR of <plainDir> into <aarsDir>/<name>/, rewrites those of <jetifyDir>
// (built on the old support library) to AndroidX with the served jetifier-processor and unpacks
// them the same way; then extracts the classes.jar of every unpacked AAR into the class output
// folder, where javac and the tests find them (Maven puts no AAR on a class path).
// Args: aarsDir classesDir plainDir jetifyDir
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File outDir = new File(args[0]);
        File classesDir = new File(args[1]);
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (File in : new File(args[2]).listFiles()) {
            unzip(in, new File(outDir, name(in)));
        }
        for (File in : new File(args[3]).listFiles()) {
            File jetified = new File(outDir, name(in) + "-jetified.aar");
            processor.transform2(Collections.singleton(new FileMapping(in, jetified)), true, false);
            unzip(jetified, new File(outDir, name(in)));
        }
        for (File aar : outDir.listFiles(File::isDirectory)) {
            File jar = new File(aar, "classes.jar");
            if (jar.isFile()) {
                unzip(jar, classesDir);
            }
        }
    }

    static String name(File aar) {
        return aar.getName().replaceAll("\\.aar$", "");
    }

    static void unzip(File zip, File dir) throws Exception {
        try (ZipFile zf = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                Path target = dir.toPath().resolve(e.getName()).normalize();
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                try (InputStream is = zf.getInputStream(e)) {
                    Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
